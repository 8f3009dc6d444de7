// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): what charts and
// chart data read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    List<Integer> getColors();

    /**
     * The colour at index, repeating the list when index passes its end.
     */
    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The entry whose x is closest to xValue; among equally close ones, the one whose y is
     * closest to closestToY (unless that is NaN). Null for an empty set.
     */
    T getEntryForXValue(float xValue, float closestToY);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();
}
