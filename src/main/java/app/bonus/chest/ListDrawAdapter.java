/*
 * A move is resolved by passing the square list, selected index and all five coordinates unchanged
 * to BoosterHelper.render; the constructor's screen argument is not kept.
 */
package app.bonus.chest;

import app.board.view.Square;
import app.game.booster.BoosterHelper;
import app.ui.callback.Resolvers;
import java.util.LinkedList;

public class ListDrawAdapter implements Resolvers.MoveResolver {
    public ListDrawAdapter(LevelScreen screen) {
    }

    @Override
    public void resolve(LinkedList<Square> squares, int selected, float startX, float endX, float selectY, float x, float y) {
        BoosterHelper.render(squares, selected, startX, endX, selectY, x, y);
    }
}
