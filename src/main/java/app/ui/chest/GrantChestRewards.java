/*
 * Runs as the area popup's completion. It removes the popup, fades the overlay to invisible
 * without removing it, grants boosters and coins, and records the grant in preferences. It then
 * resets the chest to idle and slides the main screen out into StartAnimationRunnable.
 */
package app.ui.chest;

import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.bonus.chest.MainScreen;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.ui.chest2.AreaCompletedPopup;

public final class GrantChestRewards implements Runnable {
    public final ChestOverlay owner;
    public final AreaCompletedPopup rewardActor;

    @Override
    public final void run() {
        this.rewardActor.remove();
        this.owner.overlay.addAction(Actions.fadeOut(0.2F, Interpolation.smoother));
        ChestAnimationActor chest = AreaRewardManager.getInstance().getCurrentLevel();
        AreaRewardManager manager = AreaRewardManager.getInstance();
        // Area 0 grants one each of three boosters; every other area grants one each of seven,
        // matching the slots that SpawnRewardItems shows.
        if (manager.getCurrentAreaIndex() == 0) {
            ItemWallet.addItemAmount("HAMMER_ID", 1);
            ItemWallet.addItemAmount("LIGHTENING_ID", 1);
            ItemWallet.addItemAmount("HYPER_ID", 1);
        } else {
            ItemWallet.addItemAmount("SHUFFLE_ID", 1);
            ItemWallet.addItemAmount("ROCKET_ID", 1);
            ItemWallet.addItemAmount("HAMMER_ID", 1);
            ItemWallet.addItemAmount("ARROW_ID", 1);
            ItemWallet.addItemAmount("LIGHTENING_ID", 1);
            ItemWallet.addItemAmount("HYPER_ID", 1);
            ItemWallet.addItemAmount("DYNAMITE_ID", 1);
        }

        // Coins are 250 while PVP is active, otherwise 25.
        if (BoosterUtil.isPvpActive()) {
            ItemWallet.addCoins(250);
        } else {
            ItemWallet.addCoins(25);
        }

        Preferences prefs = MatchGame.getPrefs();
        // Example: area index 2 writes CHEST_GIVE_KEY_2 = true, and the write is flushed at once.
        String key = new StringBuilder("CHEST_GIVE_KEY_").append(manager.getCurrentAreaIndex()).toString();
        Preferences store = prefs;
        store.putBoolean(key, true);
        store.flush();
        // Returns the chest to its idle loop before the replay starts.
        chest.initAnimations();
        MainScreen.instance.slideOut(new StartAnimationRunnable(this.owner, chest));
    }

    public GrantChestRewards(ChestOverlay owner, AreaCompletedPopup rewardActor) {
        this.owner = owner;
        this.rewardActor = rewardActor;
    }
}
