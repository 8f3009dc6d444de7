package app.vendor;

/**
 * A Vendor with extra attributes
 */
public class SimpleVendor extends Vendor {
    private final String code;
    private final String price;

    /**
     * Code and price are kept here and are not part of equals or hashCode.
     */
    public SimpleVendor(String name, String country, String url, Award award, String logoUrl, String code, String price) {
        super(name, country, url, award, logoUrl);
        this.code = code;
        this.price = price;
    }
}
