package app.vendor;

import android.graphics.Bitmap;

/**
 * A decoded image for the chart row with the given name
 */
public class Image {
    private final String name;
    private final Bitmap bitmap;

    public Image(String p, String v, Bitmap bitmap, String height) {
        this.name = p;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
