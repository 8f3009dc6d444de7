// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): stacked bars, one
// colour and stack label per stack value.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }

    /**
     * Negative stack values reach below zero, positive ones above it.
     */
    @Override
    protected float entryYMin(BarEntry e) {
        return -e.getNegativeSum();
    }

    @Override
    protected float entryYMax(BarEntry e) {
        return e.getPositiveSum();
    }
}
