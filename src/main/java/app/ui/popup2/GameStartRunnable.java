/*
 * Starts the selected level from the booster start popup. It first consumes a life, initializes
 * GameResetter on first use, loads the selected level and resets game state. In event mode it
 * shows the level screen, queues items for the current crown streak and notifies the popup. In
 * other modes it may grant a booster on the first start of certain levels, then runs the game load
 * task, dismisses the popup and notifies it.
 */
package app.ui.popup2;

import com.badlogic.gdx.math.MathUtils;
import app.chest.save.CrownRushManager;
import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.game.LevelContext;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.bonus.chest.LevelScreen;
import app.screens.PlayMode;
import app.game.popup.start.GameLoadTask;
import app.popup.booster.PopupManager;
import app.shop.popup.BoostUnlockedPopup;

public final class GameStartRunnable implements Runnable {
    public final BoostPopup game;

    @Override
    public final void run() {
        LivesManager.getInstance().tryConsumeLife();
        if (!GameResetter.initialized) {
            GameResetter.init();
        }

        int d = MatchGame.getSession().selectedLevel;
        int i = 0;
        LevelState.loadLevel(d, false);
        GameState.reset();
        if (LevelContext.current.mode == PlayMode.EVENT) {
            LevelScreen screen = LevelScreen.getInstance();
            if (screen == null) {
                screen = new LevelScreen();
            }
            // An existing LevelScreen instance is reused when there is one, and its level state is
            // reset before it becomes the active screen.
            screen.resetLevelState();

            MatchGame.instance.setScreen(screen);
            // For each crown held, two ids go into pendingIds: 9, then 2 or 3 with equal odds,
            // since MathUtils.random(1) returns 0 or 1. For example, 2 crowns add four entries
            // such as 9, 3, 9, 2.
            int streak = CrownRushManager.getInstance().getCrowns();
            for (; i < streak; i++) {
                GameState.pendingIds.add(9);
                GameState.pendingIds.add(MathUtils.random(1) == 1 ? 2 : 3);
            }
            game.notifyDismiss();
        } else {
            String itemId = null;
            int levelNumber = MatchGame.getSession().selectedLevel;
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

            // The grant happens once per booster: after unlockItem the unlocked check fails on
            // later starts, so the 4 free items and the unlock popup are not given again.
            if (itemId != null && !ItemWallet.isItemUnlocked(itemId)) {
                ItemWallet.unlockItem(itemId);
                ItemWallet.addItemAmount(itemId, 4);
                PopupManager.getInstance().showPopup(new BoostUnlockedPopup(itemId));
            }

            GameLoadTask.instance.run();
            // Only this path closes the start popup. Both paths notify its listener last.
            PopupManager.getInstance().dismissPopup(game);
            game.notifyDismiss();
        }
    }

    public GameStartRunnable(BoostPopup game2) {
        game = game2;
    }
}
