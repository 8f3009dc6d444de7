/*
 * Line data set contract on the line-radar chain, typed to plain Entry. Its members use the
 * library's LineDataSet.Mode, IFillFormatter and DashPathEffect types.
 */
package app.model;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

/**
 * Fixes ILineRadarDataSet's entry type to Entry itself.
 */
public interface ILineDataSet extends ILineRadarDataSet<Entry> {
    int B();

    float L();

    DashPathEffect P();

    int Q(int index);

    boolean Y();

    float d0();

    int e();

    float e0();

    IFillFormatter j();

    LineDataSet.Mode j0();

    boolean l0();

    boolean u();
}
