/*
 * Flips the session's music setting, then sets the held image to music_on_btn or music_off_btn to
 * match the new value. After that it runs RandomMusicTask through
 * GameServices.executeInBackground.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;

public final class MusicToggleAction implements Runnable {
    public final AtlasImage vggSurfaceView;

    public MusicToggleAction(AtlasImage menuHandler) {
        this.vggSurfaceView = menuHandler;
    }

    @Override
    public final void run() {
        ScaledRegionActor view = this.vggSurfaceView;
        // The setting is toggled first, so the icon choice below reads the new value.
        MatchGame.getSession().setMusicEnabled(!MatchGame.getSession().isMusicEnabled());
        Drawable skin = MatchGame.createRegionDrawable("popups_atlas", MatchGame.getSession().isMusicEnabled() ? "music_on_btn" : "music_off_btn");
        view.image.setDrawable(skin);
        int tmp = SoundQueue.currentIndex;
        GameServices.executeInBackground(RandomMusicTask.INSTANCE);
    }
}
