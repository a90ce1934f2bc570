package app.game.booster;

import app.board.GameBoard;
import app.board.view.Square;
import app.game.animation.listener.AnimationFactory;
import app.ui.callback.Resolvers;

import java.util.LinkedList;

/**
 * The level screen's move resolver target (ListDrawAdapter): a ready square group finishes its
 * move, then one group notice goes out with a null tile. Nothing happens while the overlay is
 * shown.
 */
public class BoosterHelper {
    public static void render(LinkedList<Square> squares, int selected, float startX, float endX, float selectY, float x, float y) {
        if (!GameBoard.getInstance().isOverlayVisible()) {
            for (Square square : squares) {
                Resolvers.applyMove(square);
            }
            AnimationFactory.selectListener().onMoveEnd(null, 16, 0, false);
        }
    }
}
