/*
 * Unit checks of the PvP logic without a running game: the experiment's buckets, ranking and
 * podium pay on a hand-built PvpManager, the connection probe holding and replaying offline time,
 * and parsing of the server's rivals. Parsed levels land in the shared PvpManager singleton, so
 * the failed fetch is checked against what the successful one stored.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.experiment.RushPvpExperiment;
import app.pvp.ConnectionCallback;
import app.pvp.LevelData;
import app.pvp.LevelsCallback;
import app.pvp.PvpManager;
import app.pvp.Rival;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The PvP rules: the experiment that turns it on, ranking and the podium's reward, the server's rivals, the offline fallback. */
public class PvpRulesTest {
    /** A racer whose score the test sets; it counts the time it is advanced by. */
    static final class Racer implements Rival {
        int score;
        /**
         * Sum of every delta passed to update.
         */
        float advanced;

        Racer(int score) {
            this.score = score;
        }

        public TextureRegion getAvatar() { return null; }
        public void setProgress(float value) { }
        public int getScore() { return score; }
        public void update(float delta) { advanced += delta; }
        public float getProgress() { return 0; }
        public String getName() { return ""; }
    }

    private static PvpManager race(int playerScore, Racer... racers) {
        PvpManager pvp = new PvpManager();
        pvp.playerScore = playerScore;
        // As the ranking test expects, index 0 of rivals is the player's slot and is ranked by its
        // Racer's score, while playerScore is the score that finishes a race.
        pvp.rivals = racers;
        pvp.order = new Array<>(new Integer[] {1, 2, 0});
        return pvp;
    }

    @Test
    public void theExperimentsUpperHalfOfBucketsPlaysPvpOnItsMaps() {
        RushPvpExperiment experiment = new RushPvpExperiment();
        // 0.7 and 0.3 fall in the two halves of the bucket range; 1f lies outside every variant,
        // so getVariantIndex answers -1.
        int pvp = experiment.getVariantIndex(0.7f), classic = experiment.getVariantIndex(0.3f);
        assertEquals(Boolean.TRUE, experiment.getValueFor("is_pvp_active", pvp, Boolean.FALSE));
        assertEquals("maps_pvp", experiment.getValueFor("levels_dir", pvp, "maps"));
        assertEquals(Boolean.FALSE, experiment.getValueFor("is_pvp_active", classic, Boolean.FALSE));
        assertEquals("maps", experiment.getValueFor("levels_dir", classic, "maps"));
        assertEquals(-1, experiment.getVariantIndex(1f));
    }

    @Test
    public void racersRankByScoreAndThePodiumPaysByRankAndBet() {
        Racer player = new Racer(10), first = new Racer(20), last = new Racer(5);
        PvpManager pvp = race(30, player, first, last);
        // With scores 10, 20 and 5, the order is 20, 10, 5: the rival at index 1 ranks 1, the
        // player's Racer ranks 2 and the rival at index 2 ranks 3. Nobody has reached 30 yet, so
        // the ranking is still open.
        pvp.updateRivals(0);
        assertEquals(2, pvp.getPlayerRank());
        assertEquals(1, pvp.getRankOf(1));
        assertEquals(3, pvp.getRankOf(2));
        assertFalse(pvp.isRankingComplete());
        // the podium pays getEntryFeeForMode(bet, rank): the winner most, the third nothing, a higher bet more
        assertEquals(100, pvp.getEntryFeeForMode(0, pvp.getPlayerRank()));
        assertEquals(500, pvp.getEntryFeeForMode(0, 1));
        assertEquals(0, pvp.getEntryFeeForMode(0, 3));
        assertEquals(400, pvp.getEntryFeeForMode(2, 2));
        assertEquals(1000, pvp.getEntryFee(2));

        // both rivals finish while the player hasn't: the ranking is complete, and the player is last
        first.score = 30;
        last.score = 30;
        // Both rivals now reach the finish score of 30 and the player's 10 stays behind, so the
        // player ranks 3 and every place is settled.
        pvp.updateRivals(0);
        assertEquals(3, pvp.getPlayerRank());
        assertTrue(pvp.isRankingComplete());
    }

