/*
 * Holds four public int constants, grouped in one final class for reference elsewhere.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class AttrIds {
    public static final int attrOne = 0x7f010024;
    public static final int attrTwo = 0x7f010025;
    public static final int attrThree = 0x7f010026;
    public static final int attrFour = 0x7f010027;

}
