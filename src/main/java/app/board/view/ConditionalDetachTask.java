/*
 * Detaches a piece from its square only while it still has one, by running a DetachTask when the
 * piece's data is non-null.
 */
package app.board.view;

import app.game.board.effect.Gem;

public final class ConditionalDetachTask implements Runnable {
    public final Gem actor;

    @Override
    public final void run() {
        final Gem ent = this.actor;
        final boolean targetBool = ent.data != null;
        final DetachTask detachTask = new DetachTask(ent);
        if (targetBool) {
            detachTask.run();
        }
    }

    public ConditionalDetachTask(final Gem ent) {
        this.actor = ent;
    }
}
