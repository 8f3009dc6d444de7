/*
 * Each part is the first element matching its selector in document order, read through the
 * inherited find, so a missing part throws.
 */
package app.html;

import app.news.HtmlParseException;

import org.jsoup.nodes.Element;

/**
 * A test method article: heading, link, image and the first paragraph as description.
 */
public class TestMethodParser extends HtmlItemParser {

    @Override
    public String parseTitle(Element e) throws HtmlParseException {
        // The selector list matches whichever heading comes first in the item, whatever its level.
        return find(e, "h1, h2, h3, h4, h5, h6").text();
    }

    public String parseImage(Element e) throws HtmlParseException {
        return find(e, "img[src]").attr("src");
    }

    public String parseDescription(Element e) throws HtmlParseException {
        return find(e, "p").text();
    }
}
