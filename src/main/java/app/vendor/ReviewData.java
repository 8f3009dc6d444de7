package app.vendor;

import android.graphics.Bitmap;

import java.util.List;

/**
 * This class joins in a comparison chart's test, its score table, the years and months to choose
 * from, and the vendors' images
 */
public class ReviewData {
    private final ChartWindow meta;
    private final ScoreTable scores;
    private final List<Option> years, months;
    private final List<Image> images;

    public ReviewData(ChartWindow meta, ScoreTable scores, List<Option> years, List<Option> months, List<Image> images) {
        this.meta = meta;
        this.scores = scores;
        this.years = years;
        this.months = months;
        this.images = images;
    }

    public ScoreTable getScores() {
        return scores;
    }

    /**
     * Names are matched ignoring case. The first matching image wins, and null means no image
     * matched.
     */
    public Bitmap findImage(String name) {
        for(Image i : images) {
            if(i.getName().equalsIgnoreCase(name))
                return i.getBitmap();
        }
        return null;
    }

    public ChartWindow getMeta() {
        return meta;
    }

    public List<Option> getMonths() {
        return months;
    }

    public List<Option> getYears() {
        return years;
    }
}
