/*
 * Checks PreferenceStore on the application PortalTest prepares: the values it reports before
 * anything is stored, and that setters and raw putValue calls read back under the expected keys.
 * The article part shows how keys are built from an item's date millis and title, and that the
 * prefix lookup returns only stored article JSON, not the flag values whose keys share that
 * prefix.
 */
package org.ralleria.android.avc_news;

import android.Manifest;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

import app.constants.SubscriptionState;
import app.news.PreferenceStore;
import app.vendor.PostedItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Keys, defaults and the subscription state the intro, the drawer and the news list keep. */
public class PreferenceStoreTest extends PortalTest {

    @Test
    public void defaultsBeforeAnythingIsStored() {
        assertTrue(PreferenceStore.isFirstStart(app));
        assertEquals(SubscriptionState.DISABLED, PreferenceStore.getSubscriptionStatus(app));
        assertFalse(PreferenceStore.hasRegistrationId(app));
        assertNull(PreferenceStore.getArticlesLastVisited(app));
        // With no startup date stored the store reports Date(Long.MIN_VALUE), the earliest
        // possible date, so any real date compares later.
        assertEquals(new Date(Long.MIN_VALUE), PreferenceStore.getStartupDate(app));
        // True for a permission until it has been marked as requested.
        assertTrue(PreferenceStore.isFirstPermissionRequested(app, Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void storedValuesReadBackUnderTheirKeys() {
        PreferenceStore.setFirstStartDone(app);
        assertFalse(PreferenceStore.isFirstStart(app));
        // A string that names no SubscriptionState is written under the raw key; the read is
        // expected to throw rather than fall back to DISABLED.
        PreferenceStore.putValue(app, "first_start_sub", "SUBSCRIBED");
        assertThrows(IllegalArgumentException.class, () -> PreferenceStore.getSubscriptionStatus(app));

        PreferenceStore.setRegistrationId(app, "token");
        assertTrue(PreferenceStore.hasRegistrationId(app));
        // An empty id counts as no id.
        PreferenceStore.setRegistrationId(app, "");
        assertFalse(PreferenceStore.hasRegistrationId(app));

        PreferenceStore.setFirstPermissionRequested(app, Manifest.permission.POST_NOTIFICATIONS);
        assertFalse(PreferenceStore.isFirstPermissionRequested(app, Manifest.permission.POST_NOTIFICATIONS));
        // The mark is kept per permission, so CAMERA still reports a first request.
        assertTrue(PreferenceStore.isFirstPermissionRequested(app, Manifest.permission.CAMERA));

        PostedItem article = new PostedItem("A", new Date(1000), "", "", "");
        // Keys are article_, the date in millis, an underscore and the title: Date(1000) and title
        // A give article_1000_A, and the read and bookmark keys add _read and _bookmarked.
        assertEquals("article_1000_A", PreferenceStore.getArticleKey(article));
        assertEquals("article_1000_A_read", PreferenceStore.getReadKey(article));
        assertEquals("article_1000_A_bookmarked", PreferenceStore.getBookmarkedKey(article));
        PreferenceStore.putValue(app, "article_1000_A", "{}");
        PreferenceStore.putValue(app, "article_1000_A_read", true);
        // Both stored keys start with article_, yet only the JSON string comes back; the boolean
        // under the _read key is left out.
        assertEquals(Collections.singletonList("{}"), PreferenceStore.getArticlesWithPrefix(app, "article_"));
        // Putting null removes the entry, so the lookup then finds nothing.
        PreferenceStore.putValue(app, "article_1000_A", null);
        assertTrue(PreferenceStore.getArticlesWithPrefix(app, "article_").isEmpty());
    }
}
