/*
 * Takes a player from a level's pause popup to its exit confirmation and out to the lobby. Buttons
 * are found by their localized texts in the host's list of touchable actors. It checks that
 * closing the confirmation returns to the level before quitting.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bonus.chest.LevelScreen;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.PopupBase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The back key in a level opens its exit menu; Menu opens the confirmation, whose cross closes it; Quit in
 * it leaves the level for the lobby.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void backInALevelOpensTheExitMenuAndQuitLeavesTheLevel() {
        // The stored age stands for an accepted entrance popup, so start-up goes on into a level
        // within seven seconds.
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).commit();
        GameHost host = GameHost.start();
        host.seconds(7);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);

        host.back();
        host.seconds(1);
        assertNotNull(host.touchables().toString(), host.find(MatchGame.getDisplayText("wooden_popup_pause_resume")));
        // The menu's position is kept: it is tapped again when the confirmation is reopened.
        Vector2 menu = host.find(MatchGame.getDisplayText("wooden_popup_pause_menu"));
        assertNotNull(host.touchables().toString(), menu);
        host.tap(menu.x, menu.y);
        host.seconds(1);

        // the confirmation's cross closes it, back to the level; the menu opens it again
        Actor cross = ((PopupBase) PopupManager.getInstance().current()).exitButton;
        // The cross is tapped at its actor's centre, since it shows no text to look up by.
        // Afterwards the popup queue must be empty.
        host.tap(cross);
        host.seconds(1);
        assertTrue(PopupManager.getInstance().queue.isEmpty());
        // Back reopens the pause popup, so the saved menu position is live again.
        host.back();
        host.seconds(1);
        host.tap(menu.x, menu.y);
        host.seconds(1);

        Vector2 quit = host.find(MatchGame.getDisplayText("wooden_popup_game_exit_quit"));
        assertNotNull(host.touchables().toString(), quit);
        host.tap(quit.x, quit.y);
        // Six seconds cover leaving the level. Either play button class counts as proof of the
        // lobby.
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertTrue(host.touchables().toString(), host.touchables().stream().anyMatch(a -> a.startsWith("PlayLevelButton ") || a.startsWith("PlayButton ")));
    }
}
