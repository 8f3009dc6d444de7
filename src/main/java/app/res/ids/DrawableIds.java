/*
 * Holds four public int constants, grouped in one final class so other code can refer to them.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class DrawableIds {
    public static final int drawableOne = 0x7f02001f;
    public static final int drawableTwo = 0x7f020020;
    public static final int drawableThree = 0x7f020021;
    public static final int drawableFour = 0x7f020022;

}
