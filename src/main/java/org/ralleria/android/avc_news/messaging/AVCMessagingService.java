package org.ralleria.android.avc_news.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.ralleria.android.avc_news.R;
import org.ralleria.android.avc_news.view.activities.MainActivity;

/**
 * Receives push messages and shows them to the user as notifications
 */
public class AVCMessagingService extends FirebaseMessagingService {

  // Shows the pushed message; tapping it opens the main screen
  private void showNotification(@NonNull String body) {
    // Tapping opens MainActivity. The fixed notification id 0 used below means each push replaces
    // the previous notification instead of stacking.
    Intent intent = new Intent(this, MainActivity.class);
    // NEW_TASK with CLEAR_TASK discards any existing task and starts MainActivity as its new root.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // Request code 0 with the same intent means every notification shares one PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    String channelId = getString(R.string.notification_channel_id);

    // Notification style: the body is shown as long text
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.ic_news).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.avc_logo)).setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.notification_text)).setStyle(new NotificationCompat.BigTextStyle().bigText(body))
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setContentIntent(pendingIntent);

    // Android 8.0 and later need a notification channel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The channel id must match the builder's id. Creating an already existing channel does not
      // reset its importance, so this can run on every message.
      NotificationChannel channel = new NotificationChannel(channelId, "Example News Channel", NotificationManager.IMPORTANCE_DEFAULT);
      channel.setDescription(getString(R.string.notification_channel_description));

      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }

    // Show the notification
    NotificationManagerCompat.from(this).notify(0, notificationBuilder.build());
  }


  /**
   * On a push message, shows a notification and tells the app that there are new articles
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    String body = null;
    Map<String, String> data = remoteMessage.getData();
    // A data message uses its title
    if (data.size() > 0) {
      // For data messages, the "title" entry is used as the notification body.
      body = data.get("title");
    }
    // A notification message uses its body
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    if (notification != null) {
      // If a notification payload is present, its body overrides the data title.
      body = notification.getBody();
    }

    // Show the notification and broadcast that there are new articles
    if(body != null) {
      // The notification and the broadcast happen only when a body was found. Messages with
      // neither are dropped. Receivers must listen for the "new_articles" action.
      showNotification(body);
      LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("new_articles"));
    }
  }


  /**
   * Called when the registration token is refreshed
   */
  @Override
  public void onNewToken(@NonNull String token) {
    // The token itself is neither logged nor stored here.
    Log.d("AVCMessagingService", "Refreshed token");
  }
}
