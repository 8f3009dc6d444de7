/*
 * End-to-end Robolectric tests of the news tab against the test portal. Each test starts
 * MainActivity, finds article rows by title, and checks tags, badges, filters, paging, bookmarks,
 * the web screen and error text. State passes between activities through ArticleStore and
 * PreferenceStore, which is why a second MainActivity shows what the first one stored. The filter
 * and drag helpers work the filter dialog and a scroll gesture.
 */
package org.ralleria.android.avc_news;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.news.ArticleStore;
import app.news.PreferenceStore;
import app.vendor.PostedItem;
import org.ralleria.android.avc_news.view.activities.MainActivity;
import org.ralleria.android.avc_news.view.activities.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab. page-0 holds ten articles, one dated after today; page-1 one more. */
public class NewsJobTest extends PortalTest {
    /**
     * These titles and this URL appear in the portal's page-0 data. NEW_TITLE is the article the
     * tests expect to carry the new tag; OLD_TITLE is an older one.
     */
    private static final String NEW_TITLE = "Ransomware test results";
    private static final String NEW_URL = "https://portal.example/news/ransomware/";
    private static final String OLD_TITLE = "Old lab notes";

    @Test
    public void firstPageShowsArticles() {
        MainActivity main = startMain().get();
        View fresh = row(main, NEW_TITLE);
        View old = row(main, OLD_TITLE);
        // The row icon loads asynchronously, so the test waits for a drawable before checking
        // tags.
        waitFor(main, () -> ((ImageView) fresh.findViewById(R.id.icon)).getDrawable() != null);
        // Only the new article shows its tag. The older row hides the whole tag layout, and the
        // news tab badge counts the single new article.
        assertTrue(fresh.findViewById(R.id.tag_new).isShown());
        assertEquals(View.GONE, old.findViewById(R.id.tag_layout).getVisibility());
        BottomNavigationView tabs = main.findViewById(R.id.bottom_nav_view);
        assertEquals(1, tabs.getBadge(R.id.nav_news).getNumber());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = startMain().get();
        waitForText(main, NEW_TITLE);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Drags again on each poll until page-1's article appears, because one drag may not reach
        // the end of the list.
        waitFor(main, () -> {
            drag(list);
            return findText(main, "Second page note") != null;
        });
        // Ten articles from page-0 plus one from page-1.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheArticleInTheWebScreenAndMarksItRead() {
        MainActivity main = startMain().get();
        tap(main, NEW_TITLE);
        // Tapping a row does not load the URL in place. It starts WebActivity, which the test then
        // launches with the captured intent.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity screen = start(WebActivity.class, web).get();
        assertEquals(NEW_URL, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Coming back from the web screen marks the row read: the seen tag shows and the news
        // badge goes away. A fresh MainActivity reads the same flag back from the store.
        View row = row(main, NEW_TITLE);
        waitFor(main, () -> row.findViewById(R.id.tag_seen).isShown());
        assertNull(((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).getBadge(R.id.nav_news));
        MainActivity again = start(MainActivity.class, null).get();
        View reloaded = row(again, NEW_TITLE);
        waitFor(again, () -> reloaded.findViewById(R.id.tag_seen).isShown());

        // The open button sends a plain VIEW intent for the article URL. Share wraps its text
        // intent in a chooser, so the text sits inside EXTRA_INTENT.
        row.findViewById(R.id.btn_open).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(NEW_URL, open.getDataString());
        row.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a colon and a newline, then the URL.
        assertEquals(NEW_TITLE + ":\n" + NEW_URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bookmarkShowsUnderBookmarkedUntilUnchecked() {
        MainActivity main = startMain().get();
        // Clicking the checkbox stores the bookmark at once, and the second activity proves it was
        // persisted.
        row(main, OLD_TITLE).findViewById(R.id.cb_bookmark).performClick();
        MainActivity again = start(MainActivity.class, null).get();
        assertTrue(((CheckBox) row(again, OLD_TITLE).findViewById(R.id.cb_bookmark)).isChecked());
        filter(main, 2);
        waitFor(main, () -> findText(main, NEW_TITLE) == null);
        assertEquals("Showing bookmarked articles", ShadowToast.getTextOfLatestToast());
        View row = row(main, OLD_TITLE);
        // Rows hide the checkbox under BOOKMARKED, so the bookmark is removed under ALL below.
        assertEquals(View.GONE, row.findViewById(R.id.cb_bookmark).getVisibility());

        filter(main, 0);
        row(main, NEW_TITLE);
        // Unchecking under ALL removes the only bookmark, so BOOKMARKED then shows its empty-state
        // text.
        row(main, OLD_TITLE).findViewById(R.id.cb_bookmark).performClick();
        filter(main, 2);
        waitForText(main, "No BOOKMARKED articles");
    }

    @Test
    public void refreshUnderAFilterShowingAsManyArticlesEndsLoading() {
        // Ten bookmarks that exist only in the store, none of them portal articles, so BOOKMARKED
        // shows exactly these ten.
        for (int i = 0; i < 10; i++) {
            ArticleStore.setBookmarked(app, new PostedItem("Kept " + i, new Date(), "", "https://portal.example/kept/" + i + "/", ""), true);
        }
        MainActivity main = startMain().get();
        waitForText(main, OLD_TITLE);
        filter(main, 2);
        waitFor(main, () -> findText(main, OLD_TITLE) == null);
        // page-0 brings ten articles, no more than the ten bookmarked ones shown; ALL then shows them
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        // The refresh must end even though the visible count does not grow. The filter item being
        // enabled again shows the load has finished.
        waitFor(main, () -> !refresh.isRefreshing());
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_filter_articles).isEnabled());
        filter(main, 0);
        waitForText(main, OLD_TITLE);
    }

    @Test
    public void unreadFilterAndMarkAllAsRead() {
        // a later start: the first one stored the startup date that UNREAD compares with
        PreferenceStore.setStartupDate(app);
        PreferenceStore.setArticlesLastVisited(app);
        MainActivity main = startMain().get();
        waitForText(main, OLD_TITLE);
        filter(main, 1);
        // UNREAD hides the older article, while the one dated after the startup date stays.
        waitFor(main, () -> findText(main, OLD_TITLE) == null);
        waitForText(main, NEW_TITLE);

        // Mark-all asks for confirmation first, so settle lets the dialog show before its positive
        // button is pressed.
        shadowOf(main).clickMenuItem(R.id.action_mark_all_as_read);
        settle(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(main, "No UNREAD articles");

        // Under ALL the new article now carries the seen tag, so the mark-all change reached the
        // rows themselves and not only the filtered view.
        filter(main, 0);
        View row = row(main, NEW_TITLE);
        assertTrue(row.findViewById(R.id.tag_seen).isShown());
    }

    @Test
    public void refreshWithoutThePortalShowsTheNetworkError() {
        MainActivity main = startMain().get();
        waitForText(main, NEW_TITLE);
        // Stopping the portal after the first load makes only the refresh fail, and the error
        // shown names the missing connection.
        portal.stop();
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        waitForText(main, "Articles could not be loaded: no network connection");
    }

    /** Picks ALL (0), UNREAD (1) or BOOKMARKED (2) in the filter dialog. */
    private void filter(MainActivity main, int which) {
        shadowOf(main).clickMenuItem(R.id.action_filter_articles);
        // settle is called so the dialog is showing before it is fetched.
        settle(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // which is passed as both position and id, so positions 0, 1 and 2 pick the entries in the
        // order listed above.
        dialog.getListView().performItemClick(null, which, which);
        settle(main);
    }

    /** A finger swipe up over the list. */
    private static void drag(RecyclerView list) {
        // All events share one down time t and are spaced 10 ms apart, so the gesture reads as a
        // single quick swipe.
        long t = SystemClock.uptimeMillis();
        // Starts one pixel above the bottom edge, in the middle column. y is also the total
        // distance the steps below cover.
        float x = list.getWidth() / 2f, y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten steps moves up a tenth of y. For a list 1000 px tall, y is 999; step
            // 5 is at 999 - 499.5 = 499.5 and step 10 at 0.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * y / 10, 0));
        }
        // Lifts at the top 110 ms after the down, 10 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 0, 0));
    }
}
