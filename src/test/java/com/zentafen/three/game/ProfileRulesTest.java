/*
 * Checks the profile name filter from two sides: when Gdx.files reads the app's assets, the
 * patterns load and matches are refused in any case; without file access, even a plain name is
 * refused.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.profile.BadWordFilter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The name filter: badWords/patternsBadWords.json, whole-name matches ignoring case; nothing passes before it loads. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    @Test
    public void badWordFilterRefusesMatchesInAnyCaseAndAllowsOthers() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The filter reads its patterns through Gdx.files, so Gdx.files must point at the app's
        // assets before the filter is built.
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false);
        BadWordFilter filter = new BadWordFilter();
        // Loading is not immediate: polling 100 times at 10 ms gives it about a second before the
        // assertion fails.
        for (int i = 0; i < 100 && !filter.ready; i++) Thread.sleep(10);
        assertTrue(filter.ready);
        assertFalse(filter.isAllowed("Bullshit"));
        assertFalse(filter.isAllowed("SHIT"));
        assertFalse(filter.isAllowed("my bitch name"));
        assertTrue(filter.isAllowed("Bobby"));
        assertTrue(filter.isAllowed("Shire"));
    }

    @Test
    public void nothingPassesBeforeThePatternsLoad() {
        Gdx.files = null; // the patterns can't be read
        BadWordFilter filter = new BadWordFilter();
        assertFalse(filter.isAllowed("Bobby"));
    }
}
