package app.ui.popup2;

import com.badlogic.gdx.math.MathUtils;
import app.chest.save.CrownRushManager;
import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.chest.save.assets.AssetLoader;
import app.chest.save.assets.AssetState;
import app.chest.save.assets.Assets;
import app.game.LevelContext;
import app.game.play.levels.LevelLoader;
import app.game.play.session.GameState;
import app.game2.Services;
import app.screens.GameScreen;
import app.screens.PlayMode;
import app.screens.flow.ScreenFlow;
import app.popup.booster.PopupManager;
import app.ui.unlock.BoosterUnlockPopup;

/**
 * Starts the level chosen after the ad step. A life is spent before the assets load or the level
 * is built.
 */
public final class GameStartRunnable implements Runnable {
    public final ShowAdRunner game;

    @Override
    public final void run() {
        LivesManager.getInstance().consumeLife();
        if (!AssetLoader.loaded) {
            AssetLoader.load();
        }

        int d = MatchGame.getSession().level;
        int i = 0;
        LevelLoader.load(d, false);
        GameState.reset();
        // Event mode reuses the current game screen or creates and initialises one, then shows it
        // directly.
        if (LevelContext.current.mode == PlayMode.EVENT) {
            int assetVersion = AssetState.version;
            Services.prepare(Assets.gameScreen);
            GameScreen screen = GameScreen.current();
            if (screen == null) {
                screen = new GameScreen();
                screen.init();
            } else {
                screen.restart();
            }

            MatchGame.prepareGameScreen();
            MatchGame.instance.showScreen(screen);
            // Each streak point queues booster 9 plus a random 2 or 3. A streak of 2 adds four
            // boosters.
            int streak = CrownRushManager.getInstance().getStreak();
            for (; i < streak; i++) {
                GameState.boosterQueue.add(9);
                GameState.boosterQueue.add(MathUtils.l(1) == 1 ? 2 : 3);
            }
            game.listener.onFinished();
        } else {
            String itemId = null;
            int levelNumber = MatchGame.getSession().level;
            // Boosters granted the first time these levels are started
            if (levelNumber == 10) {
                itemId = "HAMMER_ID";
            } else if (levelNumber == 13) {
                itemId = "ARROW_ID";
            } else if (levelNumber == 17) {
                itemId = "ROCKET_ID";
            } else if (levelNumber == 20) {
                itemId = "SHUFFLE_ID";
            }

            // Unlocking grants four of the item and shows its popup. Already unlocked items get
            // nothing.
            if (itemId != null && !ItemWallet.isUnlocked(itemId)) {
                ItemWallet.unlock(itemId);
                ItemWallet.addItem(itemId, 4);
                PopupManager.getInstance().show(new BoosterUnlockPopup(itemId));
            }

            int assetVersion = AssetState.version;
            Services.prepare(Assets.gameScreen);
            ScreenFlow.startLevel();
            // Only this path closes the ad runner. Both paths notify its listener last.
            PopupManager.getInstance().close(game);
            game.listener.onFinished();
        }
    }

    public GameStartRunnable(ShowAdRunner game2) {
        game = game2;
    }
}
