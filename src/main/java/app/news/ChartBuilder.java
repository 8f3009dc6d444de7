package app.news;

import android.graphics.Color;

import b1.f_2;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.List;

import app.news2.ChartOptions;
import app.ui.view.ChartMarkerView;
import app.vendor.ReviewData;
import app.vendor.ScoreTable;

import y0.i_2;
import y0.j_2;

import z0.c_2;
import z0.k_2;
import z0.m_2;
import z0.n_2;
import z0.o_2;

/**
 * One shared instance holds the chart and data of the last attach call. threshold is never reset
 * there, so a value chosen for one chart carries over to the next.
 */
public class ChartBuilder {

    private static ChartBuilder instance;

    private CombinedChart chart;
    private ChartMarkerView marker;
    private String chartId;
    private ScoreTable data;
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

    private int[] toColors(List<String> risks) {
        int size = risks.size();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = ChartOptions.parseRiskLevel(risks.get(i));
        }
        return result;
    }

    /**
     * Risk levels "0" to "3" map to 0, 40, 60 and 80. Anything else gives -1, which setupYAxes
     * treats as unset.
     */
    private float thresholdFor(String riskLevel) {
        switch (riskLevel) {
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

    private z0.a_2 buildBarData() {
        List<c_2> vals = new ArrayList<>();
        List<String> cols = data.getColumnNames();
        // One stacked entry per row, one stack value per column, so every column's grid needs at
        // least as many values as there are row ids.
        for (int x = 0; x < data.getRowIds().size(); x++) {
            int size = cols.size();
            float[] ys = new float[size];
            for (int y = 0; y < size; y++) {
                String colName = cols.get(y);
                ys[y] = data.getGridFor(colName).get(x);
            }
            vals.add(new c_2(x, ys));
        }
        z0.a_2 barData = new z0.a_2();
        z0.b_2 set = createBarDataSet(vals, cols);
        barData.a(set);
        barData.w(0.9f);
        return barData;
    }

    private n_2 buildLineData() {
        List<m_2> vals = new ArrayList<>();
        for (int i = 0; i < data.getRowIds().size(); i++) {
            float y = data.getTotals().get(i);
            vals.add(new m_2(i, y));
        }
        n_2 lineData = new n_2();
        o_2 set = createLineDataSet(vals);
        lineData.a(set);
        lineData.u(false);
        return lineData;
    }

    private z0.b_2 createBarDataSet(List<c_2> entries, List<String> cols) {
        z0.b_2 barSet = new z0.b_2(entries, "");
        // At least one column is required: with none, cols.get(0) throws
        // IndexOutOfBoundsException.
        if (cols.size() > 1) {
            barSet.C0(toStringArray(cols));
        }else {
            barSet.s0(cols.get(0));
        }
        // One color per column name, in the same order as the stack values.
        barSet.q0(toColors(cols));
        barSet.r0(false);
        barSet.o0(j_2.a_2.LEFT);
        return barSet;
    }

    private o_2 createLineDataSet(List<m_2> entries) {
        int color = ChartOptions.getDefaultRiskLevel();
        o_2 set = new o_2(entries, "False Positives");
        set.p0(color);
        set.A0(2.5f);
        set.C0(color);
        set.E0(5f);
        set.z0(color);
        set.D0(color);
        set.F0(o_2.a_2.LINEAR);
        set.r0(false);
        set.o0(j_2.a_2.RIGHT);
        return set;
    }

    private void setupCombinedData() {
        k_2 data = new k_2();
        data.D(buildBarData());
        // The line set exists only when the right axis is shown, so both use the same test.
        if (hasRightAxis()) {
            data.E(buildLineData());
        }
        data.u(true);
        chart.setData(data);
    }

    private void setupChartStyle() {
        y0.c_2 desc = new y0.c_2();
        desc.l("");
        chart.setDescription(desc);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.v(4, 8, 8, 8);
        CombinedChart.DrawOrder[] orderList =
                new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
        chart.setDrawOrder(orderList);
        chart.setMarker(marker);
    }

    private void hideLegend() {
        chart.getLegend().g(false);
    }

    /**
     * Data must be set before the axes, because both axis setups read limits from chart.getData().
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
        i_2 xAxis = chart.getXAxis();
        xAxis.P(i_2.a_2.BOTTOM);
        xAxis.O(270);
        xAxis.H(data.getRowIds().size());
        xAxis.E(-0.5f);
        xAxis.D(((k_2) chart.getData()).n() + 0.5f);
        xAxis.G(1f);
        xAxis.F(false);
        xAxis.K(new f_2() {
            @Override
            public String d(float value) {
                List<String> ids = data.getRowIds();
                // The modulo keeps the index inside the id list, e.g. value 7 with 5 ids gives
                // ids.get(2). With no row ids it divides by zero and throws ArithmeticException.
                return ids.get((int) value % ids.size());
            }
        });
    }

    private boolean hasRightAxis() {
        return data.hasTotals() &&
                (chartId.equalsIgnoreCase("chart1") ||
                        chartId.equalsIgnoreCase("chart2") ||
                        chartId.equalsIgnoreCase("chart3") ||
                        chartId.equalsIgnoreCase("chart8") ||
                        chartId.equalsIgnoreCase("chart9"));
    }

    private void setupYAxes() {
        y0.a_2 axisLeft = chart.getAxisLeft();
        axisLeft.F(false);
        // -1 means unset: percent charts then start at 80, others at 0. The chosen value is
        // stored, so later rebuilds keep it.
        if (threshold == -1) {
            threshold = isPercentChart() ? thresholdFor("3") : 0;
        }
        axisLeft.E(threshold);
        axisLeft.D(((k_2) chart.getData()).q(j_2.a_2.LEFT) + 0.5f);
        axisLeft.K(isPercentChart() ? new PercentFormatter() : new b1.a_2(0));

        j_2 axisRight = chart.getAxisRight();
        if (hasRightAxis()) {
            axisRight.g(true);
            axisRight.h(ChartOptions.getDefaultRiskLevel());
            axisRight.F(false);
            axisRight.E(0);
            // The right axis top is three times the value q gives for the right side, plus 0.5,
            // e.g. 10 gives 30.5.
            axisRight.D(((k_2) chart.getData()).q(j_2.a_2.RIGHT) * 3 + 0.5f);
        } else {
            axisRight.g(false);
        }
    }

    /**
     * chartId must be non-null: isPercentChart and hasRightAxis call equalsIgnoreCase on it.
     */
    public void attach(CombinedChart chart, ReviewData review, ChartMarkerView marker) {
        this.chart = chart;
        this.chartId = review.getMeta().getChartId();
        this.data = review.getScores();
        this.marker = marker;
        setupChart();
    }

    public void fitChartSize() {
        // Throws a1.a_2 when called before attach.
        if (chart == null || data == null) { throw new a1.a_2(); }
        int baseWidth = 3000;
        int baseHeight = 3000;
        chart.f(baseWidth, baseHeight);
    }

    public boolean isPercentChart() {
        // chart5 is a percent chart but is not listed in hasRightAxis, so it never gets the totals
        // line.
        return  chartId.equalsIgnoreCase("chart1")
             || chartId.equalsIgnoreCase("chart2")
             || chartId.equalsIgnoreCase("chart3")
             || chartId.equalsIgnoreCase("chart5")
             || chartId.equalsIgnoreCase("chart8")
             || chartId.equalsIgnoreCase("chart9");
    }

    public void updateThreshold(String riskLevel) {
        // Before attach this does nothing. After it, the whole chart, data sets included, is
        // rebuilt with the new threshold.
        if (chart == null) { return; }
        this.threshold = thresholdFor(riskLevel);
        setupChart();
        fitChartSize();
    }

    private static class PercentFormatter extends b1.e_2 {

        @Override
        public String d(float value) {
            // The cast truncates toward zero: 79.9 shows as "79 %", -0.5 as "0 %".
            return (int) value + " %";
        }
    }
}
