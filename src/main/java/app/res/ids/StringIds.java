/*
 * Holds two public int constants, grouped in one final class.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class StringIds {
    public static final int stringOne = 0x7f140103;
    public static final int stringTwo = 0x7f140104;

}
