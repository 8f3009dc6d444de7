/*
 * Tests subscribing to push notifications, both from the drawer and from the prompt shown after
 * the intro. They check the tokens and category exclusions the test portal records, and the drawer
 * item's label. Preferences written before start decide which path MainActivity takes.
 * startAfterIntro marks the first start done and stores the intro's choice, so the next
 * MainActivity behaves as it would after the intro.
 */
package org.ralleria.android.avc_news;

import android.Manifest;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.constants.SubscriptionState;
import app.news.PreferenceStore;
import org.ralleria.android.avc_news.view.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Notifications from the drawer and the prompt after the intro; the push/ data has category 1. */
public class NotificationsJobTest extends PortalTest {

    @Test
    public void drawerEnablesThenDisablesNotifications() {
        MainActivity main = startMain().get();
        openDrawer(main, false);
        tap(main, "Enable notifications");
        // Registration happens in the background, so the test waits for exactly one token before
        // reading it.
        waitFor(main, () -> portal.getTokens().size() == 1);
        String token = portal.getTokens().iterator().next();
        // Subscribing sends category 1 with the value false, which the portal keeps as this
        // token's exclusions.
        waitFor(main, () -> Map.of("1", false).equals(portal.getExclusions(token)));
        waitForText(main, "Notifications enabled");

        // the next start keeps the state
        MainActivity again = start(MainActivity.class, null).get();
        openDrawer(again, false);
        // Disabling unregisters the token, leaving the portal with none, and clears the stored
        // registration id.
        tap(again, "Disable notifications");
        waitFor(again, () -> portal.getTokens().isEmpty());
        waitForText(again, "Notifications disabled");
        openDrawer(again, false);
        waitForText(again, "Enable notifications");
        assertFalse(PreferenceStore.hasRegistrationId(app));
    }

    @Test
    public void promptAfterTheIntroSubscribesOnYes() {
        // NOT_SUBSCRIBE is what DONE stores when the intro toggle was left alone, and it brings up
        // this prompt.
        MainActivity main = startAfterIntro(SubscriptionState.NOT_SUBSCRIBE);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to be notified about new articles?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main, () -> portal.getTokens().size() == 1);
        // Answering uses up the intro choice: the status ends up DISABLED after yes here and after
        // no below.
        assertEquals(SubscriptionState.DISABLED, PreferenceStore.getSubscriptionStatus(app));
        openDrawer(main, false);
        waitForText(main, "Disable notifications");
    }

    @Test
    public void toggleChoiceSubscribesWithoutPromptAndNoDeclines() {
        MainActivity chosen = startAfterIntro(SubscriptionState.SUBSCRIBE);
        // A SUBSCRIBE choice from the toggle subscribes directly, without any dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        waitFor(chosen, () -> portal.getTokens().size() == 1);

        MainActivity asked = startAfterIntro(SubscriptionState.NOT_SUBSCRIBE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(asked);
        assertEquals(SubscriptionState.DISABLED, PreferenceStore.getSubscriptionStatus(app));
        // Still one token, the one from the first start, because declining registers nothing new.
        assertEquals(1, portal.getTokens().size());
    }

    @Test
    public void enablingWithoutPermissionOrPortalShowsWhyAndKeepsTheItem() {
        // With the permission denied, the item asks for it in a dialog instead of subscribing.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = startMain().get();
        openDrawer(main, false);
        tap(main, "Enable notifications");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The portal is stopped so the second attempt fails on the network. The item keeps its
        // Enable label and no registration id is stored.
        portal.stop();
        openDrawer(main, false);
        tap(main, "Enable notifications");
        waitForText(main, "Subscription failed: no network connection.");
        openDrawer(main, false);
        waitForText(main, "Enable notifications");
        assertFalse(PreferenceStore.hasRegistrationId(app));
    }

    /**
     * Writes the state IntroActivity leaves behind, so a new MainActivity opens the main screen
     * directly with that subscription choice.
     */
    private MainActivity startAfterIntro(SubscriptionState choice) {
        PreferenceStore.setFirstStartDone(app);
        PreferenceStore.setSubscriptionStatus(app, choice);
        return start(MainActivity.class, null).get();
    }
}
