package app.vendor;

/**
 * This class represents a Vendor with the third-party engine it uses
 */
public class LinkedVendor extends Vendor {
    private final String thirdPartyEngine;

    /**
     * The engine is kept here and takes no part in Vendor's equals or hashCode.
     */
    public LinkedVendor(String name, String country, String url, Award award, String logoUrl, String thirdPartyEngine) {
        super(name, country, url, award, logoUrl);
        this.thirdPartyEngine = thirdPartyEngine;
    }

    public String getThirdPartyEngine() {
        return thirdPartyEngine;
    }
}
