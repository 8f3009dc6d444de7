/*
 * Runs a pull parser over an XML stream and lets the subclass's parseXml fill the shared entries
 * list, at most once per instance. Checked failures come out unchecked.
 */
package ads.xmlparse;

import app.model.BaseItem;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseXmlParser<T extends BaseItem> {
  private void parseStream(InputStream stream) {
    try {
      if (stream == null) {
        throw new IOException("No input stream to parse");
      }
      try {
        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();
        // Namespace processing is off, so getName returns tag names as written, prefixes included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(stream, null);
        parseXml(parser);
      } catch (XmlPullParserException e) {
        // Parser errors become a ParseException at offset 0, and the outer catch then rethrows
        // everything unchecked.
        throw new ParseException(e.getMessage(), 0);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  protected abstract void parseXml(XmlPullParser parser);

  protected List<T> entries;

  public List<T> parse(InputStream stream) {
    // entries is set before parsing starts, so any later call returns the existing list and
    // ignores its stream, even after a parse that threw.
    if (entries == null) {
      entries = new ArrayList<>();
      parseStream(stream);
    }
    return this.entries;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
