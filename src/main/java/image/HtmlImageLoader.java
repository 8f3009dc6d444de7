/*
 * Turns base64 image text into a Bitmap, accepting a bare payload or a data URI.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class HtmlImageLoader {

    /**
     * Decodes base64 image data, with or without a leading "data:...;base64," prefix.
     */
    public static Bitmap decodeBitmap(String data) {
        // For a string starting "data:image/png;base64," the comma is at index 21, so start is 22;
        // a bare payload starts at 0. Base64.decode throws on malformed input, and decodeByteArray
        // returns null for bytes it cannot decode.
        final int start = data.startsWith("data:") ? data.indexOf(',') + 1 : 0;
        final byte[] bytes = Base64.decode(data.substring(start), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
