package app.vendor;

import android.graphics.Bitmap;

import app.model.DetailItem;

/**
 * An article card with a link and an optional summary
 */
public class ArticleCard extends DetailItem {
    private final String summary, url;

    public ArticleCard(String title, String subtitle, String url, String summary) {
        super(-1, title, subtitle, 0);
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

    /**
     * This replaces the image inherited from BaseItem.
     */
    public void setImage(Bitmap i) {
        super.bitmap = i;
    }
}
