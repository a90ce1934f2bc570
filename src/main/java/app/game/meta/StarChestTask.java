/*
 * Shows the star chest popup; when that popup calls markFinished, the task is marked complete in
 * memory and in a session flag. Reset clears only the in-memory field, not the session flag.
 */
package app.game.meta;

import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.StarChestListener;

public class StarChestTask extends BaseTask {
   public boolean starChestPresented;

   @Override
   public void finish2() {
      StarChestListener popup = new StarChestListener() {
         @Override
         public void markFinished() {
            super.markFinished();
            StarChestTask.this.starChestPresented = true;
            // The session flag keeps the record that the chest was shown beyond this task object's
            // life.
            MatchGame.getSession().setFlag("flag.star.chest.present", true);
         }
      };
      PopupManager.getInstance().showPopup(popup);
   }

   @Override
   public boolean isComplete() {
      return this.starChestPresented;
   }

   @Override
   public void reset() {
      this.starChestPresented = false;
   }

   @Override
   public int getPriority() {
      return 89;
   }
}
