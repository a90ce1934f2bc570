/*
 * Forwards each square from the callback to BoardEffects' intro effect; the constructor ignores
 * the screen it receives.
 */
package app.bonus.chest;

import app.board.view.Square;
import app.game.board.effect.BoardEffects;
import app.ui.callback.OnPackageCallback;

public class ScreenPropListener implements OnPackageCallback {
    @Override
    public void accept(Square square) {
        BoardEffects.playIntroEffect(square);
    }

    public ScreenPropListener(LevelScreen screen) {
    }
}
