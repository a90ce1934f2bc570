/*
 * Implements the analytics logger on Android by moving each call onto the launcher activity's UI
 * thread. Every logger method wraps its arguments in a small Runnable task and passes it to
 * runOnUiThread, which runs it at once when already on that thread and otherwise queues it.
 * toBundle turns a ParamList into an Android Bundle. logEvent and setUserProperties give this
 * bridge to their tasks along with their data.
 */
package app.chest.save;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

import app.network2.Bundle2;
import app.network2.ParamList;

public class AndroidAnalyticsBridge implements AnalyticsHolder.AnalyticsLogger {

   public AndroidLauncher launcher;


   public AndroidAnalyticsBridge(AndroidLauncher launcher) {
      this.launcher = launcher;
   }

   /**
    * Copies entries in index order and picks the Bundle setter from the value's runtime type. A
    * value of any other type, such as Float or a List, is left out, and a null value is stored as
    * a null string under its key.
    */
   public final Bundle toBundle(ParamList<String, Object> params) {
      Bundle bundle = new Bundle();
      int index = 0;

      try {
         int size = params.size;

         while(index < size) {
            Object value = params.valueAt(index);
            String key = params.keyAt(index);
            if(value == null) {
               bundle.putString(key, (String)null);
            } else if(value instanceof Boolean) {
               bundle.putBoolean(key, ((Boolean)value).booleanValue());
            } else if(value instanceof Integer) {
               bundle.putInt(key, ((Integer)value).intValue());
            } else if(value instanceof Long) {
               bundle.putLong(key, ((Long)value).longValue());
            } else if(value instanceof Double) {
               bundle.putDouble(key, ((Double)value).doubleValue());
            } else if(value instanceof String) {
               bundle.putString(key, (String)value);
            } else if(value instanceof boolean[]) {
               bundle.putBooleanArray(key, (boolean[])value);
            } else if(value instanceof int[]) {
               bundle.putIntArray(key, (int[])value);
            } else if(value instanceof long[]) {
               bundle.putLongArray(key, (long[])value);
            } else if(value instanceof double[]) {
               bundle.putDoubleArray(key, (double[])value);
            } else if(value instanceof String[]) {
               bundle.putStringArray(key, (String[])value);
            }

            ++index;
         }
      } catch (Exception e) {
         FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
         crashlytics.recordException(e);
      }

      return bundle;
   }

   @Override
   public void setUserProperty(String name, String value) {
      AndroidLauncher activity = this.launcher;
      UserPropertyTask task = new UserPropertyTask(name, value);
      // The task runs on the UI thread, so when called from another thread this method returns
      // before the property is applied.
      activity.runOnUiThread(task);
   }

   @Override
   public void recordException(Throwable error) {
      AndroidLauncher activity = this.launcher;
      ExceptionRecordTask task = new ExceptionRecordTask(error);
      activity.runOnUiThread(task);
   }

   @Override
   public void setUserId(String userId) {
      AndroidLauncher activity = this.launcher;
      SetUserIdTask task = new SetUserIdTask(userId);
      activity.runOnUiThread(task);
   }

   @Override
   public void logEvent(Bundle2 params) {
      AndroidLauncher activity = this.launcher;
      LogEventTask task = new LogEventTask(this, params);
      activity.runOnUiThread(task);
   }

   @Override
   public void setUserProperties(String[]... rows) {
      AndroidLauncher activity = this.launcher;
      PairDispatchTask task = new PairDispatchTask(this, rows);
      activity.runOnUiThread(task);
   }

   @Override
   public void log(String tag) {
      AndroidLauncher activity = this.launcher;
      CrashlyticsLogTask task = new CrashlyticsLogTask(tag);
      activity.runOnUiThread(task);
   }
}
