package k3;

import java.util.Map;

/**
 * Each method only forwards its arguments to the named class and returns that result.
 */
public final class d0_2 extends i0_2 {
    public static int a(int size) {
        return f0_2.a(size);
    }

    public static Map d() {
        return g0_2.d();
    }

    public static Map g(Iterable iterable) {
        return g0_2.g(iterable);
    }

    public static Map i(Map map) {
        return g0_2.i(map);
    }

    public static a4.e_2 k(Map map) {
        return i0_2.k(map);
    }
}
