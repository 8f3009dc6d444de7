/*
 * Reads one payload whose outer "data" member is itself JSON text. That text is parsed again by
 * JsonSource, and each getter pulls one key from the inner object. Every getter shares that
 * jsonObject and throws JSONException unchecked when its key is missing.
 */
package app.parse;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataParser extends JsonSource {

    public DataParser(String data) throws JSONException {
        // "data" must hold JSON text. If that text is an array rather than an object, jsonObject
        // stays null and every getter fails.
        super(new JSONObject(data).getString("data"));
    }

    public List<String> getDataKeys() {
        // Returns the member names of the inner "data" object, not their values.
        return super.listKeys("data");
    }

    public List<List<Float>> getDataRows() {
        // Each member of "data" becomes one float list with its name dropped.
        return super.readNestedFloats("data");
    }

    public Map<String, List<String>> getDescriptions() {
        return super.readStringMap("desc");
    }

    public List<Float> getFalsePositives() {
        return super.readFloatList("fps");
    }

    public List<String> getNames() {
        return super.readStringList("name");
    }

    public String getPeriod() {
        try {
            return jsonObject.getString("period");
        } catch (Throwable e) {
            // A missing "period" throws JSONException, rethrown unchanged.
            throw rethrow(e);
        }
    }

    public List<String> getVersions() {
        return super.readStringList("version");
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
