package app.model;

import android.graphics.DashPathEffect;

import z0.m_2;

/**
 * Keeps the entry type parameter of b_2, bound by m_2.
 */
public interface g_2<T extends m_2> extends b_2<T> {
    float F();

    boolean a0();

    boolean h0();

    DashPathEffect m();
}
