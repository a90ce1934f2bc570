/*
 * Runnable that first sets the session flag for the first advance and clears and fades out the
 * main screen tutorial. If lives remain, it resets the task scheduler and the given button,
 * reselects the current cumulative level and opens the boost popup. With no lives it opens the
 * out-of-lives popup instead.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.ui.popup2.BoostPopup;
import app.ui.popup2.OutOfLivesPopup;

public final class AdvanceAction implements Runnable {
   public final PlayButton button;

   public AdvanceAction(PlayButton button) {
      this.button = button;
   }

   @Override
   public final void run() {
      MatchGame.getSession().setFlag("flag.first.advance", true);
      MainScreen.instance.tutorial.clear();
      MainScreen.instance.tutorial.fadeOut();
      if (LivesManager.getInstance().hasLives()) {
         TaskScheduler.reset();
         this.button.reset();
         MatchGame.getSession().selectCumulativeLevel(MatchGame.getSession().getCumulativeLevel());
         PopupManager.getInstance().showPopup(new BoostPopup());
      } else {
         PopupManager.getInstance().showPopup(new OutOfLivesPopup());
      }
   }
}
