/*
 * Clears the piece held by the gem's square; the gem's data must not be null.
 */
package app.board.view;

import app.game.board.effect.Gem;

public final class DetachTask implements Runnable {
    public final Gem actor;

    @Override
    public final void run() {
        this.actor.data.setPiece(null);
    }

    public DetachTask(final Gem ent) {
        this.actor = ent;
    }
}
