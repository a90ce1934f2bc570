package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.chest.save.MatchGame;
import app.game.meta.ListenerRewardTask;
import app.popup.booster.PopupManager;
import app.ui.popup2.RateRequestPopup;

import com.badlogic.gdx.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J31 rate-us: the lobby's rate task asks for a rating (counting the ask and moving the next request on); rating
 * opens the store page and asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {
    @Test
    public void wonLevelAsksForARatingThatOpensTheStore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putInt("last.cum.level", 12).putBoolean("flag.animated.background", true).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        Preferences prefs = MatchGame.getSession().getPreferences();
        int asked = prefs.getInteger("rate.ask.count", 0);
        int next = prefs.getInteger("next.rate.request", 11);
        // the task the scheduler queues after a won level at or past next.rate.request
        new ListenerRewardTask().finish2();
        host.seconds(1);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof RateRequestPopup);
        assertEquals(asked + 1, prefs.getInteger("rate.ask.count", 0));
        assertTrue(prefs.getInteger("next.rate.request", 0) > next);

        Clicks.click(host, MatchGame.getDisplayText("wooden_popup_rate_rate"));
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME", store.getDataString());
        assertEquals(1000001, prefs.getInteger("next.rate.request", 0));
        assertTrue(MatchGame.getSession().hasFlag("flag.rate.button.disabled"));
        assertFalse(PopupManager.getInstance().current() instanceof RateRequestPopup);
    }
}
