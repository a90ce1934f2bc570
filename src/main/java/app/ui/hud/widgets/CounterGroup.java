/*
 * Holds a single ScoreLabel and, on every reset, shows or hides it depending on the current level
 * type.
 */
package app.ui.hud.widgets;

import app.core.GlEnumSupport;

import app.game.play.level.LevelState;
import app.ui.action.ActionNode;

public class CounterGroup extends ActionNode {
  public ScoreLabel counter;

  public CounterGroup() {
    setTransform(false);

    counter = new ScoreLabel();

    reset();
  }

  @Override
  public void reset() {
    // clearChildren detaches the counter as well, so it must be added again on each reset where it
    // should show.
    clearChildren();

    // 0 shows the counter, 1 hides it
    int type = GlEnumSupport.toIndex(GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType));
    // Any type other than 0 also leaves the counter detached.
    if (type != 0) {
      if (type == 1) {
        counter.remove();
      }
    } else {
      counter.reset();
      addActor(counter);
    }
  }
}
