package app.vendor;

import android.graphics.Bitmap;

import java.util.List;

/**
 * This class joins in some vendor's review data including ratings table, pros & cons
 * and images
 */
public class ReviewData {
    private final ChartWindow meta;
    private final ScoreTable scores;
    private final List<Option> pros, cons;
    private final List<Image> banners;

    public ReviewData(ChartWindow meta, ScoreTable scores, List<Option> pros, List<Option> cons, List<Image> banners) {
        this.meta = meta;
        this.scores = scores;
        this.pros = pros;
        this.cons = cons;
        this.banners = banners;
    }

    public ScoreTable getScores() {
        return scores;
    }

    /**
     * Names are matched ignoring case. The first matching banner wins, and null means no banner
     * matched.
     */
    public Bitmap findImage(String name) {
        for(Image i : banners) {
            if(i.getName().equalsIgnoreCase(name))
                return i.getBitmap();
        }
        return null;
    }

    public ChartWindow getMeta() {
        return meta;
    }

    public List<Option> getCons() {
        return cons;
    }

    public List<Option> getPros() {
        return pros;
    }
}
