/*
 * Drives the events pipeline's backoff through its private members: each call to the failure hook
 * is followed by a read of the interval field, and a call to the public network-return hook resets
 * the run.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.velnedex.vanEvents.VANSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The events pipeline's backoff: failed sends keep the 5 s interval three times, then double it; the network's return resets it. */
@RunWith(RobolectricTestRunner.class)
public class VanRulesTest {
    @Test
    public void intervalDoublesFromTheFourthFailureAndResetsWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
        VANSystem van = VANSystem.getInstance();
        // The failure hook and the interval field are private, so they are reached by reflection;
        // renaming either breaks this test at run time, not at compile time.
        Method failed = VANSystem.class.getDeclaredMethod("maybeIncreaseSendingInterval");
        failed.setAccessible(true);
        Field interval = VANSystem.class.getDeclaredField("sendingInterval");
        interval.setAccessible(true);

        // Six failures in a row: the interval holds at 5000 ms for the first three, then goes 5000
        // → 10000 → 20000 → 40000.
        for (int expected : new int[] {5000, 5000, 5000, 10000, 20000, 40000}) {
            failed.invoke(van);
            assertEquals(expected, interval.getInt(van));
        }
        // The next failure after the reset stays at 5000 rather than doubling to 10000, so the
        // failure count is cleared along with the interval.
        van.onNetworkBack();
        assertEquals(5000, interval.getInt(van));
        failed.invoke(van);
        assertEquals(5000, interval.getInt(van));
    }
}
