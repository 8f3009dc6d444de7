/*
 * Robolectric tests of the first-start flow. A fresh MainActivity finishes and starts
 * IntroActivity, and the button used to leave the intro decides what PreferenceStore records. Both
 * tests start from preferences where first start is still pending and the subscription is
 * DISABLED. They drive the screens through PortalTest's start and tap helpers by visible text.
 */
package org.ralleria.android.avc_news;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.constants.SubscriptionState;
import app.news.PreferenceStore;
import org.ralleria.android.avc_news.view.activities.IntroActivity;
import org.ralleria.android.avc_news.view.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro on first start. */
public class IntroJobTest extends PortalTest {

    @Test
    public void firstStartOpensIntroWhoseToggleAndSkipStoreTheChoice() {
        // create() alone is enough, because the redirect to the intro and the finish already
        // happen during onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        IntroActivity intro = start(IntroActivity.class, next).get();
        // The notification toggle sits on the second slide, so NEXT comes first. Tapping the
        // toggle chooses SUBSCRIBE, and SKIP stores that choice before starting MainActivity.
        tap(intro, "NEXT");
        tap(intro, "Notify me about new articles");
        tap(intro, "SKIP");

        assertFalse(PreferenceStore.isFirstStart(app));
        assertEquals(SubscriptionState.SUBSCRIBE, PreferenceStore.getSubscriptionStatus(app));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backStoresNothingAndDoneKeepsTheUntouchedChoice() {
        IntroActivity left = start(IntroActivity.class, null).get();
        tap(left, "NEXT");
        tap(left, "Notify me about new articles");
        // Back throws away the toggle tapped above, so the preferences checked next are still at
        // their defaults.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
        assertTrue(PreferenceStore.isFirstStart(app));
        assertEquals(SubscriptionState.DISABLED, PreferenceStore.getSubscriptionStatus(app));

        IntroActivity intro = start(IntroActivity.class, null).get();
        // Four NEXT taps (slide 1 through 4) reach the fifth and last slide, where the button
        // reads DONE.
        for (int slide = 1; slide < 5; slide++) {
            tap(intro, "NEXT");
        }
        // With the toggle untouched, DONE stores NOT_SUBSCRIBE rather than leaving DISABLED.
        // NotificationsJobTest relies on that value to trigger the prompt after the intro.
        tap(intro, "DONE");
        assertFalse(PreferenceStore.isFirstStart(app));
        assertEquals(SubscriptionState.NOT_SUBSCRIBE, PreferenceStore.getSubscriptionStatus(app));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
