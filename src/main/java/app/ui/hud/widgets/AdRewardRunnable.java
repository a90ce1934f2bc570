/*
 * Click action of a DiamondAdButton that asks AdGate to show an ad, with an AdRewardCallback bound
 * to that button.
 */
package app.ui.hud.widgets;

import app.board.GameBoard;
import app.bonus.chest.TutorialScreen;
import app.game2.AdGate;

import java.util.Objects;

public final class AdRewardRunnable implements Runnable {
    public final DiamondAdButton button;

    public AdRewardRunnable(DiamondAdButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        DiamondAdButton target = this.button;
        Objects.requireNonNull(target);
        // The ad is requested only while the current tutorial screen is active and the board is
        // stable; otherwise the click does nothing.
        if (TutorialScreen.current.isActive() && GameBoard.getInstance().isStable()) {
            AdGate.show(new AdRewardCallback(target));
        }
    }
}
