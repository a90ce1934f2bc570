package app.effects;

import app.game.board.effect.Gem;
import app.core.f_2;

/**
 * When run, attaches the action built from 0.1F to the stored gem.
 */
public final class ActionDelayTask implements Runnable {
    public final Gem gem;
    public ActionDelayTask(final Gem gem) {
        this.gem = gem;
    }

    @Override
    public final void run() {
        gem.addAction(f_2.b1(0.1F));
    }
}
