package game.board.action;

import com.badlogic.gdx.scenes.scene2d.Action;

// Runs perform() once on the first act() and completes immediately.
public abstract class DelayedAction extends Action {

    public boolean done;

    public abstract void perform();

    @Override
    public boolean act(float delta) {
        if (!done) {
            perform();
            done = true;
        }
        return true;
    }

    /**
     * libGDX Action.reset calls restart, so a pooled action runs perform again after it is reused.
     */
    @Override
    public void restart() {
        done = false;
    }
}
