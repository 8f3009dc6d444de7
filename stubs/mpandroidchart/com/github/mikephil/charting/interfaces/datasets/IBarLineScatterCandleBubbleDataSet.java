// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): the data sets a
// CombinedData holds.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
}
