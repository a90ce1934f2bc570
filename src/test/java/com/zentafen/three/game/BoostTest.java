package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.LevelScreen;
import app.chest.save.ItemWallet;
import app.game.play.session.GameState;
import app.ui.chest2.PlayButton;
import app.ui.popup.BoosterPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A booster picked in the popup before a level is spent, and the level starts with it; level 13 unlocks the
 * arrow with four of them.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    @Test
    public void pickedBoosterStartsTheLevel() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putBoolean("DYNAMITE_ID_UNLOCK", true).putInt("DYNAMITE_ID_AMOUNT", 2).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        Press.press(host, PlayButton.class);
        BoosterPopup dynamite = Press.find(host, BoosterPopup.class);
        assertEquals("DYNAMITE_ID", dynamite.boosterId);
        Press.press(host, dynamite);
        assertTrue(dynamite.armed);
        Press.press(host, "Play");
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        assertEquals(1, ItemWallet.getItemAmount("DYNAMITE_ID"));
        assertTrue(ItemWallet.isItemUnlocked("ARROW_ID"));
        assertEquals(4, ItemWallet.getItemAmount("ARROW_ID"));
        // the level's queue of pieces to drop on the board holds the dynamite (piece type 9)
        host.seconds(1);
        assertTrue(String.valueOf(GameState.pendingIds), GameState.pendingIds.contains(9, false));
    }
}
