// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): bar and line data
// of one chart; its data sets are theirs together.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
        collectDataSets();
    }

    public void setData(LineData data) {
        lineData = data;
        collectDataSets();
    }

    private void collectDataSets() {
        dataSets.clear();
        if (barData != null) {
            dataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            dataSets.addAll(lineData.getDataSets());
        }
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /**
     * Bar data first, then line data; a Highlight's data index points into this list.
     */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (barData != null) {
            all.add(barData);
        }
        if (lineData != null) {
            all.add(lineData);
        }
        return all;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<ChartData<?>> all = getAllData();
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= all.size()) {
            return null;
        }
        // Gives the closest entry; MPAndroidChart's CombinedData gives only an entry at exactly
        // the highlight's x whose y equals its y (any y if NaN), else null.
        return all.get(highlight.getDataIndex()).getEntryForHighlight(highlight);
    }
}
