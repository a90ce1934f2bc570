package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.events.DailyAdsWatchProvider;
import app.ui.chest2.DailyAdsButton;
import app.ui.popup2.DailyAdsOfferPopup;

import com.badlogic.gdx.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby's daily-ads button opens its offer; watching the rewarded ad through the ad stand-in gives a
 * point and 25 coins, closes the offer and tracks the ad's revenue.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {
    @Test
    public void watchingTheDailyAdGivesCoins() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putBoolean("first.session", false).putInt("LOCAL_CONFIG_FLOW_VERSION", 1)
                .putInt("GameFlowConfigs.DAILY_ADS_WATCH_OFFER_FROM_LEVEL", 13).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        int coins = ItemWallet.getCoins();
        Press.press(host, DailyAdsButton.class);
        DailyAdsOfferPopup popup = Press.find(host, DailyAdsOfferPopup.class);
        assertNotNull(host.touchables().toString(), popup);
        // the ad's revenue (0, estimated) is tracked: the session's ad earnings note its currency (the banner's are cleared)
        Preferences prefs = MatchGame.getSession().getPreferences();
        prefs.remove("user.ads.ltv.currency");
        prefs.flush();
        Press.press(host, Press.withText(host, "Watch"));
        assertEquals(coins + 25, ItemWallet.getCoins());
        assertEquals(1, DailyAdsWatchProvider.getInstance().getAchievedPoints());
        assertNull(popup.getStage());
        assertEquals("USD", prefs.getString("user.ads.ltv.currency", ""));
    }
}
