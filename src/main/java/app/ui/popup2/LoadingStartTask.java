/*
 * Flushes the game session, then starts LoadingProgressScreen2 with job 5, so the flush always
 * runs before the job starts.
 */
package app.ui.popup2;

import app.chest.save.MatchGame;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public final class LoadingStartTask implements Runnable {
    public final LoseLevelPopup loadingScreen;

    @Override
    public final void run() {
        MatchGame.getSession().flush();

        LoadingProgressScreen2.startJob(5);
    }

    public LoadingStartTask(final LoseLevelPopup loading_screen) {
        this.loadingScreen = loading_screen;
    }
}
