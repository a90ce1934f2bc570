/*
 * Last step of the reward fly-in. It marks the reward popup finished and removes its background
 * and booster actor from the overlay, completing in a single act call.
 */
package app.game.meta;

import app.bonus.chest.MainScreen;
import com.badlogic.gdx.scenes.scene2d.Action;

public class BoardHideAction extends Action {
    public final RewardPopupScreen nextStep;

    public BoardHideAction(RewardPopupScreen screen) {
        this.nextStep = screen;
    }

    @Override
    public boolean act(float delta) {
        this.nextStep.finished = true;
        MainScreen.instance.overlay.removeActor(this.nextStep.background);
        MainScreen.instance.overlay.removeActor(this.nextStep.boosterActor);
        return true;
    }
}
