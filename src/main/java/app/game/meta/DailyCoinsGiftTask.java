/*
 * Runs a tutorial on the daily coins gift button. finish2 marks the button as a tutorial, moves
 * the bottom panel out of its group to sit right after the bottom bar, and obtains a timer id.
 * Clicking the button calls start, which sets the session flag, turns the tutorial off, puts the
 * panel back at its old index and releases that id. Both methods share the panel, its parent, its
 * child index and the id, so start relies on finish2 having run first.
 */
package app.game.meta;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.ui.action.ActionGroup;
import app.ui.chest2.CoinsGiftButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class DailyCoinsGiftTask extends BaseTask {
  public CoinsGiftButton coinsButton;
  public ActionGroup bottomPanel;
  public int savedIndex;
  public int childIndex;
  public Group parentGroup;
  public boolean claimed = false;

  @Override
  public void start() {
    claimed = true;
    MatchGame.getSession().setFlag("flag.first.daily.coins.gift", true);
    coinsButton.setTutorial(false);
    parentGroup.addActorAt(childIndex, bottomPanel);
    // Releases the id that finish2 obtained last.
    MainScreen.instance.timer.release(savedIndex);
  }

  @Override
  public void finish2() {
    bottomPanel = (ActionGroup) MainScreen.instance.bottomBar.children.get("BOTTOM_PANEL");
    coinsButton = (CoinsGiftButton) bottomPanel.children.get("COINS_BTN");
    coinsButton.setTutorial(true);
    coinsButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        DailyCoinsGiftTask.this.start();
      }
    });
    parentGroup = bottomPanel.getParent();
    Actor[] children = parentGroup.getChildren().items;
    // Records the panel's index so start can reinsert it at the same position. If the panel is not
    // found, childIndex keeps its old value, which starts at 0.
    for (int j = 0; j < children.length; j++) {
      Actor child = parentGroup.getChild(j);
      if (child == bottomPanel) {
        childIndex = j;
        break;
      }
    }
    // addActorAfter first removes the panel from its current parent. That is why parentGroup and
    // childIndex are captured above, before this line.
    MainScreen.instance.bottomBar.getParent().addActorAfter(MainScreen.instance.bottomBar, bottomPanel);
    savedIndex = MainScreen.instance.timer.obtain();
  }

  @Override
  public boolean isComplete() {
    return claimed;
  }

  public void reset() {

  }

  @Override
  public int getPriority() {
    return 96;
  }
}
