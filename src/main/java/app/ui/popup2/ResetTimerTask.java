package app.ui.popup2;

import app.board.PlayScreen;

public final class ResetTimerTask implements Runnable {
    public static final ResetTimerTask INSTANCE = new ResetTimerTask();

    /**
     * Stateless shared INSTANCE; each run finishes the level on the single PlayScreen (the lose path).
     */
    public void run() {
        PlayScreen.instance.finishLevel();
    }
}
