/*
 * Holds the id, title and one image source of a list entry. The int constructor sets only the icon
 * resource id and the Bitmap one sets only the bitmap, so the other image fields stay null or
 * zero; the icon drawable is never set here.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract class BaseItem implements Comparable<BaseItem> {

    protected long id;
    protected String title;

    protected Bitmap bitmap;
    protected Drawable icon;
    protected int iconResId;

    protected BaseItem(long id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    protected BaseItem(long id, String title, Bitmap bitmap) {
        this.id = id;
        this.title = title;
        this.bitmap = bitmap;
    }

    @Override
    public int compareTo(BaseItem o) {
        // Orders by id alone, so two items with equal ids compare as 0 whatever their titles.
        return Long.compare(id, o.id);
    }

    public String getTitle() { return title; }

    public Bitmap getBitmap() { return bitmap; }

    public Drawable getIcon() { return icon; }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '#' + id;
    }

}
