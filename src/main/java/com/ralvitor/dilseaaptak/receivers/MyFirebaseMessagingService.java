/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A new token is saved
 * locally and passed to the user store. A message with a notification payload is turned into an
 * Intent whose action is the payload's click action and which carries each data entry as a string
 * extra. displayNotification then posts it as a system notification that opens that Intent. The
 * notification manager and channel are cached in fields, so they are built once per service
 * instance and reused.
 */
package com.ralvitor.dilseaaptak.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.utils.AppPref;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Fetched lazily on the API 26+ path and kept for later pushes; the older path looks up its
     * own manager each time.
     */
    private NotificationManager notifManager;
    /**
     * Created once, taking the first push's title as its name and its body as its description;
     * later pushes post to the same channel id "0" and do not change these.
     */
    private NotificationChannel mChannel;

    public MyFirebaseMessagingService() {
    }

    /**
     * Keeps this device's new push token, and stores it on the signed-in user's record; a later
     * sign-in stores the kept one.
     */
    @Override
    public void onNewToken(String token) {
        AppPref.getInstance(this).putToken(token);
        FirebaseUserUtils.getInstance().updateToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Title, body and click action are read from the notification payload, not from the data
        // map; a data-only message shows nothing.
        if (remoteMessage.getNotification() == null) return;
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();
        String clickAction = remoteMessage.getNotification().getClickAction();

        // The click action becomes the intent action, so the activity that opens is the one whose
        // intent filter matches that string.
        Intent intent = new Intent(clickAction);

        String uid = null;

        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            // Each data pair is copied as a string extra, so the opened activity can read the same
            // keys.
            for (String key : data.keySet()) {

                if (key == "uid") {
                    uid = data.get(key);
                }

                intent.putExtra(key, data.get(key));
            }
        }

        displayNotification(title, message, intent);
    }


    private void displayNotification(String title, String body, Intent intent) {

        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Resource URI of the bundled raw sound, used as the channel sound on API 26 and above.
        Uri notificationSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);

        // Notification channels exist from API 26; older devices get their sound, vibration and
        // style set on the builder itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Without SINGLE_TOP, an open instance of the target activity is finished and started
            // again with this intent, so it shows this push's screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int notificationCode = 1251;
            NotificationCompat.Builder builder;
            if (mChannel == null) {

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                // High importance lets the notification make a sound and appear on screen; a
                // channel's settings are fixed once it is created.
                mChannel = new NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(body);
                mChannel.enableVibration(true);
                mChannel.setSound(notificationSound, audioAttributes);
                notifManager.createNotificationChannel(mChannel);
            }

            // The channel id must match the channel created above, or the notification is not
            // shown on API 26 and above.
            builder = new NotificationCompat.Builder(this, "0");
            PendingIntent pendingIntent;
            // Fixed request code 1251. Matching pending intents share it, so UPDATE_CURRENT gives
            // it this push's extras; ONE_SHOT lets it fire only once.
            pendingIntent = PendingIntent.getActivity(this, notificationCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setContentIntent(pendingIntent);

            Notification notification = builder.build();

            // Fixed id 0 means each new push replaces the previous notification still showing
            // instead of stacking below it.
            notifManager.notify(0, notification);

        } else {

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body));

            // Pattern: wait 500 ms, then vibrate for 1000 ms.
            mBuilder.setVibrate(new long[]{500, 1000});
            // This replaces the default ringtone set in the chain above, so the bundled raw sound
            // plays instead.
            mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification));
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1251 is also fixed, so on these devices a new push likewise replaces the old one.
            mNotificationManager.notify(1251, mBuilder.build());
        }
    }
}
