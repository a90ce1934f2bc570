package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.LevelScreen;
import app.bonus.chest.LogoScreen;
import app.bonus.chest.SplashScreen;
import app.chest.save.MatchGame;
import app.game2.TimeSignature;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AndroidLauncher counts the launch, makes a user id, syncs its clock with the time server and starts the game
 * on its splash; boot and loading lead a new player to the age and terms popup, whose accept stores the age and opens
 * level 1, where the back key opens the pause menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void newPlayerAcceptsTermsAndPlaysLevelOne() {
        GameHost host = GameHost.start();
        host.frames(1);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof SplashScreen);
        Preferences prefs = MatchGame.getSession().getPreferences();
        assertEquals(1, prefs.getInteger("init.counter", 0));
        assertFalse(prefs.getString("user.id", "").isEmpty());
        assertEquals(-1, MatchGame.getSession().loadUserAge());

        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LogoScreen);
        // the network's clock sync asked the time server (here, this machine's): the game's time stamps carry its time
        TimeSignature now = MatchGame.instance.getFrameTimer(0L);
        assertEquals(now.wallTimeMillis, now.uptimeMillis, 60_000);
        Vector2 accept = host.find(MatchGame.getDisplayText("entrance_accept"));
        assertNotNull(host.touchables().toString(), accept);

        host.tap(accept.x, accept.y);
        host.seconds(1);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        assertEquals(13, MatchGame.getSession().loadUserAge());

        // the back key in a level opens the pause menu
        assertNull(host.find(MatchGame.getDisplayText("wooden_popup_pause_resume")));
        host.back();
        host.seconds(1);
        assertNotNull(host.touchables().toString(), host.find(MatchGame.getDisplayText("wooden_popup_pause_resume")));
    }
}
