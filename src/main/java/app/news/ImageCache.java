/*
 * Keeps downloaded images as PNG files in an images folder under the app cache directory, each
 * named after the last path segment of its URL. loadImage reads a cached file when one is present;
 * otherwise it downloads the image and writes it back through saveImage.
 */
package app.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import loader.HtmlImageLoader;

public class ImageCache {
    public static Bitmap loadImage(Context context, String url) {
        final Uri uri = Uri.parse(url);
        final String segment = uri.getLastPathSegment();

        // A URL without path segments, such as one that ends at the host, is neither cached nor
        // downloaded.
        if (segment == null) {
            return null;
        }

        Bitmap bitmap = null;
        final File directory = new File(context.getCacheDir(), "images/");
        final File file = new File(directory, segment);
        try (FileInputStream input = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException exception) {
            bitmap = HtmlImageLoader.loadBitmap(url);
            // A failed save is ignored, so the downloaded bitmap is still returned.
            try {
                saveImage(context, bitmap, segment);
            } catch (IOException ignored) {
            }
        } catch (IOException ignored) {
            // Only closing failed; the decoded bitmap is kept.
        }

        return bitmap;
    }

    public static Uri saveImage(Context context, Bitmap bitmap, String fileName) throws IOException {
        if (bitmap != null && fileName != null) {
            final File directory = new File(context.getCacheDir(), "images/");
            // The result is ignored, since an already existing folder is the normal case.
            directory.mkdirs();
            final File file = new File(directory, fileName);
            try (FileOutputStream output = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            // FileProvider throws unless this authority is declared and its paths cover the cache
            // images folder.
            return FileProvider.getUriForFile(context, "org.ralleria.android.avc_news.fileprovider", file);
        }

        return null;
    }
}
