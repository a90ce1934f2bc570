package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.LevelScreen;
import app.chest.save.InterstitialGate;
import app.chest.save.MatchGame;
import app.events.AdsRemovePopupProvider;
import app.ui.chest2.PlayButton;
import app.ui.popup2.LoseLevelPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Restarting a level asks for an interstitial; once its grace has run out (ten minutes since the last one)
 * it shows through the ad stand-in, which starts the grace again and counts it towards the ads-remove offer.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void restartAfterTheGraceShowsAnInterstitial() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putBoolean("first.session", false).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        Press.press(host, PlayButton.class);
        Press.press(host, "Play");
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        // eleven minutes of play since the last interstitial
        InterstitialGate.lastAdTime -= 11 * 60_000L;
        host.back();
        host.seconds(1);
        Press.press(host, MatchGame.getDisplayText("wooden_popup_pause_restart"));
        Press.press(host, MatchGame.getDisplayText("wooden_popup_game_exit_quit"));
        assertNotNull(host.touchables().toString(), Press.find(host, LoseLevelPopup.class));
        assertEquals(0, InterstitialGate.roundsSinceAd);
        assertTrue(System.currentTimeMillis() - InterstitialGate.lastAdTime < 60_000L);
        // the shown interstitial is counted, and one is enough for the first ads-remove offer
        assertEquals(1, MatchGame.getPrefs().getInteger("interstitial.view", 0));
        assertTrue(AdsRemovePopupProvider.getInstance().shouldShow(false, 0));
    }
}
