/*
 * Loads a bitmap from a URL through the shared WebController, turning any IOException, including a
 * malformed URL, into null.
 */
package loader;

import android.graphics.Bitmap;

import java.io.IOException;
import java.net.URL;

import app.news.WebController;

public class HtmlImageLoader {

    /**
     * Fetches the image through WebController; null when it can't be loaded.
     */
    public static Bitmap loadBitmap(String url) {
        try {
            return WebController.getInstance().fetchBitmap(new URL(url));
        } catch (IOException e) {
            return null;
        }
    }
}
