/*
 * Starts the game with no saved answers, so the age and terms popup is up after six seconds. Each
 * link tap must hand Android a view intent, read back from Robolectric's record of started
 * activities. Acceptance is checked through the host activity's ads flag.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.chest.save.MatchGame;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The age and terms popup opens its terms and privacy links through the host; accepting stores the age and,
 * through the after.agreement event, turns the ads consent on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void linksOpenAndAcceptingTurnsConsentOn() {
        GameHost host = GameHost.start();
        host.seconds(6);
        // Ads stay off until the popup is accepted.
        assertFalse(host.activity.adsEnabled);

        assertEquals("https://www.privacy.studio.example/terms", open(host, "entrance_terms"));
        assertEquals("https://privacy.example", open(host, "entrance_privacy"));

        Vector2 accept = host.find(MatchGame.getDisplayText("entrance_accept"));
        host.tap(accept.x, accept.y);
        // One second of frames lets the after.agreement event reach the activity before the age
        // and the ads flag are read.
        host.seconds(1);
        assertEquals(13, MatchGame.getSession().loadUserAge());
        assertTrue(host.activity.adsEnabled);
    }

    /**
     * Finds the link by its localized text, taps its centre and returns the intent's data string.
     * If nothing was started, opened is null and the next line throws.
     */
    private static String open(GameHost host, String textId) {
        Vector2 link = host.find(MatchGame.getDisplayText(textId));
        host.tap(link.x, link.y);
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }
}
