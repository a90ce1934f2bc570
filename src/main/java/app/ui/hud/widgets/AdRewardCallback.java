/*
 * Ad listener for one DiamondAdButton. On close it hides the button only while AdGate disallows
 * ads. On failure it always hides the button and adds 4 to GameState.pendingIds.
 */
package app.ui.hud.widgets;

import app.game.booster.BoosterUtil;
import app.game.play.session.GameState;
import app.game2.AdGate;

public class AdRewardCallback implements AdGate.AdListener2 {

    public final DiamondAdButton button;

    public AdRewardCallback(DiamondAdButton button) {
        this.button = button;
    }

    @Override
    public void onClosed() {
        if (!AdGate.isAllowed()) {
            this.button.setVisible(false);
        }

    }

    @Override
    public void onFailed() {
        // Raising combo and setting rewardClaimed on the bottom panel stops BottomPanel.act from
        // re-showing the button until reset.
        this.button.setVisible(false);
        GameState.pendingIds.add(4);
        ++GameState.combo;
        ((BottomPanel) BoosterUtil.targetCache.getBottomPanel()).rewardClaimed = true;
    }
}
