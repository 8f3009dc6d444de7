/*
 * Wraps a named, linked banner image as a DetailItem whose heading falls back to the name when no
 * title is given.
 */
package app.vendor;

import android.graphics.Bitmap;

import app.model.DetailItem;

public class BannerItem extends DetailItem {
    private final String link;

    public BannerItem(String name, String title, String link, Bitmap bmp) {
        super(-1, title != null ? title : name, title == null ? null : name, bmp);
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
