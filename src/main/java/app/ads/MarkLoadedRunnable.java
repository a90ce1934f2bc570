/*
 * Stateless runnable that sets AdGate's state to 2; one shared instance is posted each time.
 */
package app.ads;

import app.game2.AdGate;

public final class MarkLoadedRunnable implements Runnable {

    public static final MarkLoadedRunnable INSTANCE = new MarkLoadedRunnable();

    @Override
    public final void run() {
        AdGate.setState(2);
    }
}
