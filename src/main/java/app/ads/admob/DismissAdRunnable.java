/*
 * Shared runnable, posted when a rewarded ad is dismissed, that fires AdGate's closed callback.
 */
package app.ads.admob;

import app.game2.AdGate;

public final class DismissAdRunnable implements java.lang.Runnable {

    public static final DismissAdRunnable INSTANCE = new DismissAdRunnable();

    @Override
    public final void run() {
        if (AdGate.listener != null) {
            AdGate.listener.onClosed();
            // Dropping the listener makes a repeated run do nothing.
            AdGate.listener = null;
        }
    }
}
