/*
 * Runnable that updates the GoalItem's count from the map's Integer entry for key, skipping the
 * update when that entry is missing.
 */
package app.ui.hud.widgets;

import java.util.Map;

public final class StarCountUpdaterD implements Runnable {
  public final Map values;
  public final int key;
  public final GoalItem target;

  @Override
  public final void run() {
    if (values.containsKey(key)) {
      target.setCount((Integer) values.get(key));
    }
  }

  public StarCountUpdaterD(Map values, int key, GoalItem target) {
    this.values = values;
    this.key = key;
    this.target = target;
  }
}
