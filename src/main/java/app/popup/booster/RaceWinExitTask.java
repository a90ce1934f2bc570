/*
 * Exit action for RaceWinPopup: it reads the player's rank, finishes the race, dismisses the
 * popup, then adds a bonus of 100.
 */
package app.popup.booster;

import app.game.meta.TaskScheduler;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.race.contestant.ContestantTag;

import java.util.Objects;

final class RaceWinExitTask 
implements Runnable
{
   private final RaceWinPopup popup;

   
   RaceWinExitTask(RaceWinPopup popup)
   {
      this.popup = popup;
   }


   @Override
   public final void run()
   {
      RaceWinPopup winPopup = this.popup;
      // The rank is read before finishRace runs. requireNonNull below throws when that rank was
      // not 1, so addBonus is reached only after a first-place finish.
      ContestantTag contestantType = RaceHandler.getOrStartRace().getPlayerRank() != 1 ? null : RaceContest.COINS_TYPE;

      RaceHandler.finishRace();
      
      PopupManager.getInstance().dismissPopup(winPopup);
      
      Objects.requireNonNull(contestantType);
      TaskScheduler.addBonus(100);
   }
}
