package app.ui.popup2;

import app.chest.save.CrownRushManager;
import app.chest.save.GameEvents;
import app.game.play.level.LevelState;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.game2.Services;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public final class LevelExitRunnable implements Runnable {
   public static final LevelExitRunnable INSTANCE = new LevelExitRunnable();

   @Override public final void run() {
      GameEvents.track("level_pause_exit", false);
      CrownRushManager.getInstance().onLevelLeft();
      MatchGame.getSession().onLevelAbandoned();
      LevelState.exitCount++;
      // With delayFirstAd set, the first exit shows no interstitial. From the second exit on, and
      // always otherwise, one is shown.
      if (!MatchGame.instance.delayFirstAd || LevelState.exitCount >= 2) {
         Services.ads().showInterstitial();
      }
      // Pending tasks flush before the loading screen starts.
      TaskScheduler.flush();
      LoadingProgressScreen2.startJob(5);
   }
}
