/*
 * Each gem given to this load callback is passed to BoardEffects.playMoveAnimation; the screen
 * argument is not stored.
 */
package app.bonus.chest;

import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.ui.callback.OnLoadCallback;

public class ViewEventAdapter implements OnLoadCallback {
    public ViewEventAdapter(LevelScreen screen) {
    }

    @Override
    public void accept(Gem gem) {
        BoardEffects.playMoveAnimation(gem);
    }
}
