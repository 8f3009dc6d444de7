/*
 * Root contract of the chart data-set interfaces, declaring accessors typed with MPAndroidChart
 * classes: colours and gradient colours, value formatter, typeface, axis dependency, legend form,
 * dash effect and an MPPointF. Because members that take or return entries use T, each
 * subinterface's choice of entry type flows through them, so a pie set's lookups give PieEntry
 * without casts.
 */
package app.model;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Generic over entry type T: c0, s, z and x return entries of that type and J takes one.
 * IBarDataSet, IPieDataSet and IScatterDataSet each fix T.
 */
public interface IDataSet<T extends Entry> {
    List<GradientColor> A();

    String D();

    float E();

    float G();

    boolean I();

    /**
     * Takes T, so only an entry of the set's own entry type can be passed.
     */
    int J(T entry);

    GradientColor O();

    YAxis.AxisDependency S();

    float T();

    ValueFormatter U();

    int V();

    MPPointF W();

    int X();

    boolean Z();

    void a(boolean enabled);

    Typeface b();

    float b0();

    T c0(int index);

    boolean d();

    GradientColor f0(int index);

    void g(ValueFormatter formatter);

    float i();

    float i0();

    boolean isVisible();

    int k(int index);

    float l();

    int m0(int index);

    List<Integer> n();

    DashPathEffect r();

    T s(float x, float y);

    void t(float from, float to);

    boolean v();

    Legend.LegendForm w();

    List<T> x(float value);

    T z(float x, float y, DataSet.Rounding mode);
}
