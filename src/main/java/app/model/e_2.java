package app.model;

import android.graphics.DashPathEffect;

import z0.m_2;
import z0.o_2;

/**
 * Fixes f_2's entry type to m_2 itself.
 */
public interface e_2 extends f_2<m_2> {
    int B();

    float L();

    DashPathEffect P();

    int Q(int index);

    boolean Y();

    float d0();

    int e();

    float e0();

    b1.d_2 j();

    o_2.a_2 j0();

    boolean l0();

    boolean u();
}
