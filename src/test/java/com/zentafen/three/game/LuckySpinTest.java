package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseService;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.popup.booster.PopupManager;
import lucky.spin.LuckySpinManager;
import lucky.spin.LuckySpinPopup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the PvP lobby past level 15 the wheel is offered by itself (at most three times a day) and its button
 * opens it; the daily free spin adds a prize to the player's items and is spent; the next spin is a purchase of
 * lucky.spin.offer, which the store leaves unpaid, so no prize is added.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckySpinTest {
    @Test
    public void dailySpinGivesAPrizeAndTheExtraSpinStaysUnpaid() {
        MetaPlayer.atLevel(20).putBoolean("flag.animated.background", true)
                .putBoolean("flag.secret.pvp.mode.activated", true).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        // the lobby's offers, the wheel among them, are closed first
        for (int i = 0; i < 10 && !PopupManager.getInstance().queue.isEmpty(); i++) {
            host.back();
            host.seconds(1);
        }
        // the wheel was offered by itself among them; each dismissal counts, and three a day are the most
        assertEquals(1, MatchGame.getPrefs().getInteger("LuckySpinManager_DAILY_SPIN_OFFER_COUNTER", 0));
        assertTrue(LuckySpinManager.getInstance().shouldShow(false, 0));
        MatchGame.getPrefs().putInteger("LuckySpinManager_DAILY_SPIN_OFFER_COUNTER", 3).flush();
        assertFalse(LuckySpinManager.getInstance().shouldShow(false, 0));

        String button = host.touchables().stream().filter(a -> a.startsWith("LuckySpinButton ")).findFirst().get();
        String[] xy = button.substring(button.lastIndexOf('@') + 1).split(",");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        host.seconds(2);
        assertTrue(String.valueOf(PopupManager.getInstance().queue), PopupManager.getInstance().current() instanceof LuckySpinPopup);
        // its coin and ticket counters lie on the screen, either side of its centre
        LuckySpinPopup popup = (LuckySpinPopup) PopupManager.getInstance().current();
        Vector2 coins = popup.coinCounter.localToScreenCoordinates(new Vector2(0, 0));
        Vector2 tickets = popup.ticketBadge.localToScreenCoordinates(new Vector2(popup.ticketBadge.getWidth(), 0));
        assertTrue(coins + " " + tickets, coins.x >= 0 && tickets.x <= GameHost.WIDTH);

        PurchaseService store = GameServices.adController;
        List<String> asked = new ArrayList<>();
        GameServices.adController = new PurchaseService() {
            public void init() { store.init(); }
            public void purchase(String productId, PurchaseCallback callback) { asked.add(productId); store.purchase(productId, callback); }
            public void clearCallback() { store.clearCallback(); }
            public void reset() { store.reset(); }
        };
        Map<String, ?> before = new HashMap<>(MatchGame.getPrefs().get());
        Vector2 spin = host.find(MatchGame.getDisplayText("lucky_spin_btn"));
        assertNotNull(host.touchables().toString(), spin);
        MathUtils.random.setSeed(10); // the same roll each run
        host.tap(spin.x, spin.y);
        host.seconds(6);
        Map<String, ?> after = new HashMap<>(MatchGame.getPrefs().get());
        assertFalse(MatchGame.getPrefs().getBoolean("LuckySpinManager_DAILY_SPIN_AVAILABLE", true));
        assertTrue(changedItems(before, after).toString(), !changedItems(before, after).isEmpty());
        assertTrue(asked.isEmpty());

        host.tap(spin.x, spin.y);
        host.seconds(2);
        assertEquals(List.of("lucky.spin.offer"), asked);
        assertEquals(List.of(), changedItems(after, new HashMap<>(MatchGame.getPrefs().get())));
    }

    /** The item keys (coins, tickets, boosters, booster timers) whose stored value differs. */
    private static List<String> changedItems(Map<String, ?> before, Map<String, ?> after) {
        List<String> changed = new ArrayList<>();
        for (String key : after.keySet()) {
            if ((key.contains("_ID") || key.startsWith("UNLIMITED_")) && !String.valueOf(after.get(key)).equals(String.valueOf(before.get(key)))) {
                changed.add(key);
            }
        }
        return changed;
    }
}
