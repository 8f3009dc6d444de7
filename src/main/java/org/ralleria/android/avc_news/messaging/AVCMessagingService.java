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
 * 接收推送消息，并向用户显示通知
 */
public class AVCMessagingService extends FirebaseMessagingService {

  // 显示推送的消息，点击后打开主界面
  private void showNotification(@NonNull String body) {
    // Tapping opens MainActivity. The fixed notification id 0 used below means each push replaces
    // the previous notification instead of stacking.
    Intent intent = new Intent(this, MainActivity.class);
    // NEW_TASK with CLEAR_TASK discards any existing task and starts MainActivity as its new root.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // Request code 0 with the same intent means every notification shares one PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    String channelId = getString(R.string.notification_channel_id);

    // 通知样式，正文以长文本显示
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.ic_news).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.avc_logo)).setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.notification_text)).setStyle(new NotificationCompat.BigTextStyle().bigText(body))
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setPriority(0).setAutoCancel(true).setContentIntent(pendingIntent);

    // Android 8.0 起需要通知渠道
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

    // 显示通知
    NotificationManagerCompat.from(this).notify(0, notificationBuilder.build());
  }


  /**
   * 收到推送消息时显示通知，并告知应用有新文章
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    String body = null;
    Map<String, String> data = remoteMessage.getData();
    // 数据消息时使用标题
    if (data.size() > 0) {
      // For data messages, the "title" entry is used as the notification body.
      body = data.get("title");
    }
    // 通知消息时使用正文
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    if (notification != null) {
      // If a notification payload is present, its body overrides the data title.
      body = notification.getBody();
    }

    // 显示通知，并广播有新文章
    if(body != null) {
      // The notification and the broadcast happen only when a body was found. Messages with
      // neither are dropped. Receivers must listen for the "new_articles" action.
      showNotification(body);
      LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("new_articles"));
    }
  }


  /**
   * 注册令牌刷新时调用
   */
  @Override
  public void onNewToken(@NonNull String token) {
    // The token itself is neither logged nor stored here.
    Log.d("AVCMessagingService", "Refreshed token");
  }
}
