package app.game.popup;

import app.chest.save.MatchGame;
import app.game.GameConstants;
import app.game.play.level.LevelState;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that asks the victory overlay to exit early.
 */
public class LowMovesChecker extends ClickListener {
  @Override
  public void clicked(InputEvent event, float x, float y) {
    LevelState levelState = LevelState.INSTANCE;

    // Acts only from level GameConstants.startMoves on, the level VictoryOverlay adds this
    // listener from.
    if (MatchGame.getSession().getCumulativeLevel()
            >= GameConstants.startMoves) {
      // Only while the victory animation runs and no exit is pending
      if (overlay.phase > 0 && overlay.phase < 4) {
        if (!overlay.exitPending) {
          // requestExit itself ignores phase 4 and above. Only phase 2 cuts straight to the exit
          // animation.
          overlay.requestExit();
        }
      }
    }
  }

  public final VictoryOverlay overlay;

  public LowMovesChecker(VictoryOverlay overlay) {
    this.overlay = overlay;
  }
}
