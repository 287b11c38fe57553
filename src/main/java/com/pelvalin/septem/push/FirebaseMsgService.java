/*
 * Turns incoming push messages into system notifications, using the text as the body. Only a data
 * payload with a message_text entry produces one. Tapping opens LoginActivity when no key is
 * stored or the app is judged not to be in front; otherwise it opens AssetsActivity with
 * active_tab set to 1. The text's hash code serves as both the PendingIntent request code and the
 * notification ID.
 */
package com.pelvalin.septem.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.helpers.UrlHelper;

import java.util.List;

public class FirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Data payloads without message_text are logged above and otherwise ignored.
            if (remoteMessage.getData().containsKey("message_text")) {
                String messageString = remoteMessage.getData().get("message_text");
                createNotification("Yango", messageString);
            }
        }
    }


    private void createNotification(String messageTitle, String messageBody) {

        Intent intent;

        if ("".equals(UrlHelper.getKey(this))) { //if user not authorized

            intent = new Intent(this, LoginActivity.class);

        } else if (!isAppOnForeground(this)) { //if app not on foreground

            intent = new Intent(this, LoginActivity.class);

        } else {

            intent = new Intent(this, AssetsActivity.class);
            intent.putExtra("active_tab",1);
        }

        // CLEAR_TASK together with NEW_TASK replaces the app's existing task, so a tap starts
        // fresh at the chosen activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once. Equal texts give equal hash codes,
        // so two messages with the same text share a request code and a notification ID, and the
        // second replaces the first. Different texts usually hash differently and stack as
        // separate notifications.
        PendingIntent resultIntent = PendingIntent.getActivity(this, messageBody.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher_app_transparent)
                .setContentTitle("Yango")
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setColor(ContextCompat.getColor(this, R.color.notif_bg_small_ic_color))
                .setAutoCancel(true)
                .setSound(notificationSoundURI)
                .setContentIntent(resultIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(messageBody.hashCode(), mNotificationBuilder.build());

    }


    /**
     * Returns true when any running process named like the package has importance FOREGROUND or
     * BACKGROUND, so a background process also counts as in front. A null process list counts as
     * not in front.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcess.importance ==  ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                if (appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
