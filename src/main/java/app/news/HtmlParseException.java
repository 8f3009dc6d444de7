/*
 * Signals an HTML element that could not be parsed, always with error offset 0.
 */
package app.news;

import java.text.ParseException;

public class HtmlParseException extends ParseException {
    public HtmlParseException() {
        super("Could not parse HTML element.", 0);
    }
}
