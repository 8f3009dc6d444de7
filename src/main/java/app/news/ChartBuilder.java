/*
 * Builds a combined stacked-bar and line chart from a review's score table on a chart view passed
 * in by the caller. attach stores the chart, chart id, scores and marker in the one shared
 * instance, then setupChart applies style, legend, data and axes in that order. The axes come last
 * because their limits read maxima from the data already set on the chart. Each row id becomes one
 * x position holding a stacked bar of that row's value from every column. For some chart ids with
 * totals, a line of totals is drawn against the right axis. The threshold field sets the left axis
 * minimum and is kept between calls; setZoom replaces it and redraws with animation.
 */
package app.news;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.exception.DrawingDataSetNotCreatedException;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import app.ui.view.ChartMarkerView;
import app.vendor.ReviewData;
import app.vendor.ScoreTable;

/**
 * Holds one chart's state at a time: each attach overwrites the chart, id, data and marker left by
 * the previous one.
 */
public class ChartBuilder {

    private static ChartBuilder instance;

    private CombinedChart chart;
    private ChartMarkerView marker;
    private String chartId;
    private ScoreTable data;
    /**
     * -1 marks the threshold as unset. setupYAxes replaces it with a default on first use, and
     * that value then stays for later attach calls until setZoom sets a new one.
     */
    private float threshold = -1;

    private ChartBuilder() {
        super();
    }

    public static ChartBuilder getInstance() {
        if (instance == null) {
            instance = new ChartBuilder();
        }
        return instance;
    }

