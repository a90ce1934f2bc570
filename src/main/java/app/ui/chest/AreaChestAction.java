/*
 * Task of priority 9 that polls pendingCheck on every act call. Once that popup reports finished,
 * it drops the reference and tells the main screen to slide out with an ApplyNextState built for
 * the header panel's chest actor. isComplete returns triggered, which finish2 resets to false.
 */
package app.ui.chest;

import app.game.meta.BaseTask;
import app.bonus.chest.MainScreen;
import app.ui.chest2.RewardPanel;
import app.popup.booster.AbstractPopup;

public class AreaChestAction extends BaseTask {

    public int slotId;
    public boolean triggered = false;

    public AreaChestAction(int slotId) {
        this.slotId = slotId;
    }

    @Override
    public void act(float delta) {

        if (pendingCheck != null && pendingCheck.finished) {
            // Cleared before the slide-out starts, so later frames do not start it again.
            pendingCheck = null;
            MainScreen stage = MainScreen.instance;
            RewardPanel panel = stage.headerPanel;
            // The cast throws if the header panel's center content is not a ChestAnimationActor.
            ChestAnimationActor area = (ChestAnimationActor)panel.centerContent;

            stage.slideOut(new ApplyNextState(this, area));
        }
    }

    public AbstractPopup pendingCheck;

    @Override
    public void reset() {

    }

    @Override
    public void finish2() {
        triggered = false;
    }

    @Override
    public boolean isComplete() {
        return triggered;
    }

    @Override
    public int getPriority() {
        return 9;
    }
}
