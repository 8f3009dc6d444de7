/*
 * Declares the working fields a vendor feed parser fills element by element while BaseXmlParser
 * builds Vendor results.
 */
package ads.xmlparse;

import app.vendor.Vendor;

/**
 * Parser state shared by the vendor feed parsers. It is kept between vendors, so an element a
 * vendor leaves out keeps the previous vendor's value.
 */
public abstract class AbstractVendorParser extends BaseXmlParser<Vendor> {
  protected boolean inVendor, awarded;
  protected String text, vendorName, country, url, awardTag, awardDate, awardReport, logo;
}
