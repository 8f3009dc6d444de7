/*
 * Builds lists of Option value/display pairs from two JSON shapes. getYears and getMonths read a
 * "years" array and per-year arrays under "months" from an object. getOptions reads a flat array
 * of option objects. An instance holds one shape only, so it serves either the first two methods
 * or getOptions, never both.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import app.vendor.Option;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionParser extends JsonSource {

    public OptionParser(String template) {
        super(template);
    }

    public List<Option> getMonths(String year) {
        try {
            List<Option> options = new ArrayList<>();
            JSONObject months = jsonObject.getJSONObject("months");
            // The year must equal a member name under "months" exactly, such as a value returned
            // by getYears; otherwise JSONException is rethrown.
            JSONArray arrayValue = months.getJSONArray(year);
            for (int i = 0; i < arrayValue.length(); i++) {
                JSONObject jsonOption = arrayValue.getJSONObject(i);
                // Month entries use "value" and "display", while getOptions reads "optionValue"
                // and "optionDisplay".
                options.add(new Option(jsonOption.getString("value"), jsonOption.getString("display")));
            }
            return options;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public List<Option> getOptions() throws JSONException {
        try {
            List<Option> options = new ArrayList<>();
            // Needs array text; when the text parsed as an object, jsonArray is null and the loop
            // throws.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonOption = jsonArray.getJSONObject(i);
                options.add(new Option(jsonOption.getString("optionValue"), jsonOption.getString("optionDisplay")));
            }
            return options;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public List<Option> getYears() {
        try {
            JSONArray years = jsonObject.getJSONArray("years");
            List<Option> options = new ArrayList<>();
            for (int i = 0; i < years.length(); i++) {
                String year = years.getString(i);
                // The same string serves as value and display, so a year entry "Y" becomes
                // Option("Y", "Y").
                options.add(new Option(year, year));
            }
            return options;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
