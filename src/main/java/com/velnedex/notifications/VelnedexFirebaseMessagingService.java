/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A data message that
 * carries a dailyBonus key becomes a local daily-bonus notification on its own channel, which
 * opens AndroidLauncher, and every other message is ignored. New registration tokens are passed on
 * to the TokenListener objects held in listeners, which can be reached from elsewhere through the
 * static instance field.
 */
package com.velnedex.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.profile.TokenListener;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentafen.three.game.R;
import com.zentafen.three.game.AndroidLauncher;

import java.util.LinkedList;
import java.util.Map;

public class VelnedexFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Points at the most recently constructed service and stays null until one is created.
     */
    public static VelnedexFirebaseMessagingService instance;
    public LinkedList<TokenListener> listeners;

    public VelnedexFirebaseMessagingService() {
        instance = this;
        listeners = new LinkedList<>();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Messages with an empty data map are skipped. Within a data map only the presence of
        // dailyBonus counts, and its value is never read.
        if (data.size() > 0) {
            if (data.containsKey("dailyBonus")) {

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses a separate channel from NotificationWorker, so the user can mute either
                // kind of notification on its own.
                final String channelId = "firebase_notification_channel";
                final String channelName = "firebase notification";
                final String channelDescription = "Notifications from Job Service";
                int importance = NotificationManager.IMPORTANCE_HIGH;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel( channelId, channelName, importance );
                    notificationChannel.enableLights( true );
                    notificationChannel.setLightColor( Color.RED );
                    notificationChannel.enableVibration( true );
                    notificationChannel.setDescription( channelDescription );
                    notificationManager.createNotificationChannel( notificationChannel );
                }

                PendingIntent intent = PendingIntent.getActivity(this, 0,
                        new Intent(this, AndroidLauncher.class), PendingIntent.FLAG_UPDATE_CURRENT);

                // Auto-cancel removes the notification when the user taps it.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle( "daily bonus" )
                        .setContentText( "hurry up you didn't take your daily bonus" )
                        .setSmallIcon( R.drawable.ic_launcher )
                        .setContentIntent( intent )
                        .setPriority( NotificationCompat.PRIORITY_HIGH )
                        .setDefaults( NotificationCompat.DEFAULT_ALL )
                        .setAutoCancel(true);

                notificationManager.notify( 0, builder.build() );
            }
        }
    }

    /**
     * Calls each listener in list order with the new token, and with no listeners registered the
     * token goes nowhere.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        for (TokenListener listener: listeners) {
            listener.onNewToken(s);
        }
    }
}
