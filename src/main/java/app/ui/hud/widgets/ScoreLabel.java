package app.ui.hud.widgets;

import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScoreLabel extends ActionNode {
  public StringBuilder text;
  public int lastValue;
  public Label label;

  public ScoreLabel() {
    setTransform(false);

    text = new StringBuilder();
    lastValue = GameState.progress;
    // The label starts from the moves left read here, so act only rebuilds it once they change.
    label = MatchGame.createLabel(text.append(lastValue), "upper_big_font");
    label.setAlignment(1);

    label.setPosition(-label.getWidth() / 2f, 0f);

    addActor(label);
  }

  @Override
  public void act(float delta) {
    super.act(delta);

    // The text is rebuilt only when the moves left differ, not every frame.
    if (GameState.progress != lastValue) {
      reset();
    }
  }

  @Override
  public void reset() {
    // finish() nulls the label, so any later reset does nothing.
    if (label == null) return;

    lastValue = GameState.progress;
    // One StringBuilder is reused rather than allocating a string on each change.
    text.setLength(0);
    text.append(lastValue);
    label.setText(text);
    label.setAlignment(1);

    label.layout();
    // Re-centres on x=0 for the new text width, with a 1.5 px and 1 px nudge.
    label.setPosition(-label.getWidth() / 2f + 1.5f, 1f);
  }

  @Override
  public void finish() {
    remove();
    label = null;
  }
}
