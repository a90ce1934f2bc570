/*
 * Shows a one-time click tutorial on the star chest. finish2 does nothing if the banner is
 * missing, the first-time session flag is set, or the chest image has no parent. Otherwise it sets
 * that flag and starts the tutorial. The task counts as complete when nothing was shown, or once
 * the tutorial layer is hidden.
 */
package app.game.meta;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.ui.action.ActionGroup;
import app.ui.chest2.ChestWidget2;

public class StarChestTutorialTask extends BaseTask {
  public boolean tutorialShown = false;

  @Override
  public void finish2() {
    ActionGroup headerPanelGroup = MainScreen.instance.headerPanel.upperBanner;
    if (headerPanelGroup == null) return;
    ChestWidget2 starChest = (ChestWidget2) headerPanelGroup.children.get("STAR_CHEST");
    if (MatchGame.getSession().hasFlag("STAR_CHEST_FIRST_TIME_FLAG")) {
      return;
    }
    if (!starChest.chestImage.hasParent()) {
      return;
    }
    tutorialShown = true;
    if (!MatchGame.getSession().hasFlag("STAR_CHEST_FIRST_TIME_FLAG")) {
      MatchGame.getSession().setFlag("STAR_CHEST_FIRST_TIME_FLAG", true);
      MainScreen.instance.tutorial.setClickTutorial(starChest);
    }
  }

  @Override
  public boolean isComplete() {
    return !tutorialShown || tutorialShown && !MainScreen.instance.tutorial.isLayerVisible();
  }

  public void reset() {
    tutorialShown = false;
  }

  @Override
  public int getPriority() {
    return 104;
  }
}
