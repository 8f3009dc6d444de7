/*
 * Walks the pull-parser events of a vendor list and adds one LinkedVendor to entries at each
 * closing vendor tag. Each one is built from the child elements' text, stored in the inherited
 * fields, and from a local engine value. Nothing is reset when a new vendor starts, so missing
 * elements keep the previous vendor's values.
 */
package ads.xmlparse;

import app.vendor.Award;
import app.vendor.LinkedVendor;

import org.xmlpull.v1.XmlPullParser;

public class ThirdPartyVendorParser extends AbstractVendorParser {
  protected void parseXml(XmlPullParser parser) {
    int event = 0;
    try {
      event = parser.getEventType();
      // Starts as "" and is kept across vendors, so a vendor with no thirdpartyengine element
      // reuses the last one seen.
      String thirdPartyEngine = "";

      while (event != XmlPullParser.END_DOCUMENT) {
        String name = parser.getName();
        switch (event) {
          case XmlPullParser.START_TAG:
            // getName is null on text events, so this switch only runs for start tags. Each
            // element starts with no text, so an empty one gives "".
            text = "";
            switch (name) {
              case "vendor":
                inVendor = true;
                break;
              case "aw_type":
                // The tag attribute is read at the start tag and is null when absent; awarded is
                // set later from the element's text.
                awardTag = parser.getAttributeValue(null, "tag");
            }
            break;
          case XmlPullParser.TEXT:
            // Text outside a vendor is ignored.
            if (inVendor) {
              text = parser.getText();
            }
            break;
          case XmlPullParser.END_TAG:
            if (inVendor) {
              switch (name) {
                case "vendor":
                  // Children close before their vendor does, so by now the fields hold the values
                  // this vendor gave.
                  entries.add(new LinkedVendor(vendorName, country, url, new Award(awarded, awardTag, awardDate, awardReport), logo, thirdPartyEngine));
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
                case "thirdpartyengine":
                  // Only the engine text is trimmed; the other fields keep any surrounding
                  // whitespace.
                  thirdPartyEngine = text.trim();
                  break;
                case "country":
                  country = text;
              }
            }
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
