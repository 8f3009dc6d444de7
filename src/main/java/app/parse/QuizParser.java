/*
 * Reads fields of a single JSON object describing a test. Hint, link and id are returned as plain
 * strings, and the title is stripped of HTML. The legend string is split into risk/text entries
 * with a colour for each. Every getter rethrows unchanged when its key is missing.
 */
package app.parse;

import android.text.TextUtils;

import app.news.ChartOptions;
import app.vendor.EntryList;

import org.jsoup.Jsoup;

public class QuizParser extends JsonSource {

    public QuizParser(String template) {
        super(template);
    }

    public String getHint() {
        try {
            return jsonObject.getString("hint");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public EntryList getLegend() {
        try {
            String legend = jsonObject.getString("legend");
            // An empty legend returns null, not an empty EntryList.
            if (!TextUtils.isEmpty(legend)) {
                // Lines are separated by a literal "<br>" and each line holds "risk...text". For
                // example, "<b>High</b>...See a doctor<br>Low...Fine" yields two entries: "High"
                // with "See a doctor" and "Low" with "Fine".
                String[] lines = legend.split("<br>");
                EntryList result = new EntryList();
                for (String line : lines) {
                    // A line without "..." leaves one part, so parts[1] throws
                    // ArrayIndexOutOfBoundsException, rethrown unchanged.
                    String[] parts = line.split("\\.\\.\\.");

                    // Jsoup removes tags and decodes entities, so only visible text is trimmed and
                    // kept.
                    String risk = Jsoup.parse(parts[0]).text()
                            .trim();

                    String text = Jsoup.parse(parts[1]).text()
                            .trim();

                    // The entry's colour is derived from the risk text alone.
                    result.add(ChartOptions.parseRiskColor(risk), risk, text);
                }
                return result;
            }
            return null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getLink() {
        try {
            return jsonObject.getString("link");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getTestId() {
        try {
            return jsonObject.getString("test_id");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getTestTitle() {
        try {
            // The title may contain HTML; only its text content is returned.
            return Jsoup.parse(jsonObject.getString("test_title"))
                    .text();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
