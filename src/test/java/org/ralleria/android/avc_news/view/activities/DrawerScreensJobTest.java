/*
 * Opens the drawer's list screens through openFromDrawer and checks each against the portal files.
 * Security tips and surveys show rows whose tap opens WebActivity with the item's URL, and each
 * list reports when the portal cannot be reached. About us switches between its sections; the
 * partners section fills a RecyclerAdapterBase list with a loaded bitmap icon, a title and an
 * ACTION_VIEW link for each item.
 */
package org.ralleria.android.avc_news.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.ralleria.android.avc_news.PortalTest;
import org.ralleria.android.avc_news.R;

import app.vendor.BannerItem;
import app.recycler.RecyclerAdapterBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Security tips, surveys and about us, opened from the drawer. */
public class DrawerScreensJobTest extends PortalTest {

    @Test
    public void securityTipsListOpensTipInWebScreen() throws Exception {
        Activity tips = openFromDrawer(startMain().get(), R.id.nav_security_tips);
        // Waits for one tip's text before clicking another tip's row, so the list has loaded.
        waitForText(tips, "Set a short screen timeout.");
        row(tips, "Back up often").performClick();
        assertWebScreen(tips, "https://portal.example/security-tips/backup/");
    }

    @Test
    public void surveysListTakesLinkedItemsOfTheMainContentOnly() throws Exception {
        Activity surveys = openFromDrawer(startMain().get(), R.id.nav_surveys);
        waitForText(surveys, "Habits Survey 2025");
        // The surveys page also holds an item named Outside Survey; the row count of 2 and the
        // null lookup both check that it gives no row.
        assertEquals(2, ((RecyclerView) surveys.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertNull(findText(surveys, "Outside Survey"));
        row(surveys, "Reader Survey 2026").performClick();
        assertWebScreen(surveys, "https://portal.example/surveys/readers-2026/");
    }

    @Test
    public void listsReportAnUnreachablePortal() throws Exception {
        Activity main = startMain().get();
        // Changed after MainActivity has started, so only the lists opened afterwards use an
        // address the test expects nothing to answer on; each list must read the property when it
        // loads.
        System.setProperty("avc_news.portal", "http://127.0.0.1:1");
        // Every list is opened from the same main activity, one after the other.
        waitForText(openFromDrawer(main, R.id.nav_security_tips), "Security tips could not be loaded: no network connection");
        waitForText(openFromDrawer(main, R.id.nav_surveys), "Surveys could not be loaded: no network connection");
        waitForText(openFromDrawer(main, R.id.nav_vendors), "Vendors could not be loaded: no network connection");
    }

    @Test
    public void aboutUsShowsCompanyCertificationsFundingAndPartners() throws Exception {
        Activity about = openFromDrawer(startMain().get(), R.id.nav_about);
        waitForText(about, about.getString(R.string.about_text_1));

        about.findViewById(R.id.nav_certifications).performClick();
        // The certifications section's read-more button opens WebActivity; the URL is checked by
        // prefix only.
        waitForText(about, about.getString(R.string.read_more)).performClick();
        Intent cert = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), cert.getComponent().getClassName());
        assertTrue(cert.getStringExtra("url").startsWith("https://lab.example/about-us/certifications/"));

        about.findViewById(R.id.nav_funding).performClick();
        waitForText(about, about.getString(R.string.funding_text));

        about.findViewById(R.id.nav_partners).performClick();
        // The null check covers the moment before the partners list is in the layout; a laid-out
        // child shows that items have arrived.
        waitFor(about, () -> about.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) about.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView partners = about.findViewById(R.id.recycler_view);
        RecyclerAdapterBase<?> adapter = (RecyclerAdapterBase<?>) partners.getAdapter();
        // Five partners are expected from the portal files.
        assertEquals(5, adapter.getItemCount());
        View first = partners.getChildAt(0);
        // The icon is expected to be a BitmapDrawable once its image has loaded.
        assertTrue(((ImageView) first.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(((BannerItem) adapter.getItem(0)).getTitle(), ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Tapping the row opens the item's own link as an ACTION_VIEW intent.
        assertEquals(((BannerItem) adapter.getItem(0)).getLink(), link.getDataString());
    }
}
