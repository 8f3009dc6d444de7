/*
 * Holds three zero flag constants and three one-element attribute arrays. final fixes the array
 * references, not their contents.
 */
package app.resources;

public final class StyleableAttrs {
    public static final int rootFlags = 0;

    public static final int defaultFlags = 0;

    public static final int fixedFlags = 0;

    public static final int[] textAttrs = new int[] {16842755};

    public static final int[] styleAttrs = new int[] {16842755};

    public static final int[] layoutAttrs = new int[] {2130968912};
}
