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
      MainScreen.overlay.clear();
      MainScreen.overlay.fadeOut();
      if (LivesManager.getInstance().hasLives()) {
         TaskScheduler.startAdvance();
         this.button.reset();
         MatchGame.getSession().setStartLevel(MatchGame.getSession().getCurrentLevel());
         PopupManager.getInstance().show(new BoostPopup());
      } else {
         PopupManager.getInstance().show(new OutOfLivesPopup());
      }
   }
}
