/*
 * Grants the board's claimed card bonus with amount 1, forced even if the item is marked used, and
 * only then runs onFinish.
 */
package app.dailybonus.ui;

public final class ChainedRunnable implements Runnable {
    public final DailyBonusGroup board;
    public final Runnable onFinish;

    @Override
    public final void run() {
        board.claimedCard.applyBonus(true, 1);
        onFinish.run();
    }

    public ChainedRunnable(DailyBonusGroup board, Runnable onFinish) {
        this.board = board;
        this.onFinish = onFinish;
    }
}
