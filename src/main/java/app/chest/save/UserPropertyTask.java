/*
 * Sets one Firebase Analytics user property from the key and value fixed at construction, so the
 * call can be queued onto another thread. Any exception is reported to Crashlytics instead of
 * being thrown.
 */
package app.chest.save;

import app.analytics.AnalyticsManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class UserPropertyTask implements Runnable {
    public final String key;
    public final String value;

    public UserPropertyTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        String key = this.key;
        String value = this.value;
        try {
            AnalyticsManager.getInstance2().firebaseAnalytics.setUserProperty(key, value);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
