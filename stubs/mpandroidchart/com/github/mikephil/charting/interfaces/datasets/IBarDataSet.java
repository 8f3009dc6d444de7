// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): a set of (stacked)
// bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    /**
     * One label per stack value.
     */
    String[] getStackLabels();
}
