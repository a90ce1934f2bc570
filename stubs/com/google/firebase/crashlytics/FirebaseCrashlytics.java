// Stand-in for Firebase Crashlytics (not reachable here): logs and recorded exceptions are printed.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        System.out.println("[crashlytics] " + message);
    }

    public void recordException(Throwable throwable) {
        System.out.println("[crashlytics] recorded exception:");
        throwable.printStackTrace(System.out);
    }
}
