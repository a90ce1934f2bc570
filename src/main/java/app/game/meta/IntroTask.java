/*
 * Switches the game to the JewelChestStep screen on the first finish2 call and then reports
 * complete; reset clears done so the switch can happen again.
 */
package app.game.meta;

import app.chest.save.MatchGame;
import app.bonus.chest.JewelChestStep;

public class IntroTask extends BaseTask {
    public boolean done;

    @Override
    public void finish2() {
        if (!this.done) {
            MatchGame.instance.switchScreen(JewelChestStep.class);
            this.done = true;
        } else {
            this.done = true;
        }
    }

    @Override
    public boolean isComplete() {
        return this.done;
    }

    @Override
    public void reset() {
        this.done = false;
    }

    @Override
    public int getPriority() {
        return 8;
    }
}
