/*
 * Drives MainActivity's charts tab against the comparison files of the local portal. openCharts
 * taps the tab and waits for a title, openFilters shows the filter panel, and select moves a
 * spinner and settles; tests then wait for the new title, which marks a finished reload. The tests
 * check what each filter change asks the portal for, how percent and plain charts set axes and
 * zoom, the marker, the legend dialog, the area switch and the report link. Refresh is expected to
 * take chart data from the cache, and a filter set with no reply shows a snackbar.
 */
package org.ralleria.android.avc_news.view.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.junit.Test;
import org.ralleria.android.avc_news.PortalTest;
import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.activities.MainActivity;
import org.ralleria.android.avc_news.view.activities.WebActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charts tab, and the filter, zoom, axis and cache rules it rests on. */
public class ChartsJobTest extends PortalTest {
    /**
     * The title has two lines, the test with month and year and then the chart's label;
     * waitForTitle compares the whole text.
     */
    private static final String OCTOBER = "Shield Test October 2026\nRate by vendor";

    @Test
    public void chartsTabShowsChartSwitchesAreaAndOpensReportLegendAndMarker() throws Exception {
        MainActivity main = openCharts(OCTOBER);
        CombinedChart chart = main.findViewById(R.id.chart);
        assertEquals(2, chart.getBarData().getDataSetByIndex(0).getEntryCount());

        openFilters(main);
        // Month position 1 gives the April reply in the portal files.
        select(main, R.id.filter_month, 1);
        waitForTitle(main, "Shield Test April 2026\nRate in April");

        // Highlight(x 1, y 0, data set 0) selects the second bar, which is Beta's.
        Highlight bar = new Highlight(1, 0, 0);
        chart.highlightValue(bar);
        // getDeclaredField looks only at CombinedChart itself, not its superclasses, for the
        // private marker field.
        View marker = markerOf(chart);
        assertEquals("Beta", ((TextView) marker.findViewById(R.id.entry_vendor)).getText().toString());
        // texts lists the marker's non-empty texts depth first, so labels and values alternate.
        assertEquals("[Blocked:, 92.0%, Compromised:, 8.0%, False Positives:, 3]",
                texts(marker.findViewById(R.id.entry_data)).toString());

        shadowOf(main).clickMenuItem(R.id.action_help);
        settle(main);
        Dialog legend = ShadowDialog.getLatestDialog();
        // subList(1, 6) skips the first text and keeps five: four legend labels and the Close
        // button.
        assertEquals("[Compromised, Not stopped, User Dependent, User decided, Close]",
                texts(legend.getWindow().getDecorView()).subList(1, 6).toString());
        // the entries travel in the dialog's arguments, which claim no file descriptors
        Fragment charts = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The legend fragment is found under the tag help in the charts fragment's child manager.
        assertFalse(charts.getChildFragmentManager().findFragmentByTag("help").requireArguments().hasFileDescriptors());
        legend.dismiss();

        shadowOf(main).clickMenuItem(R.id.action_switch_charts_area);
        assertEquals("Showing enterprise charts", ShadowToast.getTextOfLatestToast());
        // Switching the area reloads the chart with the enterprise reply.
        waitForTitle(main, "Office Shield Test October 2026\nBusiness rate");

        shadowOf(main).clickMenuItem(R.id.action_show_report);
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("https://portal.example/tests/office-oct/", report.getStringExtra("url"));
    }

    @Test
    public void sortYearAndTestChangesReloadWithTheOtherFiltersKept() {
        MainActivity main = openCharts(OCTOBER);
        openFilters(main);
        select(main, R.id.filter_sort, 1);
        waitForTitle(main, "Shield Test October 2026\nRate by value");
        // Only the sort changes in the last request; year 2026 and month 10 are kept.
        assertTrue(portal.getRequests().get(portal.getRequests().size() - 1).contains("year=2026&month=10&sort=1"));

        openFilters(main);
        select(main, R.id.filter_sort, 0);
        waitForTitle(main, OCTOBER);
        openFilters(main);
        select(main, R.id.filter_year, 1);
        // a new year asks for any month of it
        waitForTitle(main, "Shield Test May 2025\nRate in May");
        // month=-1 is what the app sends for any month; the portal files answer it with May 2025.
        assertTrue(portal.getRequests().get(portal.getRequests().size() - 1).contains("year=2025&month=-1&sort=0"));

        openFilters(main);
        select(main, R.id.filter_test, 1);
        waitForTitle(main, "Speed Test October 2026\nImpact score");
        CombinedChart chart = main.findViewById(R.id.chart);
        // not a percent chart: no zoom, the left axis from 0, no false-positives axis
        assertEquals(View.GONE, main.findViewById(R.id.filter_zoom).getVisibility());
        assertEquals(0f, chart.getAxisLeft().getAxisMinimum(), 0);
        assertFalse(chart.getAxisRight().isEnabled());
        assertNull(chart.getLineData());
        // Plain charts print the value unchanged, so 12f gives 12.
        assertEquals("12", chart.getAxisLeft().getValueFormatter().getFormattedValue(12f));
    }

