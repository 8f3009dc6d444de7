package app.model;

import android.graphics.drawable.Drawable;

import z0.m_2;

/**
 * Keeps the entry type parameter of g_2, bound by m_2.
 */
public interface f_2<T extends m_2> extends g_2<T> {
    Drawable R();

    int f();

    boolean g0();

    int h();

    float p();
}
