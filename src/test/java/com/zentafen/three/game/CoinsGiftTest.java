package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;

import app.chest.save.ItemWallet;
import app.ui.chest2.CoinsGiftButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby's coins gift gives 400 coins and starts its four-hour timer; meanwhile each rewarded ad through
 * the ad stand-in gives 150 more.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsGiftTest {
    @Test
    public void coinsGiftThenAnAdForMore() {
        MetaPlayer.atLevel(12).putBoolean("first.session", false)
                .putBoolean("flag.secret.pvp.mode.activated", true).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        int coins = ItemWallet.getCoins();
        CoinsGiftButton gift = Press.find(host, CoinsGiftButton.class);
        assertEquals(0, gift.state);
        Press.press(host, gift);
        assertEquals(coins + 400, ItemWallet.getCoins());
        host.seconds(1);
        assertEquals(1, gift.state);
        Press.press(host, gift);
        assertEquals(coins + 550, ItemWallet.getCoins());
    }
}
