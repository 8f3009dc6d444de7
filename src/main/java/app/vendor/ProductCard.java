package app.vendor;

import android.graphics.Bitmap;

import app.model.DetailItem;

/**
 * A product card with a link and an optional image
 */
public class ProductCard extends DetailItem {
    private final String imageUrl, url;

    public ProductCard(String name, String description, String url, String imageUrl) {
        // The description is shown as the card's detail.
        super(-1, name, description, 0);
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

    public void setImage(Bitmap i) {
        super.bitmap = i;
    }
}
