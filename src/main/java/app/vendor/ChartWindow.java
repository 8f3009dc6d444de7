/*
 * Immutable value built once per chart test and read through getters named differently from the
 * constructor's parameters: getChartId returns chartKey, getSubtitle the hint and getReportUrl the
 * link.
 */
package app.vendor;

/**
 * The shown test of a comparison chart: its key, title, hint, report link and legend
 */
public class ChartWindow {
    private final String chartKey, testTitle, link, hint;
    /**
     * Holds the caller's own EntryList rather than a copy.
     */
    private final EntryList legend;

    public ChartWindow(String userType, String chartKey, String testId, String testTitle,
                       String link, String hint, EntryList legend) {
        this.chartKey = chartKey;
        this.testTitle = testTitle;
        this.link = link;
        this.hint = hint;
        this.legend = legend;
    }

    public String getChartId() {
        return chartKey;
    }

    public String getTitle() {
        return testTitle;
    }

    public String getSubtitle() {
        return hint;
    }

    public String getReportUrl() {
        return link;
    }

    /**
     * Null when the test has no legend.
     */
    public EntryList getLegendEntries() {
        return legend;
    }
}
