/*
 * Sets GameState.paused on every tick once the total score reaches the current level's target
 * score; onBegin does nothing.
 */
package app.game.animation.listener;

import app.board.GameBoard;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;

public class ThresholdEffect extends DefaultAnimationListener {
    @Override
    public void onTick(float delta) {
        if (GameState.totalScore >= LevelState.INSTANCE.targetScore) {
            GameState.paused = true;
        }
    }

    @Override
    public void onBegin(GameBoard board) {
    }
}
