package app.vendor;

/**
 * A Vendor with properties that can be expressed with a bitmask
 */
public class FlaggedVendor extends Vendor {
    private final int flags;
    private final String tag;

    public FlaggedVendor(String name, String country, String url, Award award, String note, int flags, String code) {
        super(name, country, url, award, note);
        this.flags = flags;
        this.tag = code;
    }

    public boolean hasFlag(int flag) {
        // This is true only when every bit of flag is set. For 0b0110 both bits are required, and
        // 0 always matches.
        return (flags & flag) == flag;
    }
}
