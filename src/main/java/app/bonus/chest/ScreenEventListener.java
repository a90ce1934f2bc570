/*
 * Forwards each gem from the callback to BoosterUtil's booster effect; the constructor ignores the
 * screen.
 */
package app.bonus.chest;

import app.game.board.effect.Gem;
import app.game.booster.BoosterUtil;
import app.ui.callback.OnObjectCallback;

public class ScreenEventListener implements OnObjectCallback {
    @Override
    public void accept(Gem gem) {
        BoosterUtil.playBoosterEffect(gem);
    }
    public ScreenEventListener(LevelScreen screen) {
    }
}
