/*
 * Flips the session's sound setting, then sets the held image to sound_on_btn or sound_off_btn.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;

public final class SoundToggleAction implements Runnable {
    public final AtlasImage controller;

    public SoundToggleAction(AtlasImage coinPopup) {
        this.controller = coinPopup;
    }

    @Override
    public final void run() {
        ScaledRegionActor popup = this.controller;
        // Toggled first, so the icon chosen below reflects the new value.
        MatchGame.getSession().setSoundEnabled(!MatchGame.getSession().isSoundEnabled());
        Drawable skin = MatchGame.createRegionDrawable( "popups_atlas", MatchGame.getSession().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        popup.image.setDrawable(skin);
    }
}
