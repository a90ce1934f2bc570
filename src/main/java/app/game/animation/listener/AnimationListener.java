/*
 * Lists the callbacks a board animation listener receives: tick, begin, card reset, move start,
 * move, move end, flip and place. DefaultAnimationListener implements them all.
 */
package app.game.animation.listener;

import app.board.GameBoard;
import app.board.view.Square;
import app.game.board.effect.Gem;

public interface AnimationListener {
    void onTick(final float p0);

    void onBegin(final GameBoard p0);

    void onCardReset(final Gem p0);

    void onMove(final Square p0, final int p1, final int p2);

    void onMoveEnd(final Square p0, final int p1, final int p2, final boolean p3);

    void onFlip(final Gem p0, final boolean p1);

    void onMoveStart(final Square p0, final int p1, final int p2, final boolean p3);

    void onPlace(final Square p0, final int p1, final int p2);
}
