/*
 * Base for the portal list-item parsers: subclasses supply the title, while all share a link
 * reader and find, which turns a missing selector match into HtmlParseException.
 */
package app.html;

import app.news.HtmlParseException;

import org.jsoup.nodes.Element;

/**
 * Reads a list item of a portal page. A part the item lacks throws HtmlParseException.
 */
public abstract class HtmlItemParser {

    public abstract String parseTitle(Element e) throws HtmlParseException;

    public String parseLink(Element e) throws HtmlParseException {
        // Takes the first anchor with an href in document order and returns the attribute as
        // written.
        return find(e, "a[href]").attr("href");
    }

    protected Element find(Element e, String query) throws HtmlParseException {
        Element found = e.selectFirst(query);
        if (found == null) {
            throw new HtmlParseException();
        }
        return found;
    }
}
