/*
 * Drives MainActivity's web-backed screens against the local portal. The results tab loads its
 * page into a WebView, and back presses walk that WebView's history before a press-twice exit; the
 * test methods tab lists methods whose tap opens WebActivity. The drawer's site links open
 * WebActivity and its social group opens ACTION_VIEW intents. The last test shows resolveShareLink
 * giving a web link until the network's package is installed, and that package name afterwards.
 */
package org.ralleria.android.avc_news;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import app.constants.SocialNetwork;
import app.news.UiUtils;
import org.ralleria.android.avc_news.view.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results tab, the test methods tab and the drawer's links. */
public class WebScreensJobTest extends PortalTest {
    private static final String RESULTS = "https://portal.example/test-results/";

    @Test
    public void resultsTabShowsThePortalPageAndBackWalksItsHistory() {
        MainActivity main = startMain().get();
        tap(main, "Results");
        WebView web = main.findViewById(R.id.web_view);
        // The WebView shadow records loaded URLs without rendering them.
        assertEquals(RESULTS, shadowOf(web).getLastLoadedUrl());
        // a link followed inside the page
        shadowOf(web).pushEntryToHistory(RESULTS);
        // After both pushes the archive page is current with the results page behind it, so one
        // back returns to RESULTS.
        shadowOf(web).pushEntryToHistory(RESULTS + "archive/");

        main.onBackPressed();
        assertEquals(RESULTS, web.getUrl());
        main.onBackPressed();
        // With no history left, back only shows the exit hint; the activity finishes on the next
        // press.
        waitForText(main, "Press back again to exit");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void testMethodsListThePageAndTapOpensTheWebScreen() {
        MainActivity main = startMain().get();
        tap(main, "Test methods");
        waitForText(main, "How it is tested.");
        // the page's last method shows too
        tap(main, "Archive");
        assertWebScreen(main, "https://portal.example/test-methods/archive/");
    }

    @Test
    public void drawerLinksOpenTheWebScreenOrTheSocialPages() {
        MainActivity main = startMain().get();
        String site = "https://www.testing-lab.example/";
        // Each pair is a drawer title and the path expected after site.
        String[][] pages = {{"Testing labs", "about-us/list-of-testing-labs/"}, {"Contact", "contact/"}, {"Imprint", "imprint/"}};
        for (String[] page : pages) {
            // The drawer is reopened every round and scrolled to its end, so these items are laid
            // out and can be found by text.
            openDrawer(main, true);
            tap(main, page[0]);
            assertWebScreen(main, site + page[1]);
        }

        Menu menu = ((NavigationView) main.findViewById(R.id.side_nav_view)).getMenu();
        int social = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == R.id.nav_group_social) {
                openDrawer(main, true);
                tap(main, menu.getItem(i).getTitle().toString());
                Intent link = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, link.getAction());
                assertTrue(link.getDataString(), link.getDataString().startsWith("https://"));
                social++;
            }
        }
        // Exactly three items of the social group are expected, each opening an https link.
        assertEquals(3, social);
    }

    @Test
    public void socialLinkPrefersTheInstalledApp() {
        String web = UiUtils.resolveShareLink(app, SocialNetwork.UNDROID);
        assertTrue(web, web.startsWith("https://"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.ralleria.android.undroid";
        // Registers the package in the shadow PackageManager, after which the same call is
        // expected to return the package name instead of the web link.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals(installed.packageName, UiUtils.resolveShareLink(app, SocialNetwork.UNDROID));
    }
}
