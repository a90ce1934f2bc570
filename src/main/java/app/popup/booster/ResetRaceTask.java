/*
 * Singleton that makes sure a race exists, reselects the session's current cumulative level, then
 * replaces the current popup with a new BoostPopup. CheckPlayerTask runs it either directly or
 * after the name change.
 */
package app.popup.booster;

import app.chest.save.MatchGame;
import app.race.RaceHandler;
import app.ui.popup2.BoostPopup;

public final class ResetRaceTask 
implements Runnable
{
   static final ResetRaceTask INSTANCE = new ResetRaceTask();
   private ResetRaceTask()
   {
   }


   @Override
   public final void run()
   {
      RaceHandler.getOrStartRace();
      
      MatchGame.getSession().selectCumulativeLevel(MatchGame.getSession().getCumulativeLevel());
      
      
      final PopupManager manager = PopupManager.getInstance();

      manager.replaceCurrent(new BoostPopup());
   }
}
