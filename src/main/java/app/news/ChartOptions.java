/*
 * Supplies the fixed option lists, default choices and risk colours for the chart screen, and
 * saves and reloads raw chart JSON per filter through PreferenceStore. loadChartData feeds the
 * same stored JSON to four parsers and combines their results into one ReviewData. The sort list,
 * the threshold list and the default threshold are built lazily on first request and then shared
 * as the same objects by every caller.
 */
package app.news;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.constants.BrandColors;
import app.parse.DataParser;
import app.parse.ImageParser;
import app.parse.OptionParser;
import app.parse.QuizParser;
import app.vendor.ChartWindow;
import app.vendor.FilterKey;
import app.vendor.Option;
import app.vendor.ReviewData;
import app.vendor.ScoreTable;

import org.json.JSONException;

public class ChartOptions {
    /**
     * Cached after the first getter call. Callers receive these same list instances, so a change
     * made by one caller is seen by all.
     */
    private static List<Option> sortOptions;
    private static List<Option> thresholdOptions;

    private static Option defaultThreshold;

    /**
     * Stored only when neither the test nor the year is a placeholder; loadChartData applies the
     * same rule.
     */
    public static void saveChartData(Context context, FilterKey key, String json) {
        if (!key.getTest().isPlaceholder() && !key.getYear().isPlaceholder()) {
            PreferenceStore.putValue(context, PreferenceStore.getChartDataKey(key), json);
        }
    }

    /**
     * Matching ignores case, so compromised gives RED. Any unrecognised label gives GRAY, and a
     * null input throws.
     */
    public static int parseRiskColor(String input) {
        int riskColor;

        if (input.equalsIgnoreCase("User Dependent")) {
            riskColor = BrandColors.LIME;
        } else if (input.equalsIgnoreCase("Compromised")) {
            riskColor = BrandColors.RED;
        } else if (input.equalsIgnoreCase("False Positive")) {
            riskColor = BrandColors.ORANGE;
        } else {
            riskColor = BrandColors.GRAY;
        }

        return riskColor;
    }

    public static Option getConsumerOption() {
        return new Option("consumer", "Consumer");
    }

    /**
     * Returns null when the filter holds a placeholder or nothing was saved for it. Otherwise all
     * four parsers read the same string, and the JSONException this method declares passes on to
     * the caller.
     */
    public static ReviewData loadChartData(Context context, FilterKey key) throws JSONException {
        ReviewData data = null;
        if (!key.getTest().isPlaceholder() && !key.getYear().isPlaceholder()) {
            final String json = PreferenceStore.getString(context, PreferenceStore.getChartDataKey(key));
            if (!TextUtils.isEmpty(json)) {
                final OptionParser options = new OptionParser(json);
                final QuizParser quiz = new QuizParser(json);
                final DataParser table = new DataParser(json);
                final ImageParser image = new ImageParser(json);

                // Combines the filter's user type and test keys with the test details that
                // QuizParser reads.
                final ChartWindow chartWindow = new ChartWindow(key.getUserType().getKey(), key.getTest().getKey(),
                        quiz.getTestId(), quiz.getTestTitle(), quiz.getLink(), quiz.getHint(), quiz.getLegend()
                );

                final ScoreTable scoreTable = new ScoreTable(
                        table.getNames(), table.getDataKeys(), table.getDataRows(), table.getVersions(), table.getPeriod(),
                        table.getDescriptions(), table.getFalsePositives()
                );

                final List<Option> years = options.getYears();
                Option year = key.getYear().isPlaceholder() ? years.get(0) : key.getYear();
                // The month options depend on the chosen year's key.
                data = new ReviewData(chartWindow, scoreTable, options.getYears(), options.getMonths(year.getKey()), image.parseImages());
            }
        }

        return data;
    }

    /**
     * Built once and then reused. Its key and label equal the last entry of getThresholdOptions.
     */
    public static Option getDefaultThreshold() {
        if (defaultThreshold == null) {
            defaultThreshold = new Option("3", "80 - 100%");
        }

        return defaultThreshold;
    }

    public static List<Option> getAllOptionList() {
        final List<Option> allOptions = new ArrayList<>();
        allOptions.add(getAllOption());
        return allOptions;
    }

    /**
     * Key -1 with a dash label, created as a new instance on every call.
     */
    public static Option getAllOption() {
        return new Option("-1", "-");
    }

    public static Option getEnterpriseOption() {
        return new Option("enterprise", "Enterprise");
    }

    /**
     * Same as parseRiskColor of False Positive, which gives ORANGE.
     */
    public static int getDefaultRiskColor() {
        return parseRiskColor("False Positive");
    }

    public static List<Option> getSortOptions() {
        if (sortOptions == null) {
            sortOptions = new ArrayList<Option>() {{
                add(new Option("0", "by vendor"));
                add(new Option("1", "by value"));
            }};
        }

        return sortOptions;
    }

    /**
     * Keys run from 0 to 3 in list order, and each one raises the lower bound of the range.
     */
    public static List<Option> getThresholdOptions() {
        if (thresholdOptions == null) {
            thresholdOptions = new ArrayList<Option>() {{
                add(new Option("0", "0 - 100%"));
                add(new Option("1", "40 - 100%"));
                add(new Option("2", "60 - 100%"));
                add(new Option("3", "80 - 100%"));
            }};
        }

        return thresholdOptions;
    }
}
