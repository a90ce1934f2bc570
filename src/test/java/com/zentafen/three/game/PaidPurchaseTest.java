package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.billing.BillingLifecycle;
import app.billing.BillingLifecycle2;
import app.billing.PurchaseValidator;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.offers.ShopCatalog;
import app.shop.popup.BuyButton;
import app.ui.chest2.CoinCounter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store stand-in answers unpaid, so this test itself plays a store that reports the
 * pack bought after a cancelled flow: its coins are given, ads and the banner go, and the token waits for validation.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {
    @Test
    public void aPackTheStoreReportsBoughtIsGranted() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        int coins = ItemWallet.getCoins();
        assertTrue(GameServices.getBannerController().enabled);
        Press.press(host, CoinCounter.class);
        host.seconds(2);
        // the store stand-in ends the flow cancelled: a purchase the store reports next (made elsewhere) is not that pack
        Press.press(host, BuyButton.class);
        BillingLifecycle2.instance.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                List.of(new Purchase("bought-elsewhere", false)));
        host.seconds(1);
        assertEquals(coins, ItemWallet.getCoins());

        List<String> bought = storePays(host, "paid-in-test");
        Press.press(host, BuyButton.class);
        assertEquals(coins + ShopCatalog.findItem(bought.get(0)).coins, ItemWallet.getCoins());
        assertTrue(MatchGame.getSession().isAdsFree());
        assertFalse(GameServices.getBannerController().enabled);
        assertEquals(bought.get(0), PurchaseValidator.getInstance().pendingTokens.get("paid-in-test"));
    }

    /** The test's store: each purchase flow from now on goes through, bought with the token; answers the products. */
    static List<String> storePays(GameHost host, String token) {
        List<String> bought = new ArrayList<>();
        BillingLifecycle2.instance.billingClient = BillingClient.newBuilder(host.activity).setListener((result, none) -> {
            bought.add(((BillingLifecycle) GameServices.adController).pendingProductId);
            BillingLifecycle2.instance.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                    List.of(new Purchase(token, false)));
        }).build();
        Object before = BillingLifecycle2.instance.purchasesLiveData.getValue();
        BillingLifecycle2.instance.billingClient.startConnection(BillingLifecycle2.instance);
        // the connection's query of owned purchases runs on a thread of its own: a buy is made once its answer is in
        MetaPlayer.until(host, 10, () -> BillingLifecycle2.instance.purchasesLiveData.getValue() != before);
        return bought;
    }
}
