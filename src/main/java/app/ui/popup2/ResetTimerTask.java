package app.ui.popup2;

import app.board.PlayScreen;

public final class ResetTimerTask implements Runnable {
    public static final ResetTimerTask INSTANCE = new ResetTimerTask();

    /**
     * Stateless shared INSTANCE; each run calls startPlay on the single PlayScreen.
     */
    public void run() {
        PlayScreen.INSTANCE.startPlay();
    }
}
