/*
 * Routes to a screen by an integer kind. Kinds 3 and 11 clear all resources and switch to the logo
 * screen. Every other kind shows the main screen, and kind 1 also queues a profile customisation
 * popup while a session is connected.
 */
package app.bonus.chest.load;

import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.bonus.chest.LogoScreen;
import app.bonus.chest.MainScreen;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.profile.SessionManager;
import app.ui.popup2.CustomizeProfilePopup;

public final class ScreenActionTask implements Runnable {
    public final int kind;

    public ScreenActionTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 3 || kind == 11) {
            GameResetter.clearAllResources();
            MatchGame.instance.switchScreen(LogoScreen.class);
            return;
        }
        MainScreen.showSelf();
        if (kind == 1 && SessionManager.isConnected()) {
            // The popup is wrapped in a delayed task and added after the main screen is shown, not
            // opened directly.
            TaskScheduler.tasks.add(new DelayedWorldTask(new CustomizeProfilePopup()));
        }
    }
}
