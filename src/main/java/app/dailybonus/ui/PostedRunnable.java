package app.dailybonus.ui;

import app.game2.AdGate;

public final class PostedRunnable implements Runnable {
    public final DailyBonusGroup board;
    public final Runnable task;

    @Override
    public final void run() {
        // task is not run here; it is passed to AdGate inside a DeferredBoardRunnable with the
        // board.
        AdGate.submit(new DeferredBoardRunnable(board, task));
    }

    public PostedRunnable(DailyBonusGroup board, Runnable task) {
        this.board = board;
        this.task = task;
    }
}
