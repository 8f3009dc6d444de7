/*
 * Maps a JSON array of link objects to ArticleCard values, copying "title", "desc", "url" and
 * "imageUrl" as they are. It needs text that JsonSource parsed as an array.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.vendor.ArticleCard;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser extends JsonSource {

    public LinkParser(String json) {
        super(json);
    }

    public List<ArticleCard> parseLinks() throws JSONException {
        try {
            List<ArticleCard> links = new ArrayList<>();
            // If the text parsed as an object, jsonArray is null and this loop throws; the
            // exception is rethrown unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // The description is kept verbatim and no date is read. A missing key throws, and
                // no partial list is returned.
                links.add(new ArticleCard(
                        item.getString("title"),
                        item.getString("desc"),
                        item.getString("url"),
                        item.getString("imageUrl")
                ));
            }
            return links;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
