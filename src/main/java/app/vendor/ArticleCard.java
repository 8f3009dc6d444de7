package app.vendor;

import android.graphics.Bitmap;

import app.model.DetailItem;

/**
 * An article card with a link and an optional image
 */
public class ArticleCard extends DetailItem {
    private final String imageUrl, url;

    public ArticleCard(String title, String description, String url, String imageUrl) {
        super(-1, title, description, 0);
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        // A null image URL is returned as an empty string.
        return imageUrl == null ? "" : imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This replaces the image inherited from BaseItem.
     */
    public void setImage(Bitmap i) {
        super.bitmap = i;
    }
}
