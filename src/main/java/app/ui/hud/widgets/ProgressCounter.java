/*
 * Score counter that each frame eases its shown number toward GameState.totalScore;
 * LevelProgressBar reads the public shownValue. When the total changes, resetIfDone is called on
 * the bounce wrapper around the label.
 */
package app.ui.hud.widgets;

import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.ui.BounceWrapper;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ProgressCounter extends ActionNode {
  public StringBuilder text;
  public Label label;
  public BounceWrapper bar;
  public double targetValue;
  public double shownValue;

  public ProgressCounter() {
    setTransform(false);

    text = new StringBuilder();
    label = MatchGame.createLabel("0", "upper_big_font");
    label.setAlignment(1);
    label.layout();

    bar = new BounceWrapper<>(label, 0.2d, 0.4d);
    bar.cycleLength = 0.2d;
    addActor(bar);
  }

  @Override
  public void act(float delta) {
    int total = GameState.totalScore;

    // Negative totals are ignored and the previous target is kept.
    if (targetValue != total && total >= 0) {
      targetValue = total;
      bar.resetIfDone();
    }

    // Each frame closes a tenth of the gap, so a jump from 0 to 1000 shows 100, 190, 271 and so
    // on, then snaps to the target once it is within 1.
    if (Math.abs(targetValue - shownValue) >= 1d) {
      shownValue += (targetValue - shownValue) / 10d;
    } else {
      shownValue = targetValue;
    }
    // The StringBuilder is reused instead of building a new string each frame; the shown value is
    // truncated to an int.
    text.setLength(0);
    text.append((int) shownValue);
    label.setText(text);

    super.act(delta);
  }

  @Override
  public void reset() {
    shownValue = 0;
    targetValue = 0;

    label.setText("0");
  }
}
