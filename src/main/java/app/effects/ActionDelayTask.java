/*
 * A Runnable that, when run, adds a 0.1-second fade-out action to the gem passed to its
 * constructor.
 */
package app.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.board.effect.Gem;

public final class ActionDelayTask implements Runnable {
    public final Gem gem;
    public ActionDelayTask(final Gem gem) {
        this.gem = gem;
    }

    @Override
    public final void run() {
        gem.addAction(Actions.fadeOut(0.1F));
    }
}
