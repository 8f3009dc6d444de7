// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {
}
