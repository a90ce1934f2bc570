/*
 * Serves as the fallback animation listener. Every callback does nothing except onFlip, which
 * counts flips per gem in the shared GemTracker.counts map unless the current PlayScreen phase is
 * 7, 8 or 9.
 */
package app.game.animation.listener;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.Square;
import app.board2.GemTracker;
import app.game.board.effect.Gem;

public class DefaultAnimationListener implements AnimationListener {

    @Override
    public void onBegin(final GameBoard game) {
    }

    @Override
    public void onTick(final float n) {
    }

    @Override
    public void onCardReset(final Gem gem) {
    }

    @Override
    public void onMoveStart(final Square square, final int n, final int n2, final boolean b) {
    }

    @Override
    public void onMove(final Square square, final int n, final int n2) {
    }

    @Override
    public void onMoveEnd(final Square square, final int n, final int n2, final boolean b) {
    }

    @Override
    public void onFlip(final Gem gem, final boolean b) {
        final int phase = PlayScreen.instance.phase;
        // Flips are not counted in phases 7 to 9.
        if (phase == 7 || phase == 8 || phase == 9) {
            return;
        }
        // A new key is built for each call. The first flip stores 1 and each later flip under an
        // equal key adds one, so three flips leave 3.
        final GemTracker.GemKey gemKey = new GemTracker.GemKey(gem);
        GemTracker.counts.put(gemKey, GemTracker.counts.containsKey(gemKey) ? (GemTracker.counts.get(gemKey) + 1) : 1);
    }

    @Override
    public void onPlace(final Square square, final int n, final int n2) {
    }
}
