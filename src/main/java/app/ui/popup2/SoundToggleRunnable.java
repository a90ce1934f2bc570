/*
 * Flips the session's sound setting and updates the button image to match. The drawable is chosen
 * after the flip, so the icon shows the new state: sound_on_btn when sound is now enabled.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;

public final class SoundToggleRunnable implements Runnable {
   public final AtlasImage button;

   @Override public final void run() {
      ScaledRegionActor button = this.button;
      MatchGame.getSession().setSoundEnabled(!MatchGame.getSession().isSoundEnabled());
      Drawable drawable = MatchGame.createRegionDrawable("popups_atlas", MatchGame.getSession().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
      button.image.setDrawable(drawable);
   }

   public SoundToggleRunnable(AtlasImage button) {
      this.button = button;
   }
}
