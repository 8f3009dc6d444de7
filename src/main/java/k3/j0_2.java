package k3;

import java.util.Set;

/**
 * Pure forwarding: each method returns whatever the named class returns for the same arguments.
 */
public final class j0_2 extends m0_2 {
    public static Set b() {
        return l0_2.b();
    }

    public static Set d(Object... elements) {
        return l0_2.d(elements);
    }

    public static Set e(Set set, Object element) {
        return m0_2.e(set, element);
    }
}
