package k3;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Forwarding facade with no logic of its own. Most methods go to the superclass x_2, but some
 * reach o_2, p_2, q_2 or u_2, so a change there shows up here under the same name.
 */
public final class n_2 extends x_2 {
    public static List A(Iterable iterable, Object element) {
        return x_2.A(iterable, element);
    }

    public static List B(Collection collection, Iterable elements) {
        return x_2.B(collection, elements);
    }

    public static List C(Collection collection, Object element) {
        return x_2.C(collection, element);
    }

    public static List D(Iterable iterable) {
        return x_2.D(iterable);
    }

    public static List E(Iterable iterable, int count) {
        return x_2.E(iterable, count);
    }

    public static int[] H(Collection collection) {
        return x_2.H(collection);
    }

    public static List I(Iterable iterable) {
        return x_2.I(iterable);
    }

    public static List K(Collection collection) {
        return x_2.K(collection);
    }

    public static Set M(Iterable iterable) {
        return x_2.M(iterable);
    }

    public static List N(Iterable iterable, Iterable other) {
        return x_2.N(iterable, other);
    }

    /**
     * Unlike d, f, g, h and i, this one forwards to o_2.
     */
    public static List b(Object element) {
        return o_2.b(element);
    }

    public static List d() {
        return p_2.d();
    }

    public static List f(Object... elements) {
        return p_2.f(elements);
    }

    public static List g(Object... elements) {
        return p_2.g(elements);
    }

    public static List h(Object... elements) {
        return p_2.h(elements);
    }

    public static List i(List list) {
        return p_2.i(list);
    }

    /**
     * Takes nothing and returns nothing; any effect or exception comes only from p_2.
     */
    public static void j() {
        p_2.j();
    }

    public static void k() {
        p_2.k();
    }

    public static int l(Iterable iterable, int value) {
        return q_2.l(iterable, value);
    }

    /**
     * m and o forward to u_2 with the argument order kept as given.
     */
    public static boolean m(Collection collection, Iterable elements) {
        return u_2.m(collection, elements);
    }

    public static boolean o(Iterable iterable, t3.l_2 predicate) {
        return u_2.o(iterable, predicate);
    }

    public static a4.e_2 r(Iterable iterable) {
        return x_2.r(iterable);
    }

    public static boolean s(Iterable iterable, Object element) {
        return x_2.s(iterable, element);
    }

    public static Object u(List list) {
        return x_2.u(list);
    }

    public static Set w(Iterable iterable, Iterable other) {
        return x_2.w(iterable, other);
    }

    public static Object x(List list) {
        return x_2.x(list);
    }

    public static Object y(List list) {
        return x_2.y(list);
    }

    public static Comparable z(Iterable iterable) {
        return x_2.z(iterable);
    }
}
