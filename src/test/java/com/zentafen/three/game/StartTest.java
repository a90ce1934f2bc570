package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.SplashScreen;
import app.chest.save.MatchGame;

import com.badlogic.gdx.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: AndroidLauncher builds the backends, counts the launch, makes a user id and starts the game on its splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheGameOnItsSplash() {
        GameHost host = GameHost.start();
        host.frames(1);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof SplashScreen);
        Preferences prefs = MatchGame.getSession().getPreferences();
        assertEquals(1, prefs.getInteger("init.counter", 0));
        assertFalse(prefs.getString("user.id", "").isEmpty());
    }
}
