/*
 * Refreshes the catalog and checks each non-subscription item's price string against its cents
 * entry in ShopCatalog.prices. It then queues one pending token for validation and flushes the
 * RequestBatcher on its own executor. Finally it advances frames until the validator's callback
 * hands back the items it could not validate.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.batch.RequestBatcher;
import app.billing.PurchaseValidator;
import app.offers.ShopCatalog;
import app.offers.ShopItem;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

/**
 * Each one-time pack of the catalog is sold at the price its sales are counted at; a stored purchase token
 * goes to the batch endpoint for validation, and one the server does not confirm is dropped and handed back
 * unvalidated.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    @Test
    public void catalogPricesAndValidation() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f).commit();
        GameHost host = GameHost.start();
        host.seconds(6);

        ShopCatalog.refresh();
        for (ShopItem item : ShopCatalog.items) {
            // Subscriptions are skipped; every other product must have a cents entry.
            if (java.util.Arrays.asList(ShopCatalog.subscriptionIds).contains(item.productId)) continue;
            Integer cents = ShopCatalog.prices.get(item.productId);
            assertNotNull(item.productId, cents);
            // The price string is parsed as a decimal and rounded to cents, so "1.99" gives 199;
            // rounding keeps a float result such as 198.99997 from failing the match.
            assertEquals(item.productId, (int) cents, Math.round(Float.parseFloat(item.price) * 100));
        }

        PurchaseValidator validator = PurchaseValidator.getInstance();
        validator.pendingTokens.put("token-1", "coins.super");
        AtomicReference<List<ShopItem>> unvalidated = new AtomicReference<>();
        // The request built by fetchOffer carries unvalidated::set as its callback, so its result
        // reaches the test through the AtomicReference.
        RequestBatcher.getInstance().enqueue(validator.fetchOffer(unvalidated::set));
        RequestBatcher.getInstance().flush(Executors.newSingleThreadScheduledExecutor(), 5000);
        // Up to 100 rounds of 6 frames let the response arrive; the loop stops as soon as a list
        // has been set.
        for (int i = 0; i < 100 && unvalidated.get() == null; i++) host.frames(6);
        assertTrue(GameServer.LOG.toString(), GameServer.LOG.toString().contains("purchases/item/validate/many"));
        assertEquals(1, unvalidated.get().size());
        assertEquals("coins.super", unvalidated.get().get(0).productId);
        // The unconfirmed token is also removed from pendingTokens, not only handed back.
        assertTrue(validator.pendingTokens.isEmpty());
    }
}
