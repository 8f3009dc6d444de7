/*
 * Holds one style resource id, assigned once in a static initializer.
 */
package res;

public final class ResourceIds {

    public static final int styleId;

    static {
        styleId = 2131362438;
    }
}
