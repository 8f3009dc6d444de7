/*
 * Builds Image values from an "images" list, decoding each entry's "img" string into a Bitmap. The
 * constructor reads "images" from the outer text as a string and parses it again. parseImages then
 * looks up a second "images" key inside that inner object.
 */
package app.parse;

import android.graphics.Bitmap;

import app.vendor.Image;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import image.HtmlImageLoader;

public class ImageParser extends JsonSource {

    public ImageParser(String json) throws JSONException {
        // The outer "images" must be JSON text; its parsed contents become jsonObject.
        super(new JSONObject(json).getString("images"));
    }

    public List<Image> parseImages() {
        try {
            List<Image> images = new ArrayList<>();
            // This "images" key belongs to the inner object, one level below the one read in the
            // constructor.
            JSONArray jsonImages = jsonObject.getJSONArray("images");
            for (int i = 0; i < jsonImages.length(); i++) {
                JSONObject jsonValue = jsonImages.getJSONObject(i);
                // Each bitmap is decoded before its Image is built. A failure on any entry ends
                // the method with no partial list.
                Bitmap bitmap = HtmlImageLoader.decodeBitmap(jsonValue.getString("img"));
                images.add(new Image(
                        jsonValue.getString("p"),
                        jsonValue.getString("v"),
                        bitmap,
                        jsonValue.getString("height")));
            }
            return images;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
