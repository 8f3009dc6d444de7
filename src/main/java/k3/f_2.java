package k3;

import java.util.List;

/**
 * Each method forwards its arguments unchanged, in the same order, to the named class and returns
 * that result without checks.
 */
public final class f_2 extends j_2 {
    public static Object[] d(Object[] array, Object[] target, int offset, int start, int end, int flags,
            Object extra) {
        return i_2.d(array, target, offset, start, end, flags, extra);
    }

    public static List g(Object[] array) {
        return j_2.g(array);
    }

    public static char k(char[] chars) {
        return j_2.k(chars);
    }

    public static Object l(Object[] array) {
        return j_2.l(array);
    }

    public static List n(Object[] array) {
        return j_2.n(array);
    }
}
