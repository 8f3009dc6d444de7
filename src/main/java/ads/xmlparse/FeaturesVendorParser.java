/*
 * Walks the pull-parser events of a vendor list, keeping each child element's text in the
 * inherited fields and adding one FlaggedVendor to entries when a vendor element closes. Fields
 * are not cleared between vendors, so a vendor that lacks an element keeps the previous vendor's
 * value. The local price and features carry over the same way.
 */
package ads.xmlparse;

import app.vendor.Award;
import app.vendor.FlaggedVendor;

import org.xmlpull.v1.XmlPullParser;

public class FeaturesVendorParser extends AbstractVendorParser {
  protected void parseXml(XmlPullParser parser) {
    int event = 0;
    try {
      event = parser.getEventType();
      String price = "";
      int features = 0;
      while (event != XmlPullParser.END_DOCUMENT) {
        // getName is null for text events; only the tag branches below switch on it.
        String name = parser.getName();
        switch (event) {
          case XmlPullParser.START_TAG:
            // Each element starts with no text, so an empty one gives "".
            text = "";
            switch (name) {
              case "vendor":
                inVendor = true;
                break;
              case "aw_type":
                awardTag = parser.getAttributeValue(null, "tag");
                break;
              case "features":
                // every attribute set to "1" sets the bit at (index + 1)
                features = 0;
                // Example: attributes "1", "0", "1" match at i = 0 and i = 2, giving 2 + 8 = 10.
                // Bit 0 is never set, and only an exact "1" counts.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                  if (parser.getAttributeValue(i).equals("1")) {
                    features |= (int) Math.pow(2D, i + 1);
                  }
                }
                break;
            }
            break;
          case XmlPullParser.TEXT:
            // An empty element produces no text event, so its text stays "".
            if (inVendor) {
              text = parser.getText();
            }
            break;
          case XmlPullParser.END_TAG:
            if (inVendor) {
              switch (name) {
                case "vendor":
                  // The vendor is built from whatever the fields hold now, so its child elements
                  // must close before it does.
                  entries.add(new FlaggedVendor(vendorName, country, url, new Award(awarded, awardTag, awardDate, awardReport), logo, features, price));
                  inVendor = false;
                  break;
                case "aw_date":
                  awardDate = text;
                  break;
                case "aw_type":
                  // Only text that is exactly "1" marks an award; any other text, including "",
                  // gives false.
                  awarded = text.equals("1");
                  break;
                case "aw_report":
                  awardReport = text;
                  break;
                case "url":
                  url = text;
                  break;
                case "logo":
                  logo = text;
                  break;
                case "name":
                  vendorName = text;
                  break;
                case "price":
                  price = text;
                  break;
                case "country":
                  country = text;
              }
            }
            break;
          default:
            break;
        }
        event = parser.next();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
