/*
 * Dismisses whatever the main screen is showing and fades a new daily bonus group into the overlay
 * over 0.1 seconds.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.bonus.chest.MainScreen;
import app.dailybonus.ui.DailyBonusGroup;

public class FadeInOverlayTask extends BaseTask {
  public DailyBonusGroup fadeActor;

  @Override
  public void finish2() {
    fadeActor = new DailyBonusGroup();
    fadeActor.setColor(1.0f, 1.0f, 1.0f, 0.0f);
    MainScreen.instance.dismissCurrent();
    MainScreen.instance.overlay.addActor(fadeActor);
    fadeActor.addAction(Actions.fadeIn(0.1f));
  }

  @Override
  public boolean isComplete() {
    // The task is incomplete before finish2 creates the group. It is complete once the group has
    // left its parent, and reset removes the group and forgets it.
    return fadeActor != null && fadeActor.getParent() == null;
  }

  public void reset() {
    if (fadeActor != null) {
      fadeActor.remove();
      fadeActor = null;
    }
  }

  @Override
  public int getPriority() {
    return 11;
  }
}
