/*
 * Drives the app under Robolectric to check two vendor screens: the awards tab, whose area switch
 * flips between the current and previous test series, and the vendors screen, whose lists
 * (previous, PC, Mac, mobile) each keep their own switch. Each test taps views or menu items,
 * waits for a known row to show, then asserts on the latest toast, menu titles, row view
 * visibility, started intents and the requests the portal recorded. The private helpers read a
 * drawable's resource id, a menu title, and the help dialog's text.
 */
package org.ralleria.android.avc_news.view.fragments.lists.vendors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.ralleria.android.avc_news.PortalTest;
import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.activities.MainActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The awards tab and the vendors screen, and the switch rules of the vendor lists. */
public class VendorsJobTest extends PortalTest {

    @Test
    public void awardsTabSwitchesSeriesOpensLinkAndHelp() {
        MainActivity main = startMain().get();
        main.findViewById(R.id.nav_awards).performClick();
        waitForText(main, "Birch");
        assertEquals("Showing vendors of the current test series", ShadowToast.getTextOfLatestToast());
        assertEquals("Switch to previous test series", menuTitle(main, R.id.action_switch_vendors_area));
        // the awards list ignores the user type
        assertTrue(portal.getRequests().toString().contains("test-series-vendors/main -> "));

        // The same menu item toggles the series: its toast and title swap, and rows of the
        // previous series hide the report button.
        shadowOf(main).clickMenuItem(R.id.action_switch_vendors_area);
        View cedar = row(main, "Cedar");
        assertEquals("Showing vendors of the previous test series", ShadowToast.getTextOfLatestToast());
        assertEquals("Switch to current test series", menuTitle(main, R.id.action_switch_vendors_area));
        assertEquals(View.GONE, cedar.findViewById(R.id.btn_show_report).getVisibility());

        // Open on an awards row starts an activity that carries the site in a url extra, while the
        // vendors screen's open button below sends an ACTION_VIEW intent instead.
        cedar.findViewById(R.id.btn_open).performClick();
        assertEquals("https://cedar.example/", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        shadowOf(main).clickMenuItem(R.id.action_help);
        // Help is checked only after settle, since assertHelpShown reads whatever dialog was shown
        // last.
        settle(main);
        assertHelpShown();
    }

    @Test
    public void vendorsScreenShowsEachListWithSwitchEngineFeaturesAndRefresh() throws Exception {
        Activity vendors = openFromDrawer(startMain().get(), R.id.nav_vendors);
        waitForText(vendors, "Alder");
        // The vendors screen starts on the consumer list; one switch moves it to enterprise, and
        // the title then offers consumer.
        assertEquals("Showing consumer vendors", ShadowToast.getTextOfLatestToast());
        shadowOf(vendors).clickMenuItem(R.id.action_switch_vendors_area);
        waitForText(vendors, "Elm");
        assertEquals("Showing enterprise vendors", ShadowToast.getTextOfLatestToast());
        assertEquals("Switch to consumer", menuTitle(vendors, R.id.action_switch_vendors_area));

        // each list keeps its own user type
        vendors.findViewById(R.id.nav_vendors_previous).performClick();
        waitForText(vendors, "Fir");

        vendors.findViewById(R.id.nav_vendors_pc).performClick();
        View larch = row(vendors, "Larch");
        // Larch has a third-party engine and a test date, and its report button opens the lab
        // review page; Maple has neither, so its description and report button are hidden.
        assertEquals("Third-party engine: Alder", ((TextView) larch.findViewById(R.id.description)).getText().toString());
        assertEquals("Tested: May 2026", ((TextView) larch.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.GONE, row(vendors, "Maple").findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, row(vendors, "Maple").findViewById(R.id.btn_show_report).getVisibility());
        larch.findViewById(R.id.btn_show_report).performClick();
        assertEquals("https://portal.example/tests/lab-review/", shadowOf(vendors).getNextStartedActivity().getStringExtra("url"));
        larch.findViewById(R.id.btn_open).performClick();
        Intent site = shadowOf(vendors).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://larch.example/", site.getDataString());
        shadowOf(vendors).clickMenuItem(R.id.action_switch_vendors_area);
        waitForText(vendors, "Oak");

        vendors.findViewById(R.id.nav_vendors_mac).performClick();
        assertEquals(View.VISIBLE, row(vendors, "Pine").findViewById(R.id.approved).getVisibility());

        vendors.findViewById(R.id.nav_vendors_mobile).performClick();
        View rowan = row(vendors, "Rowan");
        // A feature the vendor has uses the plain icon, a missing one the _grey variant; Rowan
        // lacks anti-theft and app lock.
        assertEquals(R.drawable.mobile_anti_malware, icon(rowan, R.id.anti_malware_image));
        assertEquals(R.drawable.mobile_anti_theft_grey, icon(rowan, R.id.anti_theft_image));
        assertEquals(R.drawable.mobile_safe_browsing, icon(rowan, R.id.safe_browsing_image));
        assertEquals(R.drawable.mobile_app_lock_grey, icon(rowan, R.id.app_lock_image));
        assertEquals(R.drawable.mobile_app_audit, icon(rowan, R.id.app_audit_image));
        assertTrue(shadowOf(vendors).getOptionsMenu().findItem(R.id.action_help).isVisible());
        // a tap on a mobile vendor explains the icons
        rowan.performClick();
        settle(vendors);
        assertHelpShown();

        // Counting requests first lets the wait see the refresh's own request, and the next assert
        // reads exactly the first request made after it.
        int asked = portal.getRequests().size();
        shadowOf(vendors).clickMenuItem(R.id.action_refresh);
        waitFor(vendors, () -> portal.getRequests().size() > asked);
        assertTrue(portal.getRequests().get(asked).contains("android_vendors.xml"));
        waitForText(vendors, "Rowan");
    }

    /**
     * Reads the resource id the drawable was created from through its Robolectric shadow, so icons
     * are compared as R.drawable ids.
     */
    private static int icon(View item, int id) {
        return shadowOf(((ImageView) item.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String menuTitle(Activity activity, int id) {
        return shadowOf(activity).getOptionsMenu().findItem(id).getTitle().toString();
    }

    /**
     * Dismissing at the end makes a later call fail unless a new dialog is shown, since the latest
     * dialog no longer reports isShowing.
     */
    private static void assertHelpShown() {
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Text views match if their text contains the phrase, ignoring case, so a longer help text
        // still counts.
        help.getWindow().getDecorView().findViewsWithText(found, "five icons", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        help.dismiss();
    }
}
