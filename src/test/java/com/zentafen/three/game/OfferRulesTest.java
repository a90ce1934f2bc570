package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chest.save.MatchGame;
import app.chest.save.PiggyBankOffer;
import app.offers.handlers.StarterOfferHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The starter offer pops up after a won level only at its first level and once a day, and stays
 * on sale until bought; each won level drops coins in the piggy bank, up to its package's top, and reaching a mark
 * brings its popup back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferRulesTest {
    @Test
    public void offerTriggersAndPiggyFilling() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putInt("LOCAL_CONFIG_FLOW_VERSION", 1).putInt("GameFlowConfigs.STARTER_OFFER_MIN_SHOW_LEVEL", 13)
                .putInt("GameFlowConfigs.PIGGY_BANK_MIN_SHOW", 13).commit();
        GameHost.start().seconds(6);

        StarterOfferHandler starter = StarterOfferHandler.getInstance();
        assertTrue(starter.isEligibleAt(true, 3));
        assertFalse(starter.isEligibleAt(false, 3));
        starter.onDismissed();
        assertFalse(starter.shouldShow(true, 3));
        assertTrue(starter.isAvailable());
        starter.onDayReset();
        assertTrue(starter.shouldShow(true, 3));
        starter.bought = true;
        assertFalse(starter.isAvailable());
        assertFalse(starter.shouldShow(true, 3));

        // first package {200, 400}: a three-star win drops 50 coins, clamped at 400
        PiggyBankOffer piggy = PiggyBankOffer.getInstance();
        MatchGame.getSession().getPreferences().putInteger("PIGGY_COINS_ID", 180).flush();
        piggy.onDismissed();
        piggy.createSlot(true, 1);
        assertEquals(190, piggy.getCoins());
        assertFalse(piggy.shouldShow(true, 1));
        piggy.createSlot(true, 3);
        assertEquals(240, piggy.getCoins());
        piggy.createSlot(true, 3);
        assertTrue(piggy.isLowThresholdReached());
        assertTrue(piggy.shouldShow(true, 3));
        MatchGame.getSession().getPreferences().putInteger("PIGGY_COINS_ID", 390).flush();
        piggy.createSlot(true, 3);
        assertEquals(400, piggy.getCoins());
        piggy.createSlot(true, 3);
        assertEquals(400, piggy.getCoins());
        assertFalse(piggy.canPreload(true, 3));
    }
}
