/*
 * Play action of the tutorial start popup, shared through one static instance. It makes sure
 * GameResetter is initialized, loads the session's selected level, updates stars, starts
 * RandomMusicTask in the background and switches to a LevelScreen whose level state has been
 * reset.
 */
package app.game.popup.start;

import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.bonus.chest.LevelScreen;
import app.game2.GameServices;

public final class GameLoadTask implements Runnable {
    public static final GameLoadTask instance = new GameLoadTask();

    @Override
    public final void run() {
        if (!GameResetter.initialized) {
            GameResetter.init();
        }
        LevelState.loadLevel(MatchGame.getSession().selectedLevel, false);
        GameState.updateStars();
        int queueIndex = SoundQueue.currentIndex;
        GameServices.executeInBackground(RandomMusicTask.INSTANCE);
        // Reuses the existing LevelScreen when there is one and creates it only on first use; both
        // branches reset its level state before it is shown.
        LevelScreen levelScreen = LevelScreen.getInstance();
        if (levelScreen == null) {
            levelScreen = new LevelScreen();
            levelScreen.resetLevelState();
        } else {
            levelScreen.resetLevelState();
        }
        MatchGame.instance.setScreen(levelScreen);
    }
}
