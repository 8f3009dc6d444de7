/*
 * Lower-level checks under the news tab. They cover ArticleParser on one JSON array, the messages
 * ArticlesViewModel posts for a broken and a missing page, ArticleStore's bookmark and read flags,
 * and ArticleAdapter's filter. Asynchronous results are awaited with waitUntil, which alternates
 * advancing the main looper with real sleeps so work on other threads can post back. The filter
 * test records each showFilteredItems call through a proxy listener, separating calls with a bar.
 */
package org.ralleria.android.avc_news;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.junit.Test;

import app.adapters.ArticleAdapter;
import app.news.ArticleStore;
import app.news.PreferenceStore;
import app.parse.ArticleParser;
import app.vendor.PostedItem;
import org.ralleria.android.avc_news.models.view.ArticlesViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the news job rests on: parsing, load errors, the read and bookmark store, the filter. */
public class NewsRulesTest extends PortalTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void parserReadsEveryFieldAndRejectsMissingKeysOrBadDates() throws Exception {
        // desc holds bracketed tags, which the parser drops before trimming. 'Lead [caption] text
        // [&hellip;]' becomes 'Lead  text', keeping the double space inside.
        List<PostedItem> items = new ArticleParser("[{\"title\":\"T\",\"date\":\"2024-03-01 10:20:30\","
                + "\"desc\":\"Lead [caption] text [&hellip;]\",\"url\":\"https://portal.example/n/\","
                + "\"imageUrl\":\"https://portal.example/i.png\"}]").parseArticles();
        PostedItem item = items.get(0);
        assertEquals("T", item.getTitle());
        // The date is read as local time in the yyyy-MM-dd HH:mm:ss pattern, so the expected value
        // is parsed the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse("2024-03-01 10:20:30"), item.getDate());
        assertEquals("Lead  text", item.getSubtitle());
        assertEquals("https://portal.example/n/", item.getUrl());
        assertEquals("https://portal.example/i.png", item.getImageUrl());

        // A missing key throws JSONException instead of producing a partial item. A date in
        // another format throws ParseException.
        assertThrows(JSONException.class, () -> new ArticleParser("[{\"title\":\"T\"}]").parseArticles());
        assertThrows(ParseException.class, () -> new ArticleParser("[{\"title\":\"T\",\"date\":\"01.03.2024\","
                + "\"desc\":\"\",\"url\":\"\",\"imageUrl\":\"\"}]").parseArticles());
    }

    @Test
    public void brokenPageIsAServerErrorAndAnEmptyOneMeansNoFurtherArticles() {
        // news/page-3.json lacks keys, page-2 is missing
        assertEquals("Articles could not be loaded: server error", loadError(30));
        assertEquals("No further articles", loadError(20));
    }

    @Test
    public void bookmarkAndReadFlagsSurviveTheStore() {
        // Bookmarking stores the whole item, and marking it read updates that stored copy, so one
        // entry carries both flags.
        PostedItem item = item("Kept", 1000);
        ArticleStore.setBookmarked(app, item, true);
        ArticleStore.markAsRead(app, item);
        PostedItem stored = ArticleStore.loadArticles(app).get(0);
        assertEquals(Arrays.asList("Kept", item.getDate(), "https://portal.example/kept/", true, true),
                Arrays.asList(stored.getTitle(), stored.getDate(), stored.getUrl(), stored.isBookmarked(), stored.isRead()));
        assertTrue(ArticleStore.isBookmarked(app, item));

        // A new item with the same title and date unbookmarks the stored one, so items match by
        // content, not by identity. The entry leaves loadArticles, but its read flag survives.
        ArticleStore.setBookmarked(app, item(stored.getTitle(), 1000), false);
        assertTrue(ArticleStore.loadArticles(app).isEmpty());
        assertFalse(ArticleStore.isBookmarked(app, item));
        assertTrue(ArticleStore.isRead(app, item));
    }

    @Test
    public void filterKeepsUnreadAfterTheStartupDateAndBookmarksFromTheStore() {
        // UNREAD compares item dates with this startup date: an item a day after it counts as
        // unread, one a day before does not.
        PreferenceStore.setStartupDate(app);
        long now = System.currentTimeMillis();
        PostedItem fresh = item("Fresh", now + DAY), read = item("Read", now + DAY), old = item("Old", now - DAY);
        // Flagged read in memory only, not in the store, and UNREAD still drops it.
        read.setRead(true);
        ArticleStore.setBookmarked(app, old, true);
        ArticleAdapter adapter = new ArticleAdapter(app);
        List<String> shown = new ArrayList<>();
        // A proxy implements the listener, so the test needs no full implementation. Every other
        // callback is answered with null.
        adapter.setListener((ArticleAdapter.ArticleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ArticleAdapter.ArticleListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showFilteredItems")) {
                        for (Object each : (List<?>) args[0]) {
                            shown.add(((PostedItem) each).getTitle());
                        }
                        shown.add("|");
                    }
                    return null;
                }));
        adapter.setItems(new ArrayList<>(Arrays.asList(fresh, read, old)));
        // Filtering runs asynchronously, so each filter waits for its own result before the next
        // one starts.
        for (String filter : new String[]{"UNREAD", "BOOKMARKED", "all"}) {
            int before = shown.size();
            adapter.getFilter().filter(filter);
            waitUntil(() -> shown.size() > before);
        }
        // UNREAD keeps only Fresh. BOOKMARKED keeps Old, the stored bookmark. all keeps all three
        // in their given order.
        assertEquals(Arrays.asList("Fresh", "|", "Old", "|", "Fresh", "Read", "Old", "|"), shown);
    }

    private String loadError(int shown) {
        // A fresh view model on each call. The argument to load is the count already shown.
        ArticlesViewModel model = new ArticlesViewModel(app);
        model.load(shown);
        waitUntil(() -> model.getMessages().getValue() != null);
        return model.getMessages().getValue().getMessage();
    }

    private static PostedItem item(String title, long date) {
        // The URL path is the lower-cased title, so 'Kept' gives the /kept/ path checked in the
        // store test.
        return new PostedItem(title, new Date(date), "About " + title, "https://portal.example/" + title.toLowerCase() + "/", "");
    }

    /**
     * Polls up to 200 times. Each round idles the looper 20 ms of virtual time and sleeps 50 ms of
     * real time, about ten seconds in all before the final assert fails.
     */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError, so an interrupt fails the test instead of being
                // swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
