/*
 * Adds a detail string to the base item, passing id, title and either an icon resource id or a
 * bitmap up unchanged.
 */
package app.model;

import android.graphics.Bitmap;

public abstract class DetailItem extends BaseItem {

    protected String detail;

    protected DetailItem(long id, String title, String detail, int iconResId) {
        super(id, title, iconResId);
        this.detail = detail;
    }

    protected DetailItem(long id, String title, String detail, Bitmap bitmap) {
        super(id, title, bitmap);
        this.detail = detail;
    }

    public String getDetail() { return detail; }

}
