package ads.xmlparse;

import app.vendor.Award;
import app.vendor.SimpleVendor;

import org.xmlpull.v1.XmlPullParser;

public class VendorParser extends AbstractVendorParser {
  protected void parseXml(XmlPullParser parser) {
    int event = 0;
    try {
      event = parser.getEventType();
      String price = "";
      while (event != XmlPullParser.END_DOCUMENT) {
        String name = parser.getName();
        switch (event) {
          // getName is null on text events, so the switch on name is only reached for tags.
          case XmlPullParser.START_TAG:
            // Each element starts with no text, so an empty one gives "".
            text = "";
            switch (name) {
              case "vendor":
                inVendor = true;
                break;
              case "aw_type":
                // With namespaces off, the null namespace matches the plain "tag" attribute. The
                // value is null when the attribute is absent.
                awardTag = parser.getAttributeValue(null, "tag");
                break;
              case "features":
                break;
            }
            break;
          case XmlPullParser.TEXT:
            // Text outside a vendor is dropped. An empty element has no text event, so its text
            // stays "".
            if (inVendor) {
              text = parser.getText();
            }
            break;
          case XmlPullParser.END_TAG:
            if (inVendor) {
              switch (name) {
                case "vendor":
                  // Builds the vendor from whatever the fields hold when the vendor closes.
                  entries.add(new SimpleVendor(vendorName, country, url, new Award(awarded, awardTag, awardDate, awardReport), logo, null, price));
                  inVendor = false;
                  break;
                case "aw_date":
                  awardDate = text;
                  break;
                case "aw_type":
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
      // sneakyThrow never returns. The throw only tells the compiler that this path ends.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
