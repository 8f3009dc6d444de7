/*
 * Shared layer: IBarDataSet and ILineScatterCandleRadarDataSet, and through it the line and
 * scatter sets, all extend it.
 */
package app.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Keeps IDataSet's entry type parameter, bound by Entry, and adds N().
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
    int N();
}
