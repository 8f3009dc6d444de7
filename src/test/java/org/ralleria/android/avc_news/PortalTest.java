/*
 * Sets up each test that runs the app and gives it helpers that drive the UI as a device would.
 * Before each test a PortalServer serves the files under test resources on a system-chosen port,
 * the avc_news.portal property gets its address, Firebase is initialised and the notification
 * permission granted; after each test the server stops and the services-status shadow is reset. A
 * second @Before clears library statics left by the previous test. Activities are started through
 * Robolectric, then advanced in frames of 20 ms of looper time plus a draw, and waitFor polls
 * conditions over such frames while real time passes for work on other threads.
 */
package org.ralleria.android.avc_news;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.constants.SubscriptionState;
import app.news.PreferenceStore;
import org.ralleria.android.avc_news.view.activities.MainActivity;
import org.ralleria.android.avc_news.view.activities.WebActivity;
import portal.PortalServer;
import shadows.FirebaseSetup;
import shadows.ShadowGmsRpc;
import shadows.ShadowGoogleApiAvailability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app: the portal stand-in on a free port with the test data in
 * src/test/resources/portal, WebController's setting pointed at it, Firebase set up and the
 * notification permission granted, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGmsRpc.class, ShadowGoogleApiAvailability.class})
public abstract class PortalTest {
    protected PortalServer portal;
    protected Application app;

    @Before
    public void startPortal() throws Exception {
        // Port 0 asks for any free port; getPort reports the one chosen, and that number goes into
        // the property below.
        portal = PortalServer.start(new File("../src/test/resources/portal"), 0);
        // Set before any activity starts, so the app's first portal request already goes to this
        // server.
        System.setProperty("avc_news.portal", "http://127.0.0.1:" + portal.getPort());
        app = RuntimeEnvironment.getApplication();
        FirebaseSetup.initialize(app);
        // Granted on the application's shadow, so permission checks for it succeed for the rest of
        // the test.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * A device runs one application per process, these tests one per test. Forgets what libraries
     * keep in statics of the previous test's: the view-model factory holding that application, and
     * FileProvider's roots in its cache folder.
     */
    @Before
    public void forgetPreviousApplication() throws Exception {
        // Both fields are private library internals reached by reflection; if a library renames
        // one, getDeclaredField throws NoSuchFieldException and every subclass fails in setup.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // sCache is static, so get(null) reads it; the map is emptied in place rather than
        // replaced.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopPortal() {
        portal.stop();
        // The status is static on the shadow, so a test that sets SERVICE_INVALID would otherwise
        // carry it into the next test.
        ShadowGoogleApiAvailability.setStatus(com.google.android.gms.common.ConnectionResult.SUCCESS);
    }

    /** MainActivity after the intro was done, with the subscription prompt answered. */
    protected ActivityController<MainActivity> startMain() {
        // Both values are written before the activity is built, so its setup already reads them.
        PreferenceStore.setFirstStartDone(app);
        PreferenceStore.setSubscriptionStatus(app, SubscriptionState.DISABLED);
        return start(MainActivity.class, null);
    }

    /** Taps an item of the main screen's drawer and starts the activity it asks for. */
    protected Activity openFromDrawer(Activity main, int itemId) throws ClassNotFoundException {
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.side_nav_view))
                .getMenu().performIdentifierAction(itemId, 0);
        // The menu action only records an Intent on the shadow; its component class is loaded by
        // name and started with that same Intent, so its extras reach the new activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).get();
    }

    protected <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; settle then runs posted work
        // and a first draw.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        settle(controller.get());
        return controller;
    }

    /** Runs the main looper and draws frames until the condition holds; fails after ten seconds. */
    protected void waitFor(Activity activity, BooleanSupplier condition) {
        // 200 rounds with a 50 ms real sleep make the ten seconds; each round also moves the
        // looper 20 ms in settle, so both posted tasks and work on real threads get to run.
        for (int i = 0; i < 200; i++) {
            settle(activity);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** One frame: the looper's due tasks, 20 ms on its clock, and a draw, as a device would. */
    protected void settle(Activity activity) {
        // idleFor runs due tasks and advances the paused looper clock; the 1 by 1 bitmap is only a
        // target, so drawing code runs over the whole view tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** The shown view in the activity's window whose text is the given one. */
    protected View findText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings and includes hidden views, so the
        // loop keeps only shown views whose whole text is equal.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        // Null when nothing shown matches, which is what waitForText polls on.
        return null;
    }

    protected View waitForText(Activity activity, String text) {
        waitFor(activity, () -> findText(activity, text) != null);
        // Looked up again after waiting, since the lambda's result is not kept.
        View view = findText(activity, text);
        assertNotNull(view);
        return view;
    }

    /** Taps the shown view with the given text, or its nearest clickable parent, as a finger would. */
    protected void tap(Activity activity, String text) {
        View view = waitForText(activity, text);
        // Text usually sits in a child of a clickable row, so parents are climbed until one takes
        // clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted before the caller checks its effects.
        settle(activity);
    }

    /** Opens the main screen's drawer, its list scrolled to the top or to the end. */
    protected void openDrawer(Activity main, boolean toEnd) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // The NavigationView's first child is taken as its menu list; a RecyclerView lays out only
        // rows near its scroll position, so scrolling is needed before far items can be found by
        // text.
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.side_nav_view)).getChildAt(0);
        // With, say, 12 items, toEnd scrolls to position 11, otherwise to 0.
        list.scrollToPosition(toEnd ? list.getAdapter().getItemCount() - 1 : 0);
        waitFor(main, () -> drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The list row that shows the given text, once it shows. */
    protected View row(Activity activity, String text) {
        View view = waitForText(activity, text);
        // Climbs to the direct child of the RecyclerView, the row itself, which is what receives
        // the click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The activity started last is the web screen, given the URL. */
    protected static void assertWebScreen(Activity from, String url) {
        // getNextStartedActivity removes the Intent it returns, so each call checks one start and
        // a later call sees the next.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }
}
