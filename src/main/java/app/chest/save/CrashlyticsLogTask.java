/*
 * Runnable that writes its stored message to the Firebase Crashlytics log when run. It swallows
 * any exception, so a logging failure never reaches the thread that runs it.
 */
package app.chest.save;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsLogTask implements Runnable {

    public final String message;

    public CrashlyticsLogTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            FirebaseCrashlytics fc =
                    FirebaseCrashlytics.getInstance();
            fc.log(message);
        } catch (Exception e) {
        }
    }
}
