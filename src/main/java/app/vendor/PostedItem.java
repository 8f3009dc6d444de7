package app.vendor;

import android.graphics.Bitmap;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.model.BaseItem;
import app.model.SubtitleItem;
import app.news.UiUtils;

/**
 * A dated item whose detail tells how long ago it was posted
 */
public class PostedItem extends SubtitleItem {
    private final Date date;
    private final String url;
    private final String imageUrl;
    private boolean bookmarked, read;

    public PostedItem(String title, Date date, String description, String url, String imageUrl) {
        // The detail is worked out once, here, so it does not advance as time passes. The date
        // must not be null.
        super(-1, title, "Posted " + timeAgo(date), description, 0);
        this.date = date;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * Picks the first unit that falls below the next unit up, using integer division. Months are
     * counted as 30 days, so 400 days gives 13 months, shown as "1 year(s) ago".
     * Under a minute, or a date ahead of the clock, gives "just now".
     */
    private static String timeAgo(Date date) {
        long secs = TimeUnit.MILLISECONDS.toSeconds(UiUtils.currentTimeMillis() - date.getTime());
        long minutes = secs / 60, hours = minutes / 60, days = hours / 24, months = days / 30;
        if (secs >= 60) {
            if (minutes <= 0L || minutes >= 60) {
                if (hours <= 0L || hours >= 24) {
                    if (days <= 0L || days >= 30) {
                        if (months <= 0L || months >= 12) {
                            return (months / 12) + " year(s) ago";
                        } else {
                            return months + " month(s) ago";
                        }
                    } else {
                        return days + " day(s) ago";
                    }
                } else {
                    return hours + " hour(s) ago";
                }
            } else {
                return minutes + " minute(s) ago";
            }
        } else {
            return "just now";
        }
    }

    @Override
    public int compareTo(BaseItem another) {
        // Comparing 0 against the result reverses the order, so newer dates sort first. The other
        // item must be a PostedItem, or the cast throws.
        return Integer.compare(0, getDate().compareTo(((PostedItem) another).getDate()));
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        // A missing image URL is returned as an empty string.
        return imageUrl == null ? "" : imageUrl;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setImage(Bitmap i) {
        super.bitmap = i;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
