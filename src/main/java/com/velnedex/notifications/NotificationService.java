/*
 * Runs as a scheduled job that hands its work to a ShowJobNotification runnable on a fresh thread,
 * along with itself and the job parameters.
 */
package com.velnedex.notifications;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.notification.NotificationDefaults;
import app.notification.ShowJobNotification;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationService extends JobService implements NotificationDefaults.Callback {

    public NotificationManager notificationManager;

    /**
     * Returning true tells the scheduler that the job is still running after this returns, because
     * the work goes on in the new thread.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("Notification", " inside onStartJob $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ ");
        Thread thread = new Thread(new ShowJobNotification(this, params));
        thread.start();
        return true;
    }

    /**
     * Returning true asks the scheduler to reschedule the job if it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
