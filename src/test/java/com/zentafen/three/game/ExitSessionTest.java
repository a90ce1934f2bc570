/*
 * A level 5 returning player is brought to the lobby, back is pressed until the leave popup shows,
 * and its confirm button is clicked.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.ExitSessionPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key in the lobby closes what is open, then asks to leave; confirming ends the activity. */
@RunWith(RobolectricTestRunner.class)
public class ExitSessionTest {
    @Test
    public void backInTheLobbyAsksToLeave() {
        GameHost host = Clicks.lobby();
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        // Up to four presses, a second of frames after each, close whatever opened with the lobby
        // first. The loop stops as soon as the leave popup is current.
        for (int i = 0; i < 4 && !(PopupManager.getInstance().current() instanceof ExitSessionPopup); i++) {
            host.back();
            host.seconds(1);
        }
        assertTrue(PopupManager.getInstance().current() instanceof ExitSessionPopup);
        assertFalse(host.activity.isFinishing());

        // Confirming must mark the activity as finishing within the second of frames the click
        // runs.
        Clicks.click(host, MatchGame.getDisplayText("wooden_popup_session_exit"));
        assertTrue(host.activity.isFinishing());
    }
}
