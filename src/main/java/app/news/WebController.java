/*
 * Fetches portal content over HTTP: text from JSON endpoints, HTML pages parsed with Jsoup into
 * survey and test-method items, XML vendor feeds, images, and push-notification registration.
 * Every request passes through portalUrl, which can swap the portal and feed hosts for an address
 * set in a system property. HTTP calls run openConnection, then openStream, then request or
 * fetchText, while HTML pages go through fetchDocument. Text fetches give "" for empty or
 * empty-JSON bodies, and error bodies come back as text instead of exceptions, so callers check
 * the content themselves. Registration posts the token, then opts the device into each
 * notification category.
 */
package app.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.html.HtmlItemParser;
import app.html.SurveyParser;
import app.html.TestMethodParser;
import app.parse.NameParser;
import app.vendor.FilterKey;
import app.vendor.ProductCard;
import app.vendor.SurveyItem;
import app.vendor.Vendor;

import ads.xmlparse.FeaturesVendorParser;
import ads.xmlparse.ThirdPartyVendorParser;
import ads.xmlparse.VendorParser;

import org.ralleria.android.avc_news.Constants;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebController {

    /**
     * Created lazily by getInstance; the class keeps no other state.
     */
    private static WebController instance;

    private WebController() {
        super();
    }

    public static WebController getInstance() {
        if (instance == null)
            instance = new WebController();
        return instance;
    }

    /**
     * With system property avc_news.portal set (e.g. "http://127.0.0.1:41234"), a URL on the
     * portal or feeds host gets that address in place of its scheme and host.
     */
    private static String portalUrl(String url) {
        final String portal = System.getProperty("avc_news.portal");
        if (portal != null && !portal.isEmpty()) {
            // Prefixes are tried in order and the first match is replaced. Neither prefix starts
            // the other, so at most one can match.
            for (String host : new String[]{"https://portal.example", "https://feeds.portal.example"}) {
                if (url.startsWith(host)) {
                    return portal + url.substring(host.length());
                }
            }
        }
        return url;
    }

    /**
     * The URL is rebuilt from its string after the host rewrite. Non-empty data makes the request
     * a form POST: headers are set, output is enabled, and the body is written and closed, which
     * opens the connection. Without data, connect() opens it explicitly.
     */
    private HttpURLConnection openConnection(URL url, String method, String data)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(portalUrl(url.toString())).openConnection();
        conn.setRequestMethod(method);
        conn.setDoInput(true);
        if (!TextUtils.isEmpty(data)) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(data.length()));
            conn.setDoOutput(true);
            OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
            os.write(data);
            os.flush();
            os.close();
        } else {
            conn.connect();
        }
        return conn;
    }

    private InputStream openStream(URL url, String method, String data)
            throws IOException {
        HttpURLConnection conn = openConnection(url, method, data);
        // Non-200 responses with an error body return that body instead of throwing, so callers
        // read server errors as ordinary text and must inspect the content themselves. Any other
        // answer (e.g. 204, or an error without a body) is read through getInputStream.
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getErrorStream() == null
               ? conn.getInputStream() : conn.getErrorStream();
    }

    /**
     * Reads line by line and appends "\n" after each line, so a non-empty result always ends with
     * a newline and CRLF endings become LF. The finally block closes the stream even when reading
     * fails.
     */
    private String request(URL url, String method, String data)
            throws IOException {
        InputStream in = openStream(url, method, data);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        final String NL = "\n";
        StringBuilder buffer = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append(NL);
            }
        } finally {
            in.close();
        }
        return buffer.toString();
    }

    private String fetchText(URL url) throws IOException {
        String response = request(url, "GET", null);
        // Callers get "" instead of an empty body. Only a whole response equal to "{}" or "[]",
        // apart from the line ends request adds, is mapped to "" as well.
        return  TextUtils.isEmpty(response)  ||
                response.trim().equals("{}") ||
                response.trim().equals("[]")   ? "" : response;
    }

    /**
     * Returns the raw category list that setCategoryNotifications parses, or "" when the body is
     * empty.
     */
    private String fetchNotificationCategories(String token) throws IOException {
        final String PN_CATEGORIES_URL =
                "https://portal.example/pnfw/categories/?token=%s&os=Android";
        URL url = new URL(String.format(PN_CATEGORIES_URL, token));
        return fetchText(url);
    }

    public String fetchComparison(FilterKey key) throws IOException {
        // Returns null for a missing or empty key, which callers can tell apart from the "" that
        // fetchText gives for an empty response.
        if (key == null || key.size() <= 0) { return null; }
        // The query carries the key values of five filter fields, appended in this order.
        URL url = new URL("https://portal.example/wp-admin/admin-ajax.php?action=comparison" +
                        "&usertype=" + key.getUserType().getKey() +
                        "&chart=" + key.getTest().getKey() +
                        "&year=" + key.getYear().getKey() +
                        "&month=" + key.getMonth().getKey() +
                        "&sort=" + key.getSort().getKey() +
                        "&lang=en");
        return fetchText(url);
    }

    public String fetchChartData(FilterKey key) throws IOException {
        if (key == null || key.size() <= 0) { return null; }
        // Only the user type from the key goes into the query, but the size check still needs a
        // non-empty key.
        URL url = new URL("https://portal.example/wp-admin/admin-ajax.php?action=chartdata_tests" +
                        "&usertype=" + key.getUserType().getKey() +
                        "&lang=en");
        return fetchText(url);
    }

    public Bitmap fetchBitmap(URL url) throws IOException {
        // try-with-resources closes the stream after decoding. BitmapFactory.decodeStream returns
        // null for data it cannot decode, which includes an error body handed back by openStream.
        try (InputStream stream = openStream(url, "GET", null)) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    public String fetchSecurityTips() throws IOException {
        URL url = new URL("https://portal.example/wp-json/portal/v1/news-app/it-security-tips");
        return fetchText(url);
    }

    private Document fetchDocument(String url) throws IOException {
        // Jsoup fetches and parses in one step on its own connection, so only the host rewrite is
        // shared with the other requests.
        return Jsoup.connect(portalUrl(url)).get();
    }

    // Only loads when pos falls on a page boundary.
    public String fetchNewsPage(int pos, int itemsPerPage) throws IOException {
        final String BASE_NEWS_PAGE_URL =
                "https://portal.example/wp-json/portal/v1/news-app/portal-news/?page=";
        // The page number is pos / itemsPerPage; for example, itemsPerPage 10 and pos 20 load page
        // 2, while pos 25 returns null. An itemsPerPage of 0 throws ArithmeticException.
        if ((pos % itemsPerPage) == 0) {
            URL url = new URL(BASE_NEWS_PAGE_URL + (pos / itemsPerPage));
            return fetchText(url);
        } else {
            return null;
        }
    }

    /**
     * Each list item matched by the selector becomes a SurveyItem. An item that fails to parse is
     * logged and skipped, so one bad entry does not lose the whole list.
     */
    public List<SurveyItem> fetchSurveys() throws IOException {
        final String BASE_URL = "https://portal.example/security-and-usage-surveys";
        final String ITEMS_QUERY = "#main-content .testlinks li";
        Document doc = fetchDocument(BASE_URL);
        Elements divs = doc.select(ITEMS_QUERY);
        List<SurveyItem> res = new ArrayList<>();
        HtmlItemParser parser = new SurveyParser();
        for (int i = 0; i < divs.size(); i++) {
            Element e = divs.get(i);
            try {
                SurveyItem item = new SurveyItem(parser.parseTitle(e), parser.parseLink(e));
                res.add(item);
            } catch (HtmlParseException err) {
                if (err.getMessage() != null) {
                    Log.d("WebController PARSE", err.getMessage());
                }
            }
        }
        return res;
    }

    /**
     * Follows the same select, parse and skip-on-failure loop as fetchSurveys, with four parsed
     * fields per card.
     */
    public List<ProductCard> fetchTestMethods() throws IOException {
        final String BASE_URL = "https://portal.example/test-methods/";
        final String ITEMS_QUERY = "#methoden article.methode";
        Document doc = fetchDocument(BASE_URL);
        Elements articles = doc.select(ITEMS_QUERY);
        List<ProductCard> res = new ArrayList<>();
        final TestMethodParser p = new TestMethodParser();
        for (int i = 0; i < articles.size(); i++) {
            Element e = articles.get(i);
            try {
                ProductCard item =
                        new ProductCard(p.parseTitle(e), p.parseDescription(e), p.parseLink(e), p.parseImage(e));
                res.add(item);
            } catch (HtmlParseException err) {
                if (err.getMessage() != null) {
                    Log.d("WebController PARSE", err.getMessage());
                }
            }
        }
        return res;
    }

    /**
     * The vendor type picks the base path, and any type other than MAIN or PREVIOUS throws
     * IllegalArgumentException. Unless ignoreUserType is set, a consumer or enterprise segment is
     * appended, and any other user type throws as well. A JSONException from parsing is rethrown
     * as ParseException at offset 0.
     */
    private List<Vendor> fetchVendorsFromApi(Constants.UserType userType,
                                             Constants.Vendor.Type vendorType,
                                             boolean ignoreUserType)  throws IOException, ParseException {
        String base;
        if (vendorType == Constants.Vendor.Type.MAIN) {
            base = "https://portal.example/wp-json/portal/v1/news-app/test-series-vendors/main";
        }else if (vendorType == Constants.Vendor.Type.PREVIOUS) {
            base = "https://portal.example/wp-json/portal/v1/news-app/test-series-vendors/prev";
        }else {
            throw new IllegalArgumentException("Vendor type not supported.");
        }

        if (!ignoreUserType) {
            if (userType == Constants.UserType.CONSUMER) {
                base += "/consumer";
            } else if (userType == Constants.UserType.ENTERPRISE) {
                base += "/enterprise";
            } else {
                throw new IllegalArgumentException("User type not supported.");
            }
        }
        String json = fetchText(new URL(base));
        try {
            return new NameParser(json).parseItems();
        }catch(JSONException err) {
            throw new ParseException("Invalid JSON", 0);
        }
    }

    private List<Vendor> fetchAndroidVendors() throws IOException {
        final String BASE_URL_ANDROID =
                "https://feeds.portal.example/data/xml/android_vendors.xml";
        URL url = new URL(BASE_URL_ANDROID);
        // The stream is closed once the parser returns. The three XML fetches differ only in their
        // URL and parser class.
        try (InputStream stream = openStream(url, "GET", null)) {
            FeaturesVendorParser p = new FeaturesVendorParser();
            return p.parse(stream);
        }
    }

    private List<Vendor> fetchMacVendors() throws IOException {
        final String BASE_URL_MAC =
                "https://feeds.portal.example/data/xml/mac_vendors.xml";
        URL url = new URL(BASE_URL_MAC);
        try (InputStream stream = openStream(url, "GET", null)) {
            VendorParser p = new VendorParser();
            return p.parse(stream);
        }
    }

    /**
     * The user type picks the consumer or enterprise feed; any other type throws before a
     * connection is opened.
     */
    private List<Vendor> fetchPcVendors(Constants.UserType userType) throws IOException {
        final String BASE_URL_3RD_PARTY_CONSUMER =
                "https://feeds.portal.example/data/xml/pc-consumer_vendors.xml";
        final String BASE_URL_3RD_PARTY_ENT =
                "https://feeds.portal.example/data/xml/pc-enterprise_vendors.xml";
        URL url;
        if (userType == Constants.UserType.CONSUMER) {
            url = new URL(BASE_URL_3RD_PARTY_CONSUMER);
        } else if (userType == Constants.UserType.ENTERPRISE) {
            url = new URL(BASE_URL_3RD_PARTY_ENT);
        } else {
            throw new IllegalArgumentException("User type not supported.");
        }
        try (InputStream stream = openStream(url, "GET", null)) {
            ThirdPartyVendorParser p = new ThirdPartyVendorParser();
            return p.parse(stream);
        }
    }

    public List<Vendor> fetchVendors(Constants.UserType userType,
                                     Constants.Vendor.Type vendorType,
                                     boolean ignoreUserType) throws IOException, ParseException {
        // Dispatches on vendor type. PC uses the user type, MAC and MOBILE ignore both user
        // arguments, and MAIN and PREVIOUS go to the JSON API. Any other type returns null, and a
        // null type throws NullPointerException from the switch.
        switch (vendorType) {
            case PC:
                return fetchPcVendors(userType);
            case MAC:
                return fetchMacVendors();
            case MOBILE:
                return fetchAndroidVendors();
            case MAIN :
                return fetchVendorsFromApi(userType, Constants.Vendor.Type.MAIN, ignoreUserType);
            case PREVIOUS:
                return fetchVendorsFromApi(userType, Constants.Vendor.Type.PREVIOUS, ignoreUserType);
            default:
                return null;
        }
    }

    /**
     * Registration must succeed before the category calls run. Afterwards, every category is set
     * with exclude false, which opts the device in.
     */
    public void registerNotifications(String token) throws IOException, JSONException {
        final String PN_BASE_URL = "https://portal.example/pnfw/register/";
        URL postUrl = new URL(PN_BASE_URL);
        String data = "token=" + token + "&os=Android";
        String response = request(postUrl, "POST", data);
        // openStream returns error bodies as text, so the response content is checked here, and
        // the body becomes the exception message.
        if (NetworkUtils.isErrorResponse(response)) {
            throw new IOException(response);
        }
        setCategoryNotifications(false, token);
    }

    /**
     * Gets the category list, expects an object with a "categories" array, and then sends one POST
     * per category with its id and the exclude flag. The responses to these posts are not checked.
     */
    public void setCategoryNotifications(boolean exclude, String token) throws IOException, JSONException {
        final String PN_CATEGORIES_URL = "https://portal.example/pnfw/categories/";
        final String PN_TOKEN = "token=";
        final String PN_OS = "&os=Android";
        final String PN_CATEGORY_ID = "&id=";
        final String PN_EXCLUDE = "&exclude=";

        final String NO_DATA = "";
        String getResponse = "";
        final String TAG = "WebController";
        JSONArray categories;
        try {
            getResponse = fetchNotificationCategories(token);
            categories = new JSONObject(getResponse).getJSONArray("categories");
        } catch (JSONException err) {
           // An empty response reaches this point too, because new JSONObject("") throws
           // JSONException, so the rethrown message is then "".
           throw new JSONException(getResponse);
        }
        for (int i=0; i<categories.length(); i++) {
            JSONObject category = null;
            try {
                category = categories.getJSONObject(i);
                URL postUrl = new URL(PN_CATEGORIES_URL);
                String data = PN_TOKEN + token + PN_OS +
                        PN_CATEGORY_ID + category.getInt("id") + PN_EXCLUDE + exclude;
                request(postUrl, "POST", data);
            } catch (JSONException err) {
                if (category == null) {
                    Log.d(TAG, "Failed to parse category at position \'" + Integer.toString(i) + "\'");
                } else {
                    // If the category has no "name", this getString throws JSONException out of
                    // the method.
                    Log.d(TAG, "Failed to set notifications for category \'" + category.getString("name") + "\'");
                }
            } catch (IOException e) {
               // An IOException ends the loop with an empty message. Categories posted before it
               // keep their new setting.
               throw new IOException(NO_DATA);
            }
        }
    }

    /**
     * Posts the token to the unregister endpoint and throws with the response body as the message
     * when the content is an error; no category calls follow.
     */
    public void unregisterNotifications(String token) throws IOException {
        final String PN_BASE_URL = "https://portal.example/pnfw/unregister/";
        URL postUrl = new URL(PN_BASE_URL);
        String data = "token=" + token + "&os=Android";
        String response = request(postUrl, "POST", data);
        if (NetworkUtils.isErrorResponse(response)) {
            throw new IOException(response);
        }
    }
}
