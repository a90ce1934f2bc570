/*
 * Toggles the session's music setting when run. It then sets the owner's image to the on or off
 * icon from popups_pvp_atlas and submits RandomMusicTask to run in the background.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.ui.hud.widgets.AtlasImage;

public final class MusicToggleTask implements Runnable {
    public final AtlasImage owner;

    @Override
    public final void run() {
        AtlasImage owner = this.owner;
        boolean enabled = !MatchGame.getSession().isMusicEnabled();
        MatchGame.getSession().setMusicEnabled(enabled);
        Image image = owner.image;
        // The icon is picked from the value read back from the session after the set, not from the
        // local flag, so it shows what the session now reports.
        Drawable icon = MatchGame.createRegionDrawable("popups_pvp_atlas", MatchGame.getSession().isMusicEnabled() ? "music_on_btn" : "music_off_btn");
        image.setDrawable(icon);
        int i = SoundQueue.currentIndex;
        GameServices.executeInBackground(RandomMusicTask.INSTANCE);
    }

    public MusicToggleTask(AtlasImage owner) {
        this.owner = owner;
    }
}
