package com.zentafen.three.game;

import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A returning player past the first levels starts in the lobby, with its play button. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {
    @Test
    public void playerPastTheFirstLevelsGetsTheLobby() {
        MetaPlayer.atLevel(5).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        // the play button of the classic lobby, or of the PvP lobby where the player's experiment turns PvP on
        assertTrue(host.touchables().toString(),
                host.touchables().stream().anyMatch(a -> a.startsWith("PlayLevelButton ") || a.startsWith("PlayButton ")));
    }
}
