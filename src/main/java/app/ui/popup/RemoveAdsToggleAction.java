/*
 * Flips a RemoveAdsToggle on each run. It keeps the toggle's enabled field, the check mark's
 * presence in the box and the session flag "flag.popup.remove.ads" in step with each other.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class RemoveAdsToggleAction implements Runnable {

   public final RemoveAdsToggle toggle;
   public final AtlasSprite checkMark;
   public final Group checkBox;


   public RemoveAdsToggleAction(RemoveAdsToggle toggle, AtlasSprite checkMark, Group checkBox) {
      this.toggle = toggle;
      this.checkMark = checkMark;
      this.checkBox = checkBox;
   }

   @Override
   public final void run() {
      RemoveAdsToggle toggle = this.toggle;
      Actor checkMark = this.checkMark;
      Group checkBox = this.checkBox;
      // Each branch changes all three together, so enabled is true exactly when the mark is a
      // child of checkBox. Both start from the toggle's unchecked state, not from the stored
      // session flag.
      if(toggle.enabled) {
         toggle.enabled = false;
         checkMark.remove();
         MatchGame.getSession().setFlag("flag.popup.remove.ads", false);
      } else {
         toggle.enabled = true;
         checkBox.addActor(checkMark);
         MatchGame.getSession().setFlag("flag.popup.remove.ads", true);
      }
   }
}
