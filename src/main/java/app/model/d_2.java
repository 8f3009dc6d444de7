package app.model;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

import y0.j_2;

import z0.l_2;
import z0.m_2;

/**
 * Generic over entry type T: c0, s, z and x return entries of that type and J takes one. a_2, h_2
 * and c_2 each fix T.
 */
public interface d_2<T extends m_2> {
    List<g1.a_2> A();

    String D();

    float E();

    float G();

    boolean I();

    int J(T entry);

    g1.a_2 O();

    j_2.a_2 S();

    float T();

    b1.f_2 U();

    int V();

    i1.e_2 W();

    int X();

    boolean Z();

    void a(boolean enabled);

    Typeface b();

    float b0();

    T c0(int index);

    boolean d();

    g1.a_2 f0(int index);

    void g(b1.f_2 formatter);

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

    y0.e_2.c_2 w();

    List<T> x(float value);

    T z(float x, float y, l_2.a_2 mode);
}
