package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chest.save.MatchGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;
import standin.server.PushAnalyticsRoute;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The game records its install, the banner's ad revenue and its open in van_events.json; while the events
 * endpoint is down the batch stays in the file, and the next try after the sending interval delivers it, in one batch,
 * then trims the file.
 */
@RunWith(RobolectricTestRunner.class)
public class VanEventsTest {
    @Test
    public void eventsReachTheServerInABatchAfterAFailedTry() throws InterruptedException {
        GameServer.Route endpoint = GameServer.ROUTES.remove("/push-analytics"); // the endpoint is down
        GameHost host = Clicks.lobby();
        assertTrue(sends() > 0);
        assertTrue(PushAnalyticsRoute.EVENTS.isEmpty());
        assertTrue(Gdx.files.local("van_events.json").readString().contains("\"app_open\""));

        GameServer.ROUTES.put("/push-analytics", endpoint);
        int tries = sends();
        long until = System.currentTimeMillis() + 15_000;
        while (PushAnalyticsRoute.EVENTS.isEmpty() && System.currentTimeMillis() < until) host.seconds(0.5f);
        Thread.sleep(500);
        host.seconds(0.5f);

        List<String> names = PushAnalyticsRoute.EVENTS.stream().map(e -> e.getString("name")).collect(Collectors.toList());
        assertEquals(List.of("app_install", "ad_revenue", "ad_revenue", "app_open"), names); // the banner loads twice
        assertEquals(tries + 1, sends());
        for (JsonValue event : PushAnalyticsRoute.EVENTS) {
            assertEquals("5.1", event.getString("vs_version"));
            assertEquals(MatchGame.getSession().getPreferences().getString("user.id"), event.getString("user_id"));
        }
        assertFalse(Gdx.files.local("van_events.json").readString().contains("\"app_open\""));
    }

    private static int sends() {
        return (int) GameServer.LOG.stream().filter(line -> line.startsWith("POST /push-analytics")).count();
    }
}
