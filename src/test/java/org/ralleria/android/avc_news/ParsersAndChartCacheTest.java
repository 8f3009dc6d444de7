/*
 * Checks, under Robolectric, the rules that the chart cache and the vendor and tips parsers keep,
 * reading sample files from the portal folder under test resources. The chart test saves one
 * comparison reply under a FilterKey and expects it back only for an equal key, never for a key
 * whose test or year is the all option. The parser tests expect the XML feeds and JSON lists to
 * fill vendor, link and name objects and to fail whole on malformed input.
 */
package org.ralleria.android.avc_news;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.xmlparse.FeaturesVendorParser;
import ads.xmlparse.ThirdPartyVendorParser;
import ads.xmlparse.VendorParser;
import app.news.ChartOptions;
import app.parse.LinkParser;
import app.parse.NameParser;
import app.vendor.FilterKey;
import app.vendor.FlaggedVendor;
import app.vendor.LinkedVendor;
import app.vendor.Option;
import app.vendor.ReviewData;
import app.vendor.Vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Rules under the charts and the vendor and tips lists: the chart cache key and the feeds' and tips' parsers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersAndChartCacheTest {
    /**
     * Relative path, resolved against the test process's working directory; every file this class
     * reads goes through it.
     */
    private static final String PORTAL = "../src/test/resources/portal/";

    /**
     * Passes the same string as both constructor arguments, so each filter value needs only one
     * word.
     */
    private static Option o(String key) {
        return new Option(key, key);
    }

    /**
     * Slots follow the order of the sample path comparison/consumer/chart1/2026-10-0.json, with
     * the first fixed to consumer and the fourth to 10.
     */
    private static FilterKey key(Option test, Option year, String sort) {
        return new FilterKey(new Option[]{o("consumer"), test, year, o("10"), o(sort)});
    }

    @Test
    public void chartDataIsCachedPerFilterKeyOnlyWithTestAndYearSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String json = new String(Files.readAllBytes(Paths.get(PORTAL + "comparison/consumer/chart1/2026-10-0.json")),
                StandardCharsets.UTF_8);
        // Splices an images field in before the last closing brace; its value is itself a
        // JSON-encoded string holding an empty images array, so a reply ending in "}" now ends in
        // an images entry and then "}".
        json = json.substring(0, json.lastIndexOf('}')) + ", \"images\": \"{\\\"images\\\": []}\"}";
        Option[] filters = {o("consumer"), o("chart1"), o("2026"), o("10"), o("0")};
        FilterKey stored = new FilterKey(filters);
        // The array is changed after the key is built, and the key is still expected to equal the
        // one with sort 0, so the key must not follow later writes to that array.
        filters[4] = o("1");
        assertEquals(key(o("chart1"), o("2026"), "0"), stored);
        assertEquals(key(o("chart1"), o("2026"), "0").hashCode(), stored.hashCode());
        // The same five values in another order must give a different key, so position counts in
        // equality.
        assertNotEquals(new FilterKey(new Option[]{o("chart1"), o("consumer"), o("2026"), o("10"), o("0")}), stored);

        ChartOptions.saveChartData(context, stored, json);
        ReviewData data = ChartOptions.loadChartData(context, key(o("chart1"), o("2026"), "0"));
        assertEquals("chart1", data.getMeta().getChartId());
        assertEquals("Shield Test October 2026", data.getMeta().getTitle());
        assertEquals(2, data.getMonths().size());
        // Same test, year and month but sort 1 finds nothing, since only sort 0 was saved.
        assertNull(ChartOptions.loadChartData(context, key(o("chart1"), o("2026"), "1")));

        // Keys whose test or year is the all option are expected never to be cached: saving under
        // them and loading back gives null, and chart4 stays empty for the real year too.
        Option all = ChartOptions.getAllOption();
        ChartOptions.saveChartData(context, key(all, o("2026"), "0"), json);
        ChartOptions.saveChartData(context, key(o("chart4"), all, "0"), json);
        assertNull(ChartOptions.loadChartData(context, key(all, o("2026"), "0")));
        assertNull(ChartOptions.loadChartData(context, key(o("chart4"), all, "0")));
        assertNull(ChartOptions.loadChartData(context, key(o("chart4"), o("2026"), "0")));
    }

    @Test
    public void xmlFeedsGiveEngineFeaturesAndAwardsAndFailOnBadInput() throws Exception {
        List<Vendor> pc = new ThirdPartyVendorParser().parse(feed("pc-consumer_vendors.xml"));
        assertEquals("Alder", ((LinkedVendor) pc.get(0)).getThirdPartyEngine());
        // A vendor without an engine is expected to give an empty string, not null.
        assertEquals("", ((LinkedVendor) pc.get(1)).getThirdPartyEngine());
        assertTrue(pc.get(0).isApproved());
        assertFalse(pc.get(1).isApproved());
        assertFalse(pc.get(1).hasReportLink());

        FlaggedVendor mobile = (FlaggedVendor) new FeaturesVendorParser().parse(feed("android_vendors.xml")).get(0);
        // attributes a..e are the flags 2, 4, 8, 16, 32
        assertTrue(mobile.hasFlag(2) && mobile.hasFlag(8) && mobile.hasFlag(32));
        assertFalse(mobile.hasFlag(4) || mobile.hasFlag(16));

        Vendor mac = new VendorParser().parse(feed("mac_vendors.xml")).get(0);
        // The mac feed's report link is expected to come back as the absolute URL.
        assertEquals("https://portal.example/tests/lab-review/", mac.getReportUrl());

        // Input with an element closed out of order must raise ParseException rather than return a
        // partial list.
        assertThrows(ParseException.class, () -> new VendorParser().parse(
                new ByteArrayInputStream("<vendors><vendor><name>X</vendors>".getBytes(StandardCharsets.UTF_8))));
        // A null stream is expected to raise IOException.
        assertThrows(IOException.class, () -> new ThirdPartyVendorParser().parse(null));
    }

    @Test
    public void jsonListsFailWholeOnAMissingField() throws Exception {
        // NameParser takes the whole JSON text in its constructor and parses only on parseItems;
        // an item holding just name and url must make the whole call throw.
        assertEquals("Cedar", new NameParser(read("vendors/prev.json")).parseItems().get(0).getTitle());
        assertThrows(JSONException.class, () -> new NameParser("[{\"name\": \"X\", \"url\": \"u\"}]").parseItems());
        // LinkParser follows the same rule: the two tips load, and an item with only title, url
        // and imageUrl fails the whole list.
        assertEquals(2, new LinkParser(read("security-tips.json")).parseLinks().size());
        assertThrows(JSONException.class, () -> new LinkParser(
                "[{\"title\": \"T\", \"url\": \"u\", \"imageUrl\": \"i\"}]").parseLinks());
    }

    private static ByteArrayInputStream feed(String name) throws IOException {
        // Reads the file under xml/ and wraps its UTF-8 bytes as the stream the parsers take.
        return new ByteArrayInputStream(read("xml/" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(PORTAL + path)), StandardCharsets.UTF_8);
    }
}
