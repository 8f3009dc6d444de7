/*
 * Common layer for line and scatter sets: both ILineRadarDataSet and IScatterDataSet extend it. It
 * adds four accessors, one returning a DashPathEffect.
 */
package app.model;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * Keeps the entry type parameter of IBarLineScatterCandleBubbleDataSet, bound by Entry.
 */
public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IBarLineScatterCandleBubbleDataSet<T> {
    float F();

    boolean a0();

    boolean h0();

    DashPathEffect m();
}
