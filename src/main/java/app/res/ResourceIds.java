/*
 * Fixed integer resource ids; the first three are read by the view holders to find the title, icon
 * and detail views.
 */
package app.res;

public final class ResourceIds {

    public static final int titleId;
    public static final int iconId;
    public static final int detailId;

    static {
        titleId = 2131362058;
        iconId = 2131362323;
        detailId = 2131362443;
    }

    public static final int stringResId = 2132017186;

}
