package app.model;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * Keeps the entry type parameter of b_2, bound by Entry.
 */
public interface g_2<T extends Entry> extends b_2<T> {
    float F();

    boolean a0();

    boolean h0();

    DashPathEffect m();
}
