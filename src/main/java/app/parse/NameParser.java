/*
 * Builds Vendor values from a JSON array of objects. Each takes "name", "url" and "imageUrl" and
 * gets null for the second and fourth constructor arguments.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.vendor.Vendor;

import org.json.JSONException;
import org.json.JSONObject;

public class NameParser extends JsonSource {

    public NameParser(String json) {
        super(json);
    }

    public List<Vendor> parseItems() throws JSONException {
        try {
            List<Vendor> entities = new ArrayList<>();
            // Needs array text; when the text parsed as an object, jsonArray is null and the loop
            // throws.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // The two null arguments are fixed, so Vendor values from this parser never carry
                // those fields.
                entities.add(new Vendor(
                        item.getString("name"),
                        null,
                        item.getString("url"),
                        null,
                        item.getString("imageUrl")
                ));
            }
            return entities;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
