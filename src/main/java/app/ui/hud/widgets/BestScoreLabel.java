/*
 * Centered label showing the current level number from LevelState, rebuilt on each reset and
 * detached on finish.
 */
package app.ui.hud.widgets;

import app.chest.save.MatchGame;
import app.game.play.level.LevelState;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BestScoreLabel extends ActionNode {
  public Label label;

  public BestScoreLabel() {
    setTransform(false);

    label = MatchGame.createLabel("" + LevelState.INSTANCE.levelNumber, "upper_big_font");

    reset();
    addActor(label);
  }

  @Override
  public void reset() {
    // finish sets the label to null, so a reset after finish does nothing.
    if (label == null) return;

    label.setText("" + LevelState.INSTANCE.levelNumber);
    label.setAlignment(1);

    label.layout();
    // Shifts the label left by half its width so the text centers on this group's x = 0.
    label.setPosition(-label.getWidth() / 2f, 0f);
  }

  @Override
  public void finish() {
    remove();
    label = null;
  }
}
