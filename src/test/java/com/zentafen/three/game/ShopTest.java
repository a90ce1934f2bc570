package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.billing.BillingLifecycle2;
import app.chest.save.ItemWallet;
import app.shop.popup.BuyButton;
import app.shop.popup.PurchaseListener;
import app.shop.popup.ShopScreen;
import app.ui.chest2.CoinCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

/**
 * The coins counter opens the shop with the catalog's packs; buying one goes to the store, which answers
 * unpaid: no coins, the shop stays, and no purchase token goes for validation.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Test
    public void buyingACoinPackEndsUnpaid() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        int coins = ItemWallet.getCoins();
        Press.press(host, CoinCounter.class);
        assertNotNull(host.touchables().toString(), Press.find(host, ShopScreen.class));
        host.seconds(2);
        Press.press(host, BuyButton.class);
        assertTrue(BillingLifecycle2.instance.listener instanceof PurchaseListener);
        host.seconds(1);
        assertEquals(coins, ItemWallet.getCoins());
        assertNotNull(Press.find(host, ShopScreen.class));
        assertFalse(GameServer.LOG.toString(), GameServer.LOG.toString().contains("purchases/item/validate"));
    }
}
