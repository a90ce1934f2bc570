/*
 * Animates a coin label that counts up from zero to a target amount through a localised format
 * key, then settles on the full amount.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.MatchGame;

public class CoinCounterAction extends Action {
    public final float duration;
    public final int coinCount;
    public final Label label;
    public float elapsed = 0.0F;
    public float fadeDuration;

    public CoinCounterAction(PiggyOfferPopup host, float duration, int coinCount, Label label) {
        this.duration = duration;
        this.coinCount = coinCount;
        this.label = label;
        this.fadeDuration = (duration / 5.0F);
    }

    @Override
    public boolean act(float delta) {
        this.elapsed += delta;
        // Count the label up during the first fifth of the duration, then show the full amount.
        if (elapsed < fadeDuration) {
            // This is a linear share of the target, and the cast truncates it. With duration 5 and
            // 100 coins, fadeDuration is 1, so at elapsed 0.5 the label shows 50.
            int shown = (int) (elapsed / fadeDuration * (float) coinCount);
            label.setText(MatchGame.format("victory_popup_coins_amount_format", shown));
            label.pack();
            return false;
        } else {
            label.setText(MatchGame.format("victory_popup_coins_amount_format", coinCount));
            label.pack();
            // Returning true ends the action, so the final amount is written once.
            return true;
        }
    }
}
