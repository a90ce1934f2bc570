/*
 * Takes a level-12 player from the lobby's crown through the VIP offer popup and its try button
 * into a purchase flow, which the billing client cancels, and checks that no subscription or gift
 * follows.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.billing.BillingLifecycle2;
import app.chest.save.MatchGame;
import app.offers.SubscriptionManager;
import app.ui.chest2.CrownButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import popup.vip.BecomeVipPopup;
import popup.vip.ClaimVipPopup;
import popup.vip.SubsCallbackHandler;

/**
 * The lobby's crown opens the VIP offer (not the gift) to a player with no subscription; subscribing ends
 * unpaid, so no subscription and no gift.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Test
    public void vipOfferEndsUnpaid() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        Press.press(host, CrownButton.class);
        // The failure message lists the touchable actors, so a failure shows what the screen
        // offered instead.
        assertNotNull(host.touchables().toString(), Press.find(host, BecomeVipPopup.class));
        assertNull(Press.find(host, ClaimVipPopup.class));
        host.seconds(1);
        // The try button starts a purchase flow, and the billing client cancels it before this
        // call returns.
        Press.press(host, MatchGame.getDisplayText("become_vip_popup_try_btn"));
        // The subscription handler is the billing listener, so the cancellation reached it. That
        // leaves the subscription inactive and opens no claim popup.
        assertTrue(BillingLifecycle2.instance.listener instanceof SubsCallbackHandler);
        assertFalse(SubscriptionManager.getInstance().active);
        assertNull(Press.find(host, ClaimVipPopup.class));
    }
}
