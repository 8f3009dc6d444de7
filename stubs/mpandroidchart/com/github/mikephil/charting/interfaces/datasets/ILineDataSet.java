// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): a line through the
// entries, with a circle on each.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    /**
     * In dp.
     */
    float getLineWidth();

    /**
     * In dp.
     */
    float getCircleRadius();

    int getCircleColor(int index);

    int getCircleHoleColor();
}
