package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.JewelChestStep;
import app.bonus.chest.MainScreen;
import app.bonus.chest.StarChestReward;
import app.chest.save.ChestSaveProcessor;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.chest2.ChestWidget2;
import app.ui.chest2.JewelChest;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the lobby without the animated background, the jewel chest is full once the player reaches its level;
 * it opens on its own screen, Claim gives its cards' rewards and sets the next chest further on; the star chest
 * opens likewise once 20 stars are collected.
 */
@RunWith(RobolectricTestRunner.class)
public class ChestTest {
    @Test
    public void aFullJewelChestOpensAndGivesItsRewards() {
        MetaPlayer.returning(13).putBoolean("flag.star.chest.present", true).putInt("star.chest.collect", 21).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertEquals(10, ChestSaveProcessor.getInstance().getJewelChestCount());
        int coins = ItemWallet.getCoins();

        tapActor(host, "JewelChest ");
        host.seconds(1);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof JewelChestStep);
        Vector2 open = host.find(MatchGame.getDisplayText("chest_open_btn"));
        assertNotNull(host.touchables().toString(), open);
        host.tap(open.x, open.y);
        host.seconds(4);
        // Claim takes the open button's place
        assertTrue(host.touchables().toString(), host.touchables().contains("Group '" + MatchGame.getDisplayText("chest_claim_btn")
                + "' @" + Math.round(open.x) + "," + Math.round(open.y)));
        host.tap(open.x, open.y);
        host.seconds(2);

        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertEquals(10, MatchGame.getPrefs().getInteger("jewel.chest.collect", 0));
        assertTrue(ChestSaveProcessor.getInstance().getJewelChestCount() > 14);
        // the coin card always pays 15 to 25 coins
        assertTrue(ItemWallet.getCoins() - coins >= 15);

        // the star chest, full at 20 stars, opens the same way and keeps the stars above 20
        coins = ItemWallet.getCoins();
        tapActor(host, "ChestWidget2 ");
        host.seconds(1);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof StarChestReward);
        host.tap(open.x, open.y);
        host.seconds(4);
        host.tap(open.x, open.y);
        host.seconds(2);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertEquals(1, ChestSaveProcessor.getInstance().getStarChestCount());
        assertTrue(ItemWallet.getCoins() - coins >= 15);
        // both chests, closed again and reset with the lobby, open one popup per tap
        Press.press(host, JewelChest.class);
        Press.press(host, ChestWidget2.class);
        assertEquals(2, PopupManager.getInstance().queue.size());
    }

    private static void tapActor(GameHost host, String prefix) {
        String actor = host.touchables().stream().filter(a -> a.startsWith(prefix)).findFirst().get();
        String[] xy = actor.substring(actor.lastIndexOf('@') + 1).split(",");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
    }
}
