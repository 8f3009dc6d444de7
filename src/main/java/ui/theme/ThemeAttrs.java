/*
 * Holds constant int arrays named as attribute sets and groups of small int constants. The
 * constant groups are ALIGN, FLAG, LEVEL and MODE, each numbered from zero. Each array lists its
 * values in ascending order.
 */
package ui.theme;

public final class ThemeAttrs {

    /**
     * ALIGN values run 0 to 2, each matching its name.
     */
    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_ONE = 1;
    public static final int ALIGN_TWO = 2;
    /**
     * Eleven values in ascending order. The first, 16842960, also appears as the second entry of
     * ATTRS_QUINARY.
     */
    public static final int ATTRS_PRIMARY[] = {
    		16842960
    		, 2130968918
    		, 2130968969
    		, 2130968979
    		, 2130969160
    		,2130969430
    		, 2130969431
    		, 2130969432
    		,2130969433
    		, 2130969434
    		, 2130969468
    		};
    
    public static final int ATTRS_QUATERNARY[] = {
        2130969542
    };
    public static final int ATTRS_QUINARY[] = {
        16842753, 16842960, 2130969474
    };
    public static final int ATTRS_SECONDARY[] = {
        16842755, 16843245, 2130968633, 2130969388
    };
    public static final int ATTRS_TERTIARY[] = {
        16844014, 2130968578, 2130969319, 2130969752
    };
    /**
     * Declared out of numeric order (THREE before TWO), but each value still matches its name, 0
     * to 3.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_TWO = 2;
    /**
     * LEVEL uses the same 0 to 3 numbering as FLAG.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;
    /**
     * MODE values run 0 to 10 and match their names. They are listed alphabetically, not by value.
     */
    public static final int MODE_EIGHT = 8;
    public static final int MODE_FIVE = 5;
    public static final int MODE_FOUR = 4;
    public static final int MODE_NINE = 9;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_SIX = 6;
    public static final int MODE_TEN = 10;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;

    
}
