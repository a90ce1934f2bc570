/*
 * Runnable that converts an event to an Android Bundle through the bridge and logs it to Firebase
 * Analytics under the event's name; any exception on the way is recorded in Crashlytics instead of
 * being thrown.
 */
package app.chest.save;

import android.os.Bundle;

import app.analytics.AnalyticsManager;
import app.network2.Bundle2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class LogEventTask implements Runnable {

    public final AndroidAnalyticsBridge bridge;

    public final Bundle2 event;

    @Override
    public final void run() {
        AndroidAnalyticsBridge bridge = this.bridge;
        Bundle2 event2 = this.event;
        try {
            String id = event2.name;
            Bundle bundle=bridge.toBundle(event2);
            AnalyticsManager.getInstance2().firebaseAnalytics.logEvent(id, bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public LogEventTask(AndroidAnalyticsBridge bridge, Bundle2 b2) {
        this.bridge = bridge;
        this.event = b2;
    }
}
