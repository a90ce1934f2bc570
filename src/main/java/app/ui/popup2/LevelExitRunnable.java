package app.ui.popup2;

import app.chest.save.CrownRushManager;
import app.game.play.level.LevelState;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.chest.save.InterstitialGate;
import app.network2.Bundle2;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public final class LevelExitRunnable implements Runnable {
   public static final LevelExitRunnable INSTANCE = new LevelExitRunnable();

   @Override public final void run() {
      MatchGame.instance.trackEvent2("level_pause_exit", Bundle2.obtain2());
      CrownRushManager.getInstance().clearPlayToken();
      MatchGame.getSession().saveLatestUniqueLevel();
      LevelState.exitCount++;
      // In the first session, the first exit shows no interstitial. From the second exit on, and
      // always otherwise, one is shown.
      if (!MatchGame.getSession().isFirstSession() || LevelState.exitCount >= 2) {
         InterstitialGate.tryShowInterstitial();
      }
      // Pending tasks flush before the loading screen starts.
      TaskScheduler.reset();
      LoadingProgressScreen2.startJob(5);
   }
}
