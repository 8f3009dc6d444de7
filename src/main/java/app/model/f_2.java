package app.model;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * Keeps the entry type parameter of g_2, bound by Entry.
 */
public interface f_2<T extends Entry> extends g_2<T> {
    Drawable R();

    int f();

    boolean g0();

    int h();

    float p();
}
