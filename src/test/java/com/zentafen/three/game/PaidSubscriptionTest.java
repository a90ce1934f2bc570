package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.offers.ShopCatalog;
import app.offers.SubscriptionManager;
import app.ui.chest2.CrownButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import popup.vip.ClaimVipPopup;

/**
 * The store stand-in answers unpaid, so this test itself plays a store that reports the VIP
 * subscription bought: the subscription starts, the gift popup follows, and its claim gives the day's coins.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidSubscriptionTest {
    @Test
    public void aSubscriberClaimsTheDailyGift() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        Press.press(host, CrownButton.class);
        host.seconds(1);
        // the test's store: the subscription goes through
        PaidPurchaseTest.storePays(host, "subscribed-in-test");
        Press.press(host, MatchGame.getDisplayText("become_vip_popup_try_btn"));
        assertTrue(SubscriptionManager.getInstance().active);
        assertNotNull(host.touchables().toString(), Press.find(host, ClaimVipPopup.class));
        int coins = ItemWallet.getCoins();
        host.seconds(1);
        Press.press(host, MatchGame.getDisplayText("claim_vip_popup_claim_btn"));
        assertEquals(coins + ShopCatalog.findItem("daily.gift.subs").coins, ItemWallet.getCoins());
    }
}
