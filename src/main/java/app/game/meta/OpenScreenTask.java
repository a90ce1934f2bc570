/*
 * Switches the game to the star chest reward screen on the first finish2 call and stays complete
 * afterwards. reset allows the switch to happen again.
 */
package app.game.meta;

import app.bonus.chest.StarChestReward;
import app.chest.save.MatchGame;

public class OpenScreenTask extends BaseTask {
  public boolean shown;
  @Override
  public void finish2() {
    if (!shown) {
      MatchGame.instance.switchScreen(StarChestReward.class);
      shown = true;
    } else {
      shown = true;
    }
  }

  @Override
  public boolean isComplete() {
    return shown;
  }

  public void reset() {
    shown = false;
  }

  @Override
  public int getPriority() {
    return 8;
  }
}
