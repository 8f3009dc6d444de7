/*
 * Brand colors packed as fully opaque ARGB ints by Color.rgb, ready for any API that takes color
 * ints.
 */
package app.constants;

import android.graphics.Color;

public class BrandColors {
    public static final int ORANGE = Color.rgb(246, 155, 66);
    public static final int GRAY = Color.rgb(77, 77, 77);

    public static final int LIME = Color.rgb(217, 222, 59);
    public static final int RED = Color.rgb(238, 91, 48);
}
