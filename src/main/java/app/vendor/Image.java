/*
 * Immutable pairing of a chart row's name with its Bitmap; the getters return both unchanged.
 */
package app.vendor;

import android.graphics.Bitmap;

/**
 * A decoded image for the chart row with the given name
 */
public class Image {
    private final String name;
    private final Bitmap bitmap;

    public Image(String name, String v, Bitmap bitmap, String height) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
