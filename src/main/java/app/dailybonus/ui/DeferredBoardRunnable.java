package app.dailybonus.ui;

import app.game2.AdGate;

/**
 * Shows the ad for the double-reward button; RewardCallback claims the card and then runs task.
 */
public final class DeferredBoardRunnable implements Runnable {
    public final DailyBonusGroup board;
    public final Runnable task;

    public DeferredBoardRunnable(DailyBonusGroup board, Runnable task) {
        this.board = board;
        this.task = task;
    }

    @Override
    public final void run() {
        AdGate.show(new RewardCallback(board, task));
    }
}
