/*
 * Runnable that passes the stored throwable to Firebase Crashlytics' recordException when run.
 */
package app.chest.save;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ExceptionRecordTask implements Runnable {

    public final Throwable throwable;

    @Override
    public final void run() {
        FirebaseCrashlytics.getInstance().recordException(this.throwable);
    }

    public ExceptionRecordTask(Throwable throwable) {
        this.throwable = throwable;
    }
}