    @Test
    public void zoomRebuildsAxesAndBackClosesFiltersFirst() {
        MainActivity main = openCharts(OCTOBER);
        CombinedChart chart = main.findViewById(R.id.chart);
        // percent chart: default zoom 80 - 100 %, false positives on the right axis at three times their top
        assertEquals(80f, chart.getAxisLeft().getAxisMinimum(), 0);
        assertEquals(100.5f, chart.getAxisLeft().getAxisMaximum(), 0);
        // The percent formatter drops the fraction rather than rounding: 85.7 gives 85 %.
        assertEquals("85 %", chart.getAxisLeft().getValueFormatter().getFormattedValue(85.7f));
        assertTrue(chart.getAxisRight().isEnabled());
        assertEquals(36.5f, chart.getAxisRight().getAxisMaximum(), 0);
        // X positions map to vendor names, so 1 gives Beta.
        assertEquals("Beta", chart.getXAxis().getValueFormatter().getFormattedValue(1f));

        openFilters(main);
        // Picking a zoom closes the filter panel; position 1 sets the left axis minimum to 40.
        select(main, R.id.filter_zoom, 1);
        waitFor(main, () -> main.findViewById(R.id.constraint_filters).getVisibility() == View.GONE);
        assertEquals(40f, chart.getAxisLeft().getAxisMinimum(), 0);
        // Zoom rebuilds only the axes; the same two bars stay.
        assertEquals(2, chart.getBarData().getDataSetByIndex(0).getEntryCount());

        openFilters(main);
        // With the panel open, back closes it instead of leaving the activity.
        main.onBackPressed();
        waitFor(main, () -> main.findViewById(R.id.constraint_filters).getVisibility() == View.GONE);
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.chart_current_test).isShown());
    }

    @Test
    public void refreshReadsCachedChartDataAndMissingDataShowsSnackbar() {
        MainActivity main = openCharts(OCTOBER);
        openFilters(main);
        // Counted only after openFilters, because the first opening after a load reloads the chart
        // and may itself ask the portal.
        int asked = comparisons();
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        waitForTitle(main, OCTOBER);
        // tests are asked again, the chart comes from the cache
        assertEquals(asked, comparisons());

        openFilters(main);
        select(main, R.id.filter_sort, 1);
        waitForTitle(main, "Shield Test October 2026\nRate by value");
        openFilters(main);
        select(main, R.id.filter_month, 1);
        // April has no "by value" reply
        waitForText(main, "No chart data available");
    }

    private int comparisons() {
        // Counts every request so far whose text holds action=comparison.
        return (int) portal.getRequests().stream().filter(r -> r.contains("action=comparison")).count();
    }

    private MainActivity openCharts(String title) {
        MainActivity main = startMain().get();
        main.findViewById(R.id.nav_charts).performClick();
        waitForTitle(main, title);
        return main;
    }

    private void waitForTitle(MainActivity main, String title) {
        waitFor(main, () -> {
            TextView view = main.findViewById(R.id.chart_current_test);
            // The view may be null before the charts fragment is laid out, so that is checked
            // first.
            return view != null && view.isShown() && view.getText().toString().equals(title);
        });
    }

    /** Opens the filter panel; the first opening after a load reloads the chart and closes it. */
    private void openFilters(MainActivity main) {
        View filters = main.findViewById(R.id.constraint_filters);
        // Up to three menu clicks: a click may reload the chart and close the panel again, so
        // after ten frames and the title showing, it is tried again.
        for (int i = 0; i < 3 && filters.getVisibility() != View.VISIBLE; i++) {
            shadowOf(main).clickMenuItem(R.id.action_filter_charts);
            for (int j = 0; j < 10; j++) {
                settle(main);
            }
            waitFor(main, () -> main.findViewById(R.id.chart_current_test).isShown());
        }
        // Fails once three tries leave the panel hidden.
        assertEquals(View.VISIBLE, filters.getVisibility());
    }

    private void select(MainActivity main, int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        settle(main);
    }

    private static View markerOf(CombinedChart chart) throws Exception {
        java.lang.reflect.Field field = CombinedChart.class.getDeclaredField("marker");
        field.setAccessible(true);
        return (View) field.get(chart);
    }

    private static ArrayList<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        // Non-empty TextViews, Buttons among them, are taken without looking inside; empty ones
        // are skipped, and only view groups are walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
