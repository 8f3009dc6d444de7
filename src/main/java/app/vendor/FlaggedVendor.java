package app.vendor;

/**
 * A Vendor with properties that can be expressed with a bitmask
 */
public class FlaggedVendor extends Vendor {
    private final int flags;
    private final String price;

    public FlaggedVendor(String name, String country, String url, Award award, String logoUrl, int flags, String price) {
        super(name, country, url, award, logoUrl);
        this.flags = flags;
        this.price = price;
    }

    public boolean hasFlag(int flag) {
        // This is true only when every bit of flag is set. For 0b0110 both bits are required, and
        // 0 always matches.
        return (flags & flag) == flag;
    }
}
