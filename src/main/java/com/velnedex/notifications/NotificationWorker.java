/*
 * Background work unit that posts one fixed high-priority notification, which opens
 * AndroidLauncher when tapped. doWork creates the notification channel when the OS needs one,
 * builds the notification on that channel and posts it. It then always reports success, so the
 * work is never retried.
 */
package com.velnedex.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zentafen.three.game.R;
import com.zentafen.three.game.AndroidLauncher;

public class NotificationWorker extends Worker {

    /**
     * Assigned anew on every doWork call.
     */
    public NotificationManager notificationManager;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Result doWork() {
        Log.d(Notification.class.getSimpleName(), " inside do work $$$$$$$$$$$$$$$$$$$$");
        Context context = getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Must match the id given to the builder below, because on Android 8 and later a
        // notification whose channel was never created is not shown.
        final String channelId = "primary_notification_channel";
        final String channelName = "Job Service notification";
        final String channelDescription = "Notifications from Job NotificationWorker";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Channels exist only from Android 8. Creating a channel whose id already exists keeps its
        // first settings apart from name and description, so repeating this on each run changes
        // nothing else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel( channelId, channelName, importance );

            notificationChannel.enableLights( true );
            notificationChannel.setLightColor( Color.RED );
            notificationChannel.enableVibration( true );
            notificationChannel.setDescription( channelDescription );

            notificationManager.createNotificationChannel( notificationChannel );
        }

        // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent that opens
        // AndroidLauncher. VelnedexFirebaseMessagingService builds the same one.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, AndroidLauncher.class), PendingIntent.FLAG_UPDATE_CURRENT);


        // Priority takes effect before Android 8, where there are no channels, and DEFAULT_ALL
        // uses the device's default sound, vibration and lights. Without auto-cancel, the
        // notification stays in place after it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle( "title" )
                .setContentText( "bla bla" )
                .setSmallIcon( R.drawable.ic_launcher )
                .setContentIntent( intent )
                .setPriority( NotificationCompat.PRIORITY_HIGH )
                .setDefaults( NotificationCompat.DEFAULT_ALL );

        // Id 0 is also used by VelnedexFirebaseMessagingService, so each post replaces whichever of
        // the two notifications is showing.
        notificationManager.notify( 0, builder.build() );

        return Result.success();
    }
}
