/*
 * Turns incoming push data messages into system notifications and stores refreshed push tokens.
 * onCreate injects from the application scope before any message or token callback runs.
 * onMessageReceived reads the text, title and type from the data map. Chat messages also refresh
 * the service desk client and are grouped under one summary notification. Each notification opens
 * the splash activity with an intent built from the type.
 */
package com.pelvalin.septem.push.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pyrus.pyrusservicedesk.PyrusServiceDesk
import com.pelvalin.septem.R
import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences
import com.pelvalin.septem.deeplinks.data.PushDeepLinkType
import com.pelvalin.septem.splash.view.SplashActivity

import javax.inject.Inject

import toothpick.Toothpick

class FirebaseMsgService : FirebaseMessagingService() {

    @Inject
    lateinit var deepLinkPreferences: DeepLinkPreferences

    @Inject
    lateinit var firebaseToken: FirebaseTokenRepository

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen here, before onNewToken uses the lateinit repository.
        Toothpick.inject(this, Toothpick.openScope(application))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey(MESSAGE_DATA_KEY)) {
            val messageText = remoteMessage.data[MESSAGE_DATA_KEY]
            val title = remoteMessage.data[TITLE_DATA_KEY]
            // A missing or non-numeric type becomes null.
            val deepLinkType = remoteMessage.data[TYPE_DATA_KEY]?.toIntOrNull()

            if (deepLinkType == PushDeepLinkType.CHAT_MESSAGE.type) {
                PyrusServiceDesk.refresh()
            }
            if (messageText != null) {
                // A channel id in the notification part takes precedence over the app's default
                // channel.
                val channelId =
                        remoteMessage.notification?.channelId
                                ?: getString(R.string.default_notification_channel_id)

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists is allowed, so this runs for every
                    // message on Oreo and later.
                    val channel = NotificationChannel(
                            channelId,
                            CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH
                    )
                    val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }

                createNotification(messageText, title, channelId, deepLinkType)

            }

        }
    }

    private fun createNotification(
            messageBody: String,
            title: String?,
            channelId: String,
            deepLinkType: Int?
    ) {
        // The text's hash serves as both the notification id and the request code. Two messages
        // with the same text replace each other, while different texts keep separate pending
        // intents.
        val notificationId = messageBody.hashCode()
        // FLAG_ONE_SHOT lets this intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                SplashActivity.newIntentFromPush(this, deepLinkType),
                PendingIntent.FLAG_ONE_SHOT
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher_app_transparent)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setColor(
                        ContextCompat.getColor(this, R.color.notif_bg_small_ic_color)
                )
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each chat message re-posts the summary under the same fixed id. There is only ever one
        // summary, and it is posted before the child.
        if(deepLinkType == PushDeepLinkType.CHAT_MESSAGE.type) {
            notificationBuilder.setGroup(CHAT_MESSAGE_GROUP_KEY)
            manager.notify(CHAT_SUMMARY_NOTIFICATION_ID.hashCode(), groupChatNotification(channelId, pendingIntent))
        }
        manager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * The summary has no text of its own and opens the intent of the latest chat message.
     */
    private fun groupChatNotification(channelId: String, resultIntent: PendingIntent): Notification {
        return NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher_app_transparent)
                .setGroup(CHAT_MESSAGE_GROUP_KEY)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setContentIntent(resultIntent)
                .build()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Stores the token and reloads the repository so it picks up the new value.
        firebaseToken.setToken(token)
    }

    companion object {
        private const val TITLE_DATA_KEY = "title"
        private const val MESSAGE_DATA_KEY = "message_text"
        private const val TYPE_DATA_KEY = "type"

        private const val CHAT_MESSAGE_GROUP_KEY = "CHAT_MESSAGE_GROUP_KEY"
        private const val CHAT_SUMMARY_NOTIFICATION_ID = "CHAT_SUMMARY_NOTIFICATION_ID"

        private const val CHANNEL_NAME = "Yango"
    }
}
