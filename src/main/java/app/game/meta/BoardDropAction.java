/*
 * One-shot scene2d action that plays sound 100 and calls onShow on the chest panel. It returns
 * true, so it completes on its first act call.
 */
package app.game.meta;

import app.audio.SoundManager;
import app.ui.chest2.ChestStateView;
import com.badlogic.gdx.scenes.scene2d.Action;

public class BoardDropAction extends Action {
    public final ChestStateView nextStep;

    public BoardDropAction(RewardPopupScreen board, ChestStateView screen) {
        this.nextStep = screen;
    }

    @Override
    public boolean act(float delta) {
        SoundManager.play(100);
        this.nextStep.onShow();
        return true;
    }
}
