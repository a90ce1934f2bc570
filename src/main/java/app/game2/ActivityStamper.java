/*
 * Android implementation of TimeSignature.Clock. stamp fills a TimeSignature with the wall clock,
 * the time since boot, and MatchGame's elapsedTime and launchCount. Once the timer has synced, it
 * also adds an NTP-adjusted time, and on API 24 and above it adds the device boot count. nowMillis
 * uses the same since-boot clock.
 */
package app.game2;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import app.chest.save.MatchGame;
import app.network.NtpClock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ActivityStamper implements TimeSignature.Clock {
   public Activity activity;
   public NtpClock timer;
   public boolean bootCountRead;
   public int bootCount;

   public ActivityStamper(Activity activity, NtpClock timer) {
      this.activity = activity;
      this.timer = timer;
   }

   @Override
   public void stamp(TimeSignature signature) {
      if (signature == null) {
         FirebaseCrashlytics.getInstance().recordException(new Exception("TimeSignature is null"));
      } else {
         signature.wallTimeMillis = System.currentTimeMillis();
         signature.monotonicMillis = SystemClock.elapsedRealtime();
         signature.scale = MatchGame.elapsedTime;
         signature.sessionId = MatchGame.launchCount;
         // The adjusted time subtracts lastSyncElapsed from the since-boot time and adds
         // clockOffset. For example, a sync at 100,000 with an offset of 5,000,000, stamped at
         // 130,000, gives 5,030,000.
         if (this.timer != null && this.timer.synced) {
            signature.uptimeMillis = SystemClock.elapsedRealtime() - this.timer.lastSyncElapsed + this.timer.clockOffset;
            signature.elapsedMillis = SystemClock.elapsedRealtime();
         }

         int sdkVersion = Build.VERSION.SDK_INT;
         if (sdkVersion >= 24) {
            try {
               if (!this.bootCountRead) {
                  // The flag is set before the lookup, so the setting is read at most once. If it
                  // is missing, bootCount stays 0 and hasBootCount stays false.
                  this.bootCountRead = true;
                  this.bootCount = Settings.Global.getInt(this.activity.getContentResolver(), "boot_count");
               }

               if (this.bootCount > 0) {
                  signature.hasBootCount = true;
                  signature.bootCount = this.bootCount;
               }
            } catch (Settings.SettingNotFoundException e) {
               // boot_count is not available on this device
            }
         }

      }
   }

   @Override
   public long nowMillis() {
      return SystemClock.elapsedRealtime();
   }
}
