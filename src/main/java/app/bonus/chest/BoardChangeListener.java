/*
 * Forwards each board-change callback, a list of actors and a target gem, to
 * BoosterUtil.playMultiTargetEffect; the constructor ignores its screen argument.
 */
package app.bonus.chest;

import app.game.booster.BoosterUtil;
import app.game.board.effect.Gem;
import app.ui.callback.OnListCallback;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

public class BoardChangeListener implements OnListCallback {

    public BoardChangeListener(TutorialGameScreen screen) {}

    @Override
    public void accept(List<? extends Actor> actors, Gem target) {
        BoosterUtil.playMultiTargetEffect(actors, target);
    }
}
