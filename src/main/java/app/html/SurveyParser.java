/*
 * The title and the inherited link both come from the same first anchor with an href.
 */
package app.html;

import app.news.HtmlParseException;

import org.jsoup.nodes.Element;

/**
 * A survey item: the title is the text of its link.
 */
public class SurveyParser extends HtmlItemParser {

    @Override
    public String parseTitle(Element e) throws HtmlParseException {
        return find(e, "a[href]").text();
    }
}
