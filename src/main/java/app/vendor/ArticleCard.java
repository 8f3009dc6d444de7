package app.vendor;

import android.graphics.Bitmap;

import app.model.CardItem;

/**
 * An article card with a link and an optional summary
 */
public class ArticleCard extends CardItem {
    private final String summary, url;

    public ArticleCard(String title, String subtitle, String url, String summary) {
        super(-1, title, subtitle, 0);
        this.url = url;
        this.summary = summary;
    }

    public String getSummary() {
        // A null summary is returned as an empty string.
        return summary == null ? "" : summary;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This replaces the image inherited from CardItem.
     */
    public void setImage(Bitmap i) {
        super.image = i;
    }
}
