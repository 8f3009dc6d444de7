/*
 * Base class for the parsers. The constructor tries the text as a JSON object and otherwise as an
 * array, so one of jsonObject and jsonArray is set and the other stays null. Subclasses then read
 * typed lists and maps from jsonObject through the protected helpers, which skip null array
 * entries. Checked JSONException escapes every method undeclared through rethrow.
 */
package app.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonSource {

    /**
     * Set only when the text failed to parse as an object; null otherwise.
     */
    protected JSONArray jsonArray;
    /**
     * Set when the text is a JSON object; null when the array fallback was taken.
     */
    protected JSONObject jsonObject;

    // Parses the text as an object, falling back to an array.
    protected JsonSource(String json) {
        try {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                // If this also fails, its exception reaches the outer catch and is rethrown
                // unchanged; the object-parse exception is discarded.
                jsonArray = new JSONArray(json);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private List<Float> readFloats(JSONObject json, String key) {
        try {
            JSONArray arrayValue = json.getJSONArray(key);
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < arrayValue.length(); i++) {
                // Null entries are dropped, so [1, null, 2.5] yields [1.0, 2.5] and later
                // positions shift down.
                if (!arrayValue.isNull(i)) {
                    // Narrowing to float keeps about seven significant digits.
                    floats.add((float) arrayValue.getDouble(i));
                }
            }
            return floats;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private List<String> readStrings(JSONObject json, String key) {
        try {
            JSONArray arrayValue = json.getJSONArray(key);
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < arrayValue.length(); i++) {
                // As with floats, null entries are skipped, so indexes in the result need not
                // match the JSON array.
                if (!arrayValue.isNull(i)) {
                    strings.add(arrayValue.getString(i));
                }
            }
            return strings;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected List<String> listKeys(String key) {
        try {
            List<String> result = new ArrayList<>();

            // Collects only the member names of the nested object; its values are ignored.
            Iterator<String> keys = jsonObject.getJSONObject(key).keys();
            while (keys.hasNext()) {
                result.add(keys.next());
            }
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected List<Float> readFloatList(String key) {
        return readFloats(jsonObject, key);
    }

    /**
     * Each member of the nested object becomes one float list, in the order keys() yields them.
     * Member names are dropped, so lists can't be matched back to their keys from this result
     * alone.
     */
    protected List<List<Float>> readNestedFloats(String key) {
        try {
            JSONObject json = jsonObject.getJSONObject(key);
            List<List<Float>> response = new ArrayList<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                response.add(readFloats(json, keys.next()));
            }
            return response;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected List<String> readStringList(String key) {
        return readStrings(jsonObject, key);
    }

    protected Map<String, List<String>> readStringMap(String key) {
        try {
            JSONObject jsonValue = jsonObject.getJSONObject(key);
            Map<String, List<String>> stringsMap = new HashMap<>();
            Iterator<String> jsonKeys = jsonValue.keys();
            while (jsonKeys.hasNext()) {
                String mapKey = jsonKeys.next();
                // Maps each member name to its string list; keys() yields each name once, so no
                // entry is overwritten.
                stringsMap.put(mapKey, readStrings(jsonValue, mapKey));
            }
            return stringsMap;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
