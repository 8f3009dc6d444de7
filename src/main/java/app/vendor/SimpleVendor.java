package app.vendor;

/**
 * A Vendor with extra attributes
 */
public class SimpleVendor extends Vendor {
    private final String code;
    private final String region;

    /**
     * Code and region are kept here and are not part of equals or hashCode.
     */
    public SimpleVendor(String name, String country, String url, Award award, String note, String code, String region) {
        super(name, country, url, award, note);
        this.code = code;
        this.region = region;
    }
}
