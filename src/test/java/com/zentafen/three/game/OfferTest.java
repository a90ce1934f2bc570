package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.billing.BillingLifecycle2;
import app.chest.save.ItemWallet;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.offers.handlers.StarterOfferHandler;
import app.ui.chest2.StarterOfferButton;
import app.ui.popup2.OfferPurchaseListener;
import app.ui.popup2.StarterOfferPopup;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the level the flow config sets, the lobby shows the starter offer; its popup sells the offer at its
 * catalog price, and the purchase ends unpaid: no coins, the offer stays on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    @Test
    public void starterOfferShowsAndEndsUnpaid() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putInt("LOCAL_CONFIG_FLOW_VERSION", 1).putInt("GameFlowConfigs.STARTER_OFFER_MIN_SHOW_LEVEL", 13).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        int coins = ItemWallet.getCoins();
        Press.press(host, StarterOfferButton.class);
        assertNotNull(host.touchables().toString(), Press.find(host, StarterOfferPopup.class));
        ShopItem offer = ShopCatalog.findItem("starter.offer");
        host.seconds(1);
        Press.press(host, offer.price + " " + offer.currency.toUpperCase(Locale.getDefault()));
        assertTrue(BillingLifecycle2.instance.listener instanceof OfferPurchaseListener);
        assertEquals(coins, ItemWallet.getCoins());
        assertFalse(StarterOfferHandler.getInstance().bought);
        assertNotNull(Press.find(host, StarterOfferButton.class));
    }
}
