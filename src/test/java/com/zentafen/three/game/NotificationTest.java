package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.PersistableBundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.chest.save.MatchGame;
import app.profile.UserSessionManager;

import com.badlogic.gdx.utils.JsonValue;
import com.google.firebase.messaging.RemoteMessage;
import com.velnedex.notifications.NotificationService;
import com.velnedex.notifications.NotificationWorker;
import com.velnedex.notifications.VelnedexFirebaseMessagingService;
import com.zentafen.three.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.server.BatchRoute;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A logged-in player's start asks the server to schedule the daily-gift push; the host's entries each post their
 * notification (title, text, icon, channel): a push with a daily bonus, the notification job with its extras, the
 * notification worker; a new messaging token reaches the player's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void eachHostEntryPostsItsNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        VelnedexFirebaseMessagingService messaging = Robolectric.buildService(VelnedexFirebaseMessagingService.class).create().get();
        // a player logged in on this device, whose daily gift comes again in an hour
        app.getSharedPreferences("facebook.access.token", Context.MODE_PRIVATE).edit().putString("token", "t")
                .putString("user.id", "7").putString("user.name", "Bobby").commit();
        app.getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit().putInt("user.age", 13)
                .putInt("last.cum.level", 5).putInt("CONNECT_WITH_KEY", 1).putString("PROFILE_USER_ID", "local")
                .putBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", true)
                .putString("FUTURE_REWARD_TICK", "FutureNonTickableSignatureTimer:3600000,TimeSignature:0,0,"
                        + System.currentTimeMillis() + ",0,1.0,-1").commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        // the start asks the server to push the daily gift 21 hours after it is ready again: in 22 hours
        assertEquals(1, BatchRoute.SCHEDULED.size());
        JsonValue push = BatchRoute.SCHEDULED.get(0);
        assertEquals(MatchGame.getLocalizer().getText("notification_daily_gift_title"), push.get("notification").getString("title"));
        assertEquals(22 * 3600_000L, push.getLong("millisecondToWait"), 600_000);
        assertFalse(MatchGame.getPrefs().getBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", true));

        messaging.onNewToken("token-2");
        assertEquals("token-2", UserSessionManager.instance.profile.getFcmToken());

        messaging.onMessageReceived(new RemoteMessage(Map.of("dailyBonus", "1")));
        check(notifications.getNotification(0), "daily bonus", "hurry up you didn't take your daily bonus", "firebase_notification_channel");
        // each opens the game through a PendingIntent with neither FLAG_IMMUTABLE nor FLAG_MUTABLE, which a device
        // refuses from an app that targets 31 or more (Robolectric does not check it)
        assertTrue(app.getApplicationInfo().targetSdkVersion <= 30);

        PersistableBundle extras = new PersistableBundle();
        extras.putString("title", "Your gift");
        extras.putString("body", "is waiting");
        JobParameters job = new JobParameters(null, null, 7, extras, null, null, 0, false, false, false, null, null, null);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        assertTrue(service.onStartJob(job));
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) Thread.sleep(20);
        check(notifications.getNotification(0), "Your gift", "is waiting", "primary_notification_channel");

        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new NotificationWorker(app, parameters).doWork());
        check(notifications.getNotification(0), "title", "bla bla", "primary_notification_channel");
    }

    private static void check(Notification notification, String title, String text, String channel) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(channel, notification.getChannelId());
    }
}
