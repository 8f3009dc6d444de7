package app.vendor;

/**
 * This class represents a Vendor with code value
 */
public class LinkedVendor extends Vendor {
    private final String code;

    /**
     * The code is kept here and takes no part in Vendor's equals or hashCode.
     */
    public LinkedVendor(String name, String country, String url, Award award, String note, String code) {
        super(name, country, url, award, note);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