    /**
     * Maps each column name to a color index by index, so stack segment i gets the color of column
     * i.
     */
    private int[] toColors(List<String> risks) {
        int size = risks.size();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = ChartOptions.parseRiskColor(risks.get(i));
        }
        return result;
    }

    /**
     * Threshold keys "0" to "3" map to 0, 40, 60 and 80. Anything else gives -1, which setupYAxes
     * treats as unset.
     */
    private float thresholdFor(String thresholdKey) {
        // A null key throws NullPointerException from the string switch.
        switch (thresholdKey) {
            case "0":
                return  0;
            case "1":
                return  40;
            case "2":
                return  60;
            case "3":
                return  80;
            default:
                return -1;
        }
    }

    private String[] toStringArray(List<String> list) {
        int size = list.size();
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * For each row index x, collects the value at x from each column's grid in column order into
     * one stacked BarEntry. For example, columns A and B with grids [1,2] and [3,4] give entries
     * (0,[1,3]) and (1,[2,4]). Every grid must hold at least as many values as there are row ids.
     */
    private BarData buildBarData() {
        List<BarEntry> vals = new ArrayList<>();
        List<String> cols = data.getColumnNames();
        for (int x = 0; x < data.getRowIds().size(); x++) {
            int size = cols.size();
            float[] ys = new float[size];
            for (int y = 0; y < size; y++) {
                String colName = cols.get(y);
                ys[y] = data.getGridFor(colName).get(x);
            }
            vals.add(new BarEntry(x, ys));
        }
        BarData barData = new BarData();
        BarDataSet set = createBarDataSet(vals, cols);
        barData.addDataSet(set);
        // Bars sit one unit apart, so a width of 0.9 leaves a small gap between neighbours.
        barData.setBarWidth(0.9f);
        return barData;
    }

    private LineData buildLineData() {
        List<Entry> vals = new ArrayList<>();
        // Totals are read by row index, so the totals list must be at least as long as the row
        // ids.
        for (int i = 0; i < data.getRowIds().size(); i++) {
            float y = data.getTotals().get(i);
            vals.add(new Entry(i, y));
        }
        LineData lineData = new LineData();
        LineDataSet set = createLineDataSet(vals);
        lineData.addDataSet(set);
        lineData.setHighlightEnabled(false);
        return lineData;
    }

    private BarDataSet createBarDataSet(List<BarEntry> entries, List<String> cols) {
        BarDataSet barSet = new BarDataSet(entries, "");
        // With several columns, each stack segment is labelled with its column name, and a single
        // column labels the whole set. An empty column list reaches cols.get(0) and throws
        // IndexOutOfBoundsException.
        if (cols.size() > 1) {
            barSet.setStackLabels(toStringArray(cols));
        }else {
            barSet.setLabel(cols.get(0));
        }
        barSet.setColors(toColors(cols));
        barSet.setDrawValues(false);
        // Bars scale against the left axis and the totals line against the right one.
        barSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return barSet;
    }

    private LineDataSet createLineDataSet(List<Entry> entries) {
        // The line, its circles and its fill share the default risk color, which setupYAxes also
        // uses for the right axis text so the line and its axis match.
        int color = ChartOptions.getDefaultRiskColor();
        LineDataSet set = new LineDataSet(entries, "False Positives");
        set.setColor(color);
        set.setLineWidth(2.5f);
        set.setCircleColor(color);
        set.setCircleRadius(5f);
        set.setFillColor(color);
        set.setCircleHoleColor(color);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return set;
    }

    /**
     * Bar data is always set, but line data only when hasRightAxis holds, which is the same test
     * setupYAxes uses before reading the right side's maximum.
     */
    private void setupCombinedData() {
        CombinedData combinedData = new CombinedData();
        combinedData.setData(buildBarData());
        if (hasRightAxis()) {
            combinedData.setData(buildLineData());
        }
        combinedData.setHighlightEnabled(true);
        chart.setData(combinedData);
    }

    private void setupChartStyle() {
        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraOffsets(4, 8, 8, 8);
        // Bars are drawn first so the totals line is painted on top of them.
        CombinedChart.DrawOrder[] orderList =
                new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
        chart.setDrawOrder(orderList);
        chart.setMarker(marker);
    }

    private void hideLegend() {
        chart.getLegend().setEnabled(false);
    }

    /**
     * Data must be set before setupAxes, since setupXAxis and setupYAxes read getXMax and getYMax
     * from the chart's data.
     */
    private void setupChart(){
        setupChartStyle();
        hideLegend();
        setupCombinedData();
        setupAxes();
    }

    private void setupAxes() {
        setupXAxis();
        setupYAxes();
    }

    private void setupXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(270);
        xAxis.setLabelCount(data.getRowIds().size());
        // With a minimum of -0.5 and a maximum of xMax + 0.5, each bar centred on an integer x
        // gets half a unit of margin; for example, 5 rows give a range from -0.5 to 4.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(chart.getData().getXMax() + 0.5f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                List<String> ids = data.getRowIds();
                // Truncates the axis position to an index and wraps it with modulo. For example,
                // 1.0 with 3 ids gives the second id, and -0.5 truncates to 0.
                return ids.get((int) value % ids.size());
            }
        });
    }

    /**
     * Needs both totals in the scores and one of five chart ids, compared case-insensitively; all
     * five are also percent charts.
     */
    private boolean hasRightAxis() {
        return data.hasTotals() &&
                (chartId.equalsIgnoreCase("chart1") ||
                        chartId.equalsIgnoreCase("chart2") ||
                        chartId.equalsIgnoreCase("chart3") ||
                        chartId.equalsIgnoreCase("chart8") ||
                        chartId.equalsIgnoreCase("chart9"));
    }

    private void setupYAxes() {
        AxisBase axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        // When unset, percent charts start the left axis at 80 and the others at 0. The result is
        // written back into the field, so it persists.
        if (threshold == -1) {
            threshold = isPercentChart() ? thresholdFor("3") : 0;
        }
        axisLeft.setAxisMinimum(threshold);
        // The top is the left side's y maximum plus 0.5; for example, 92 gives 92.5.
        axisLeft.setAxisMaximum(chart.getData().getYMax(YAxis.AxisDependency.LEFT) + 0.5f);
        axisLeft.setValueFormatter(isPercentChart() ? new PercentFormatter() : new DefaultAxisValueFormatter(0));

        YAxis axisRight = chart.getAxisRight();
        if (hasRightAxis()) {
            axisRight.setEnabled(true);
            axisRight.setTextColor(ChartOptions.getDefaultRiskColor());
            axisRight.setDrawGridLines(false);
            axisRight.setAxisMinimum(0);
            // The right axis top is three times the right side's y maximum, plus 0.5,
            // e.g. 10 gives 30.5.
            axisRight.setAxisMaximum(chart.getData().getYMax(YAxis.AxisDependency.RIGHT) * 3 + 0.5f);
        } else {
            axisRight.setEnabled(false);
        }
    }

    /**
     * Reads the chart id and scores from the review and rebuilds the whole chart. The threshold is
     * not reset, so a value set earlier carries over.
     */
    public void attach(CombinedChart chart, ReviewData review, ChartMarkerView marker) {
        this.chart = chart;
        this.chartId = review.getMeta().getChartId();
        this.data = review.getScores();
        this.marker = marker;
        setupChart();
    }

    public void animateChart() {
        // Throws DrawingDataSetNotCreatedException when called before attach.
        if (chart == null || data == null) { throw new DrawingDataSetNotCreatedException(); }
        // The X and Y animations each run for 3000 ms.
        chart.animateXY(3000, 3000);
    }

    /**
     * Compares the chart id case-insensitively against six ids; a null chart id throws
     * NullPointerException.
     */
    public boolean isPercentChart() {
        return  chartId.equalsIgnoreCase("chart1")
             || chartId.equalsIgnoreCase("chart2")
             || chartId.equalsIgnoreCase("chart3")
             || chartId.equalsIgnoreCase("chart5")
             || chartId.equalsIgnoreCase("chart8")
             || chartId.equalsIgnoreCase("chart9");
    }

    /**
     * Does nothing before attach. Otherwise it maps the key, rebuilds the whole chart and animates
     * it. An unknown key gives -1, so setupYAxes falls back to its default minimum.
     */
    public void setZoom(String thresholdKey) {
        if (chart == null) { return; }
        this.threshold = thresholdFor(thresholdKey);
        setupChart();
        animateChart();
    }

    private static class PercentFormatter extends com.github.mikephil.charting.formatter.PercentFormatter {

        @Override
        public String getFormattedValue(float value) {
            // The cast truncates toward zero, so 85.7 shows as "85 %".
            return (int) value + " %";
        }
    }
}
