/*
 * Drives one MainActivity through three features: the drawer's contents, the double-press exit on
 * back, and the five bottom tabs. Effects are checked on screen or on the NavController. The
 * last-visit value is stored before startMain so the drawer reads it when built. The main looper
 * is advanced by hand to step past the exit window.
 */
package org.ralleria.android.avc_news;

import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;

import app.news.PreferenceStore;
import org.ralleria.android.avc_news.view.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's drawer, bottom tabs and back handling. */
public class MainScreenJobTest extends PortalTest {

    @Test
    public void drawerShowsLastVisitAndVersionTabsSwitchAndBackExitsOnSecondPress() {
        long lastVisit = 1893456000000L; // 2030-01-01
        PreferenceStore.putValue(app, "articles_last_visited", lastVisit);
        MainActivity main = startMain().get();
        openDrawer(main, true);
        // The expected text is formatted with the default DateFormat, so it matches whatever
        // locale the test runs in.
        waitForText(main, "Last checked: " + DateFormat.getDateInstance().format(new Date(lastVisit)));
        waitForText(main, "Version 1.0");
        // While the drawer is open, back only closes it and does not count toward exiting.
        main.onBackPressed();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        waitFor(main, () -> !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        waitForText(main, "Press back again to exit");
        // the first press counts for two seconds only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three idle seconds the earlier press has lapsed, so this press only arms the exit
        // again and the activity stays.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Lets this press lapse as well, so the tab checks start with no pending exit press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        String[] tabs = {"Results", "Test methods", "Charts", "Awards", "News"};
        int[] destinations = {R.id.nav_results, R.id.nav_methods, R.id.nav_charts, R.id.nav_awards, R.id.nav_news};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            // The tab label doubles as the assertion message, naming the tab that reached the
            // wrong destination.
            assertEquals(tabs[i], destinations[i], nav.getCurrentDestination().getId());
        }
        // The looper is not idled between these two presses, so the second lands inside the
        // two-second window and finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
