/*
 * Adds five accessors, one returning a Drawable; ILineDataSet is the subinterface here that fixes
 * T.
 */
package app.model;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * Keeps the entry type parameter of ILineScatterCandleRadarDataSet, bound by Entry.
 */
public interface ILineRadarDataSet<T extends Entry> extends ILineScatterCandleRadarDataSet<T> {
    Drawable R();

    int f();

    boolean g0();

    int h();

    float p();
}
