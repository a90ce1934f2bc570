/*
 * One-shot action that finishes a gem. It plays spawn effects when soundEnabled is set, makes the
 * gem fully transparent, may add to the score total and releases one reference. The target field
 * here is a Gem and hides Action's own target.
 */
package game.board.action;

import app.game.GameConstants;
import app.game.board.effect.Gem;
import game.ui.effects.EffectSpawner;
import app.scoring.ScoreRules;

public class FinishCell extends DelayedAction {
    public int amount;
    public Gem target;

    @Override
    public void perform() {
        Gem gem = (Gem) target;
        if (GameConstants.soundEnabled) {
            EffectSpawner.playSpawnEffects(gem);
        }
        gem.getColor().a = 0.0f;
        // An amount of -1 skips scoring. Otherwise, with scoreForType returning 50 and amount 10,
        // the total grows by 60.
        if (amount != -1) {
            ScoreRules.addTotal(ScoreRules.scoreForType(gem) + amount);
        }
        Gem gem2 = this.target;
        if (gem2 != null) {
            gem2.releaseRef();
        }
    }
}
