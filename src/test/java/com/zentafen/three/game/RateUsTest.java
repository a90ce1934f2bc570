package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.ui.popup2.RateRequestPopup;

import com.badlogic.gdx.Preferences;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rate-us: back in the lobby after a won level at or past the next rate request, the game asks for a rating
 * (counting the ask and moving the next request on); rating opens the store page and asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {
    @Test
    public void wonLevelAsksForARatingThatOpensTheStore() {
        MetaPlayer.atLevel(12).putBoolean("flag.animated.background", true)
                .putBoolean("flag.first.advance", true).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        Preferences prefs = MatchGame.getSession().getPreferences();
        // back to the lobby after a won level at or past next.rate.request, as the victory popup leaves it
        TaskScheduler.pendingStars = 3;
        TaskScheduler.levelWon = true;
        LoadingProgressScreen2.startJob(LoadingProgressScreen2.GAME_TO_MENU);
        for (int i = 0; i < 12 && !(PopupManager.getInstance().current() instanceof RateRequestPopup); i++) {
            host.seconds(1);
            AbstractPopup shown = PopupManager.getInstance().current();
            if (shown != null && !(shown instanceof RateRequestPopup)) host.back(); // the lobby's other news first
        }
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof RateRequestPopup);
        // only the rating popup counts as an ask: the lobby's other popups leave the count and the next request
        assertEquals(1, prefs.getInteger("rate.ask.count", 0));
        assertEquals(GameFlowConfig.rateRequestFirst + GameFlowConfig.rewardSteps[0], prefs.getInteger("next.rate.request", 0));

        Clicks.click(host, MatchGame.getDisplayText("wooden_popup_rate_rate"));
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME", store.getDataString());
        assertEquals(1000001, prefs.getInteger("next.rate.request", 0));
        assertTrue(MatchGame.getSession().hasFlag("flag.rate.button.disabled"));
        assertFalse(PopupManager.getInstance().current() instanceof RateRequestPopup);
    }
}
