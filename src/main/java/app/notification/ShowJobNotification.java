/*
 * Builds and shows one system notification from a job's extras, then tells the job service the job
 * is done. It fetches the notification manager, creates the channel on newer platforms, wraps a
 * launch of AndroidLauncher in a PendingIntent, and builds the notification from the "title" and
 * "body" extras. It reads and writes the service's notificationManager field, so it expects to run
 * inside a live job.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zentafen.three.game.R;
import com.zentafen.three.game.AndroidLauncher;
import com.velnedex.notifications.NotificationService;

public final class ShowJobNotification implements Runnable {
    public final NotificationService service;
    public final JobParameters params;

    public ShowJobNotification(NotificationService notificationService, JobParameters jobParameters) {
        this.service = notificationService;
        this.params = jobParameters;
    }

    @Override
    public final void run() {
        // "notification" is the platform name for the notification service; the manager is stored
        // on the service so later code there can reuse it.
        service.notificationManager = (NotificationManager) service.getSystemService("notification");
        NotificationChannel notificationChannel = null;
        // Channels exist only from API level 26; on older versions the channel id given to the
        // builder below is ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            String string = "primary_notification_channel";
            // Importance 4 is the platform's high importance level. The id must match the id
            // passed to the builder, or the notification has no channel.
            notificationChannel = new NotificationChannel(string, "Job Service notification", 4);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-65536);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("Notifications from Job Service");
            service.notificationManager.createNotificationChannel(notificationChannel);
        }

        PendingIntent activity = PendingIntent.getActivity(service, 0, new Intent(service, AndroidLauncher.class) , PendingIntent.FLAG_UPDATE_CURRENT);
        // A missing "body" extra gives null, which leaves the notification without body text.
        String string2 = params.getExtras().getString("body");

        NotificationCompat.Builder autoCancel = new NotificationCompat.Builder(service, "primary_notification_channel")
                .setContentTitle(params.getExtras().getString("title"))
                .setContentText(string2).setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(activity)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(-1).setAutoCancel(true);
        // The id is always 0, so each new notification replaces the one shown before instead of
        // stacking.
        service.notificationManager.notify(0, autoCancel.build());

        // Passing false tells the scheduler the job finished and needs no reschedule; it must come
        // after notify so the work is done first.
        service.jobFinished(params, false);
    }
}
