package app.dailybonus.ui;

import app.game2.AdGate;
import com.badlogic.gdx.Gdx;

public final class PostedRunnable implements Runnable {
    public final DailyBonusGroup board;
    public final Runnable task;

    @Override
    public final void run() {
        // task is not run here; a DeferredBoardRunnable with the board is posted, which shows the
        // ad.
        Gdx.app.postRunnable(new DeferredBoardRunnable(board, task));
    }

    public PostedRunnable(DailyBonusGroup board, Runnable task) {
        this.board = board;
        this.task = task;
    }
}
