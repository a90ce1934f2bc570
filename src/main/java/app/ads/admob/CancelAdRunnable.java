/*
 * Shared runnable, posted after a rewarded ad loads, that notifies AdGate's readyListener when one
 * is registered.
 */
package app.ads.admob;

import app.game2.AdGate;

public final class CancelAdRunnable implements Runnable {

    public static final CancelAdRunnable INSTANCE = new CancelAdRunnable();

    @Override
    public final void run() {
        if (AdGate.readyListener != null) {
            AdGate.readyListener.onReady();
        }
    }
}
