/*
 * Adds a subtitle to the detail item; only the icon resource constructor exists, so subclasses
 * cannot start from a bitmap.
 */
package app.model;

public abstract class SubtitleItem extends DetailItem {

    protected String subtitle;

    protected SubtitleItem(long id, String title, String detail, String subtitle, int iconResId) {
        super(id, title, detail, iconResId);
        this.subtitle = subtitle;
    }

    public String getSubtitle() { return subtitle; }

}
