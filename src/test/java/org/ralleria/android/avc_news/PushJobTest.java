/*
 * Passes RemoteMessages directly to a freshly created AVCMessagingService and checks what the app
 * shows. A message with a title posts one notification whose text is that title and whose content
 * intent opens MainActivity; while MainActivity is showing, a snackbar also appears and its action
 * switches navigation to the news tab. A message with no text posts nothing, and a notification
 * body takes precedence over the data title.
 */
package org.ralleria.android.avc_news;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.navigation.Navigation;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.ralleria.android.avc_news.messaging.AVCMessagingService;
import org.ralleria.android.avc_news.view.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message gives a notification and, on the main screen, a snackbar. */
public class PushJobTest extends PortalTest {
    private static final String SENDER = "100000000000@push.example";

    @Test
    public void pushPostsANotificationAndTheSnackbarOpensTheNewsTab() {
        MainActivity main = startMain().get();
        // Leaves the news tab first, so the snackbar action's switch to nav_news can be seen.
        tap(main, "Results");
        receive(new RemoteMessage.Builder(SENDER).addData("title", "Fresh results").build());

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The text is expected in the big-text extras of the posted notification.
        assertEquals("Fresh results", posted.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        waitForText(main, "New articles are available");
        // snackbar_action is the Material snackbar's action button.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        settle(main);
        assertEquals(R.id.nav_news, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void notificationBodyWinsAndAMessageWithoutTextIsDropped() {
        // Data without a title posts no notification at all.
        receive(new RemoteMessage.Builder(SENDER).addData("other", "x").build());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // The gcm.n keys give RemoteMessage a notification part alongside the data; its body is
        // expected to replace the data title.
        receive(new RemoteMessage.Builder(SENDER).addData("title", "Data title")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "Shown body").build());
        // Index 0 is this message's notification, since the previous one posted none.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Shown body", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    private static void receive(RemoteMessage message) {
        // Each message gets a newly created service, so onCreate has run before onMessageReceived.
        Robolectric.buildService(AVCMessagingService.class).create().get().onMessageReceived(message);
    }
}
