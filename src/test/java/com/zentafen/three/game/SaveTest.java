/*
 * Saves the lobby's coins, hammers and name to the local save file, overwrites them in the live
 * preferences, then loads the save back and writes it over the live values. Both the save and the
 * load finish off the test thread, so each is polled. Saving is polled until isLocalSaveExists
 * turns true, and loading until the callback has filled the AtomicReference.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;

import com.badlogic.gdx.Gdx;
import com.zentafen.three.game.save.OldSave;
import com.zentafen.three.game.save.SaveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The local save file (SaveManager, c.h.a.a.saving) holds the coins, items, progress and name of the game's
 * preferences and brings them back after they changed.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    @Test
    public void localSaveBringsBackCoinsItemsProgressAndName() throws InterruptedException {
        GameHost host = Clicks.lobby();
        ItemWallet.setCoins(777);
        ItemWallet.setItemAmount("HAMMER_ID", 3);
        StringUtils.setUserName("Saved");
        // The level is kept so the restore can be checked against it after last.cum.level is moved
        // 9 levels on.
        int level = MatchGame.getSession().getCumulativeLevel();

        SaveManager.getInstance().saveCurrentSaveInLocalMemory();
        // Up to 50 polls of 20 ms, about one second, wait for the file before its text is read.
        for (int i = 0; i < 50 && !SaveManager.getInstance().isLocalSaveExists(); i++) Thread.sleep(20);
        assertTrue(Gdx.files.local("saveManager_localSave.json").readString().contains("777"));

        ItemWallet.setCoins(5);
        ItemWallet.setItemAmount("HAMMER_ID", 0);
        StringUtils.setUserName("Other");
        MatchGame.getSession().getPreferences().putInteger("last.cum.level", level + 9).flush();

        // The load callback hands its OldSave over through the AtomicReference, which the loop
        // below polls with the same one-second limit.
        AtomicReference<OldSave> loaded = new AtomicReference<>();
        SaveManager.getInstance().getPreviousSaveInLocalMemoryAsync(save -> loaded.set((OldSave) save));
        for (int i = 0; i < 50 && loaded.get() == null; i++) Thread.sleep(20);
        assertNotNull(loaded.get());
        // writeSave puts the loaded coins, items, name and level back into the live state,
        // replacing the values set above.
        loaded.get().writeSave();
        // One second of game time passes before the restored values are read back.
        host.seconds(1);
        assertEquals(777, ItemWallet.getCoins());
        assertEquals(3, ItemWallet.getItemAmount("HAMMER_ID"));
        assertEquals("Saved", StringUtils.getPlayerName());
        assertEquals(level, MatchGame.getSession().getCumulativeLevel());

    }
}
