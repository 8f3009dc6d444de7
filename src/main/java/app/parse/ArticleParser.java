/*
 * Turns a JSON array of article objects into PostedItem values. It parses each "date" string with
 * a fixed pattern and strips bracketed spans from each description. It reads the inherited
 * jsonArray, which JsonSource fills only when the text is not a JSON object.
 */
package app.parse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.vendor.PostedItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser extends JsonSource {

    public ArticleParser(String json) {
        super(json);
    }

    public List<PostedItem> parseArticles() throws JSONException, ParseException {
        try {
            List<PostedItem> articles = new ArrayList<>();
            // Requires text that parsed as an array; if it parsed as an object, jsonArray is null
            // and the loop throws before anything is read.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // A new SimpleDateFormat is built for each item. A "date" that does not match the
                // year-month-day 24-hour pattern throws ParseException, and no partial list is
                // returned.
                articles.add(new PostedItem(
                        item.getString("title"),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(item.getString("date")),
                        cleanText(item.getString("desc")),
                        item.getString("url"),
                        item.getString("imageUrl")
                ));
            }
            return articles;
        } catch (Throwable e) {
            // Any exception, checked or not, propagates as-is through rethrow rather than being
            // wrapped.
            throw rethrow(e);
        }
    }

    private String cleanText(String desc) {
        // The non-greedy pattern removes each bracketed span on its own, so "a [x] b [y]" becomes
        // "a  b " and then "a  b" after trim.
        return desc.replaceAll("\\[.*?\\]", "").trim();
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
