/*
 * Adds seven accessors to the shared contract; every entry-returning method inherited from
 * IDataSet yields BarEntry here.
 */
package app.model;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Fixes the entry type of IBarLineScatterCandleBubbleDataSet and IDataSet to BarEntry.
 */
public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    float C();

    boolean H();

    String[] K();

    int c();

    int o();

    int q();

    int y();
}
