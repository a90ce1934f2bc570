/*
 * Shared stateless runnable that clears AdGate's listener and then sets its state to 2, the state
 * a completed rewarded load also sets.
 */
package app.ads;

import app.game2.AdGate;

public final class ResetAndMarkLoadedRunnable implements Runnable {

    public static final ResetAndMarkLoadedRunnable INSTANCE = new ResetAndMarkLoadedRunnable();

    @Override
    public final void run() {
        AdGate.clearListener();
        AdGate.setState(2);
    }
}
