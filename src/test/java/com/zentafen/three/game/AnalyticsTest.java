/*
 * Starts the game for a level-5 player whose saved flags turn languages on, and checks that the
 * fetched remote config switches them off. Everything printed is copied into a buffer, so the
 * tracked win event can be found among the printed lines.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chest.save.MatchGame;
import app.network2.Bundle2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The start fetches remote config and applies its defaults (languages off); a game event gets the common
 * parameters (days since the first play, sessions, level, one-time event) and reaches the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventsCarryTheCommonParametersAndRemoteConfigApplies() {
        // The first play 60 hours ago, or 2.5 days, should count as retention=2 below.
        MetaPlayer.atLevel(5).putBoolean("flag.support.i18n", true)
                .putLong("first.play.date", System.currentTimeMillis() - 60 * 3600_000L).commit();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Each byte goes both to the buffer and to the real output, so the log still shows while
        // the test reads it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
        try {
            GameHost host = GameHost.start();
                host.seconds(6);
            assertFalse(MatchGame.getSession().hasFlag("flag.support.i18n"));

            Bundle2 params = Bundle2.obtain2();
            params.put("stars", "3");
            MatchGame.instance.trackEvent2("win_level_5", params);
        } finally {
            System.setOut(out);
        }
        String event = printed.toString().lines().filter(line -> line.startsWith("[analytics] event win_level_5 "))
                .findFirst().orElse("");
        for (String param : new String[] {" stars=3", " retention=2", " level=6", " sessions=1", " OneTimeEvent="}) {
            // The added spaces make each parameter match a whole token, so OneTimeEvent= passes
            // only with an empty value.
            assertTrue(event + " lacks" + param, (event + " ").contains(param + " "));
        }
    }
}
