/*
 * Singleton task that schedules the next race offer, then runs ResetRaceTask. If the player's name
 * still equals the literal "Player", it first shows a ChangeNamePopup instead.
 */
package app.popup.booster;

import app.profile.util.StringUtils;
import app.race.RaceHandler;
import app.ui.popup2.ChangeNamePopup;

public final class CheckPlayerTask 
implements Runnable
{
   static final CheckPlayerTask INSTANCE = new CheckPlayerTask();
   private CheckPlayerTask()
   {
   }


   @Override
   public final void run()
   {
      RaceHandler.scheduleNextOffer();
      
      final Runnable resetRaceTask = ResetRaceTask.INSTANCE;
      if (!StringUtils.getPlayerName().equals("Player"))
      {
         resetRaceTask.run();
      }
      else
      {
         // The popup's callback runs the same reset task once the name step is over.
         final ChangeNamePopup newPopup = new ChangeNamePopup(() -> resetRaceTask.run());
         PopupManager.getInstance().replaceCurrent(newPopup);
      }
   }
}
