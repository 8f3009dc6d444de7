package app.vendor;

import android.graphics.Bitmap;

import app.model.DetailItem;

/**
 * A product card with a link and an optional summary
 */
public class ProductCard extends DetailItem {
    private final String summary, url;

    public ProductCard(String name, String vendor, String url, String summary) {
        // The vendor is shown as the card's subtitle.
        super(-1, name, vendor, 0);
        this.url = url;
        this.summary = summary;
    }

    public String getImageUrl() {
        // A null summary is returned as an empty string.
        return summary == null ? "" : summary;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(Bitmap i) {
        super.bitmap = i;
    }
}
