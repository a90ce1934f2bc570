/*
 * Ends a piece's hold on its square and reports one finished unit. It clears the square's piece if
 * the piece is still placed, calls setMode(1) on the callback, then releases the piece's
 * reference.
 */
package app.board.view;

import app.game.board.effect.Gem;

public final class ReleaseTask implements Runnable {
    public final Gem actor;
    public final GameState callback;

    @Override
    public final void run() {
        final Gem ent = this.actor;
        final GameState target = this.callback;
        final Square h1 = ent.data;
        if (h1 != null) {
            h1.setPiece(null);
        }
        target.setMode(1);
        ent.releaseRef();
    }

    public ReleaseTask(final Gem ent, final GameState target) {
        this.actor = ent;
        this.callback = target;
    }
}
