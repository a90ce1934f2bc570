package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.audio.AudioController;
import app.audio.SoundQueue;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.profile.util.StringUtils;
import app.ui.popup2.ChangeNamePopup;
import app.ui.popup2.SettingsPopup;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The lobby's settings turn sound and music off (stored; the music stops) and music on again (a track
 * plays), open the privacy policy through the host, and change the player's name.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void togglesAreStoredAndTheAudioFollows() throws InterruptedException {
        GameHost host = Clicks.lobby();
        // the menu music, as the lobby plays it on the way back from a level
        SoundQueue.playAll(16);
        AudioController.sync();
        Clicks.click(host, "SettingsButton");
        assertTrue(PopupManager.getInstance().current() instanceof SettingsPopup);
        assertTrue(musicPlays(true));

        // the sound and the music button, in that order
        List<Vector2> toggles = host.touchables().stream().filter(a -> a.startsWith("AtlasImage @"))
                .map(a -> a.substring(a.indexOf('@') + 1).split(","))
                .map(xy -> new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]))).collect(Collectors.toList());
        host.tap(toggles.get(0).x, toggles.get(0).y);
        host.tap(toggles.get(1).x, toggles.get(1).y);
        host.seconds(1);
        Preferences prefs = MatchGame.getSession().getPreferences();
        assertFalse(prefs.getBoolean("sound.enabled", true));
        assertFalse(prefs.getBoolean("music.enabled", true));
        assertFalse(musicPlays(false));

        host.tap(toggles.get(1).x, toggles.get(1).y);
        host.seconds(1);
        assertTrue(prefs.getBoolean("music.enabled", false));
        assertTrue(musicPlays(true));

        Vector2 privacy = host.find(MatchGame.getDisplayText("wooden_popup_settings_privacy_policy_button"));
        host.tap(privacy.x, privacy.y);
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://privacy.example", opened.getDataString());

        Clicks.click(host, MatchGame.getDisplayText("wooden_popup_settings_change_name_button"));
        ChangeNamePopup name = (ChangeNamePopup) PopupManager.getInstance().current();
        host.tap(name.nameField);
        host.type("Bobby");
        Clicks.click(host, MatchGame.getDisplayText("change_name_popup_btn"));
        assertEquals("Bobby", StringUtils.getPlayerName());
        assertTrue(PopupManager.getInstance().current() instanceof SettingsPopup);
    }

    /** Whether a track plays, once the game's background thread has had up to 3 s to make it so. */
    private static boolean musicPlays(boolean expected) throws InterruptedException {
        for (int i = 0; i < 30 && playing() != expected; i++) Thread.sleep(100);
        return playing();
    }

    private static boolean playing() {
        return SoundQueue.queue.stream().anyMatch(track -> track.first.isPlaying());
    }
}
