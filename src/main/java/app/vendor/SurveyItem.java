/*
 * Presents a survey link as a DetailItem with a fixed explanatory description and a survey icon,
 * keeping only the URL as its own state.
 */
package app.vendor;

import org.ralleria.android.avc_news.R;

import app.model.DetailItem;

/**
 * Represents a surveys news item
 */
public class SurveyItem extends DetailItem {
    private final String url;

    public SurveyItem(String name, String url) {
        super(-1, name, "To improve our service we regularly ask our website visitors on their opinion about various topics related to Anti-Virus Software Testing and Anti-Virus Software in general. The results are very helpful for us and we want thank all who join the surveys and spend their time to complete them.", R.drawable.ic_survey);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
