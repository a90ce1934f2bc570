/*
 * Toggles the session's sound setting when run and swaps the owner's image to the matching icon
 * from popups_pvp_atlas.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasImage;

public final class SoundToggleTask implements Runnable {
    public final AtlasImage owner;

    @Override
    public final void run() {
        AtlasImage owner = this.owner;
        boolean enabled = !MatchGame.getSession().isSoundEnabled();
        MatchGame.getSession().setSoundEnabled(enabled);
        Image image = owner.image;
        // The icon name comes from the value read back after the set, so the image follows the
        // session's stored state.
        Drawable icon = MatchGame.createRegionDrawable("popups_pvp_atlas", MatchGame.getSession().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        image.setDrawable(icon);
    }

    public SoundToggleTask(AtlasImage owner) {
        this.owner = owner;
    }
}