    @Test
    public void aLostConnectionHoldsTheRivalsAndTheNextAnswerReplaysTheTimeOffline() {
        Racer player = new Racer(0), rival = new Racer(0), other = new Racer(0);
        PvpManager pvp = race(30, player, rival, other);
        pvp.connected = true;
        ConnectionCallback probe = new ConnectionCallback(pvp);
        probe.failed(new java.io.IOException("unreachable"));
        assertFalse(pvp.connected);
        // While disconnected, these 2 + 1.5 = 3.5 seconds of updates must not move the rivals.
        pvp.update(2);
        pvp.update(1.5f);
        assertEquals(0, rival.advanced, 0);

        // A 200 answer restores the connection and replays the held 3.5 seconds on the rivals at
        // once, resetting idleTime to 0.
        probe.handleHttpResponse(response(200, "{}"));
        assertTrue(pvp.connected);
        assertEquals(3.5f, rival.advanced, 1e-4);
        assertEquals(0, pvp.idleTime, 0);
        // a server error counts as a lost connection
        probe.handleHttpResponse(response(500, ""));
        assertFalse(pvp.connected);
    }

    @Test
    public void rivalsComeFromTheServersRoadsAndAFailedFetchKeepsTheLast() throws ReflectiveOperationException {
        PvpManager.RivalsFetcher fetch = waiting();
        LevelsCallback answer = new LevelsCallback(fetch);
        answer.handleHttpResponse(response(200, "[{\"level\":6,\"time\":40,\"moves\":2,\"difficulty\":1,\"road\":\"2&1&2&3&4&5&6#0\"},"
                + "{\"level\":6,\"time\":50,\"moves\":1,\"difficulty\":0,\"road\":\"1&0&0&7\"}]"));
        // loadState 1 marks a fetch that succeeded; the parsed levels go to the PvpManager
        // singleton, not to the fetch.
        assertEquals(1, fetch.loadState);
        Array<LevelData> levels = PvpManager.getInstance().levels;
        assertEquals(2, levels.size);
        LevelData faster = levels.get(0);
        assertEquals(40, faster.time);
        assertEquals(1, faster.difficulty);
        // The test expects the first run's road to yield two entries: one with stepCount 2 whose
        // steps[1] is {4, 5, 6}, and one with stepCount 0.
        assertEquals(2, faster.road.get(0).stepCount);
        assertArrayEquals(new int[] {4, 5, 6}, faster.road.get(0).steps[1]);
        assertEquals(0, faster.road.get(1).stepCount);

        PvpManager.RivalsFetcher again = waiting();
        new LevelsCallback(again).handleHttpResponse(response(404, ""));
        // A 404 sets loadState 2 and leaves the two levels from the earlier answer in place.
        assertEquals(2, again.loadState);
        assertEquals(2, PvpManager.getInstance().levels.size);
    }

    /** A fetch waiting for its answer (its constructor would send the request). */
    private static PvpManager.RivalsFetcher waiting() throws ReflectiveOperationException {
        // allocateInstance builds the object without running any constructor, so its fields keep
        // their defaults and no request goes out; theUnsafe is private, hence setAccessible.
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        return (PvpManager.RivalsFetcher) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(PvpManager.RivalsFetcher.class);
    }

    private static Net.HttpResponse response(int status, String body) {
        // Each getResultAsStream call opens a fresh stream over the same body.
        return new Net.HttpResponse() {
            public byte[] getResult() { return body.getBytes(); }
            public String getResultAsString() { return body; }
            public InputStream getResultAsStream() { return new ByteArrayInputStream(body.getBytes()); }
            public HttpStatus getStatus() { return new HttpStatus(status); }
            public String getHeader(String name) { return null; }
            public Map<String, List<String>> getHeaders() { return Map.of(); }
        };
    }
}
