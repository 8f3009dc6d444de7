/*
 * Scatter contract: the line-scatter layer typed to Entry, plus two int accessors.
 */
package app.model;

import com.github.mikephil.charting.data.Entry;

/**
 * Fixes the entry type to Entry itself, through ILineScatterCandleRadarDataSet.
 */
public interface IScatterDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    int M();

    int k0();
}
