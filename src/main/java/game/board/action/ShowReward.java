/*
 * One-shot action that switches the target Gem's renderer to FusionEffect and, when soundEnabled
 * is set, plays its spawn effects.
 */
package game.board.action;

import app.game.GameConstants;
import app.game.board.effect.Gem;
import app.tile.effect.FusionEffect;
import game.ui.effects.EffectSpawner;

public class ShowReward extends DelayedAction {

    @Override
    public void perform() {
        Gem gem = (Gem) target;
        gem.setRenderer(FusionEffect.class);
        if (GameConstants.soundEnabled) {
            EffectSpawner.playSpawnEffects(gem);
        }
    }
}
