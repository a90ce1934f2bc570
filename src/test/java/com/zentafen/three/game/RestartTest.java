/*
 * Sets coins, a hammer count, sound off and a stored level through the first lobby's session, then
 * tears that activity down through its Robolectric controller and starts a new one. The new
 * activity must read back the same values through ItemWallet and the session, and must also draw
 * the coin count on screen.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coins, items, progress and settings are in the game's storage: a second start of the activity shows them. */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {
    @Test
    public void coinsItemsProgressAndSettingsSurviveARestart() {
        GameHost first = Clicks.lobby();
        ItemWallet.setCoins(777);
        ItemWallet.setItemAmount("HAMMER_ID", 3);
        MatchGame.getSession().setSoundEnabled(false);
        MatchGame.getSession().getPreferences().putInteger("last.cum.level", 8).flush();
        // Pause, stop and destroy run in lifecycle order, so the second start begins after the
        // first activity is fully gone.
        first.controller.pause().stop().destroy();

        GameHost second = GameHost.start();
        second.seconds(6);
        assertTrue(String.valueOf(second.screen()), second.screen() instanceof MainScreen);
        assertTrue(second.activity != first.activity);
        assertEquals(777, ItemWallet.getCoins());
        // The coins must also be drawn in the lobby, found by their text 777.
        assertNotNull(second.touchables().toString(), second.find("777"));
        assertEquals(3, ItemWallet.getItemAmount("HAMMER_ID"));
        // The stored last.cum.level of 8 reads back as cumulative level 9: the session reports one
        // above the stored value.
        assertEquals(9, MatchGame.getSession().getCumulativeLevel());
        assertFalse(MatchGame.getSession().isSoundEnabled());
    }
}
