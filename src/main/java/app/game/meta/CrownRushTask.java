/*
 * Shows the crown rush popup and reports completion only after that popup is marked finished.
 */
package app.game.meta;

import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.CrownRushPopup;

public class CrownRushTask extends BaseTask {

  public boolean rewarded;

  @Override
  public void finish2() {
    CrownRushPopup popup = new CrownRushPopup() {
      @Override
      public void markFinished() {
        super.markFinished();
        // Setting rewarded here is the only way isComplete turns true. The session flag is written
        // at the same moment, and reset clears only rewarded.
        CrownRushTask.this.rewarded = true;
        MatchGame.getSession().setFlag("flag.crown.rush.present", true);
      }
    };
    PopupManager.getInstance().showPopup(popup);
  }

  @Override
  public boolean isComplete() {
    return rewarded;
  }

  public void reset() {
    rewarded = false;
  }

  @Override
  public int getPriority() {
    return 93;
  }
}
