/*
 * Ad listener for the doubled claim. On close it applies the claimed card's bonus with (true, 1),
 * on failure with (true, 2), and runs the callback in both cases; claimedCard must already be set.
 */
package app.dailybonus.ui;

import app.game2.AdGate;

public class RewardCallback implements AdGate.AdListener2 {

    public final DailyBonusGroup screen;
    public final Runnable callback;

    public RewardCallback(DailyBonusGroup screen, Runnable callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public void onClosed() {
        this.screen.claimedCard.applyBonus(true, 1);
        callback.run();
    }

    @Override
    public void onFailed() {
        this.screen.claimedCard.applyBonus(true, 2);
        callback.run();
    }
}
