/*
 * Checks three meta-game rules as plain JUnit tests with no Android runner. The first covers the
 * post-level task queue ordered by PriorityComparator, with one task per kind and removal by type.
 * The second covers a future timer that survives its string form and falls due by either clock.
 * The third covers the race rank after sorting. Each test builds its own state; the first does so
 * by replacing the shared static task queue.
 */
package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.meta.CrownRushTask;
import app.game.meta.FadeInOverlayTask;
import app.game.meta.LevelProgressTask;
import app.game.meta.PriorityComparator;
import app.game.meta.TaskScheduler;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.race.contestant.BotContestant;
import app.race.contestant.PlayerContestant;
import app.race.contestant.RaceContest;
import app.race.contestant.RankedEntry;
import app.ui.chest.AreaChestAction;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.PriorityQueue;

/** The rules the lobby's meta game rests on: the post-level queue, the daily bonus timer, the race ranking. */
public class MetaRulesTest {
    @Test
    public void postLevelTasksRunByPriorityAndEachKindOnce() {
        // The static queue is replaced so that tasks left by another test cannot change the poll
        // order checked below.
        TaskScheduler.tasks = new PriorityQueue<>(24, PriorityComparator.INSTANCE);
        LevelProgressTask progress = new LevelProgressTask();
        CrownRushTask crowns = new CrownRushTask();
        FadeInOverlayTask bonus = new FadeInOverlayTask();
        AreaChestAction chest = new AreaChestAction(0);
        TaskScheduler.tasks.add(progress);
        TaskScheduler.tasks.add(crowns);
        assertTrue(TaskScheduler.addUniqueTask(bonus));
        // A second task of the same class is refused, so the first stays the only daily bonus in
        // the queue.
        assertFalse(TaskScheduler.addUniqueTask(new FadeInOverlayTask()));
        TaskScheduler.tasks.add(chest);

        assertTrue(TaskScheduler.removeTaskOfType(CrownRushTask.class));
        // Removal reports true only when a task of that class was present; the first call took the
        // only one.
        assertFalse(TaskScheduler.removeTaskOfType(CrownRushTask.class));
        // the lowest priority first: the area chest, the daily bonus, then the level's progress
        assertSame(chest, TaskScheduler.tasks.poll());
        assertSame(bonus, TaskScheduler.tasks.poll());
        assertSame(progress, TaskScheduler.tasks.poll());
        assertFalse(TaskScheduler.removeTaskOfType(LevelProgressTask.class));
    }

    @Test
    public void theDailyBonusTickIsKeptAndFallsDueByTheNextSessionsClock() {
        TimeSignature claimed = signature(1, 1_000, 50_000);
        // The timer falls due 60_000 ms after the claim; parsing its string form checks that the
        // stored timer keeps that point.
        FutureTimer next = FutureTimer.parse(new FutureTimer(claimed, 60_000).toString());
        // same session: the monotonic clock counts
        assertFalse(next.isDue(signature(1, 59_999, 0)));
        // On the monotonic clock the due point is 1_000 + 60_000 = 61_000, so the 59_999 above
        // falls short.
        assertTrue(next.isDue(signature(1, 61_000, 0)));
        // a later session without an uptime: the wall clock counts
        assertFalse(next.isDue(signature(2, 0, 109_999)));
        // On the wall clock the due point is 50_000 + 60_000 = 110_000, reached exactly here.
        assertTrue(next.isDue(signature(2, 0, 110_000)));
    }

    private static TimeSignature signature(int session, long monotonic, long wall) {
        TimeSignature signature = new TimeSignature();
        signature.sessionId = session;
        signature.monotonicMillis = monotonic;
        signature.wallTimeMillis = wall;
        return signature;
    }

    @Test
    public void theRaceRanksByScoreFromTheTop() {
        RaceContest race = new RaceContest() {
        };
        RankedEntry player = new RankedEntry(new PlayerContestant(), 7);
        race.entries.add(new RankedEntry(new BotContestant("a", 1), 9));
        race.entries.add(player);
        race.entries.add(new RankedEntry(new BotContestant("b", 2), 3));
        // Sorting puts the highest score first (9, 7, 3), so the player with 7 ranks 2; at 12 the
        // player moves to the top.
        Collections.sort(race.entries);
        assertSame(player, race.findPlayerEntry());
        assertEquals(2, race.getPlayerRank());
        player.setScore(12);
        Collections.sort(race.entries);
        assertEquals(1, race.getPlayerRank());
        race.entries = new ArrayList<>();
        // With no entries the rank is 0 rather than a position.
        assertEquals(0, race.getPlayerRank());
    }
}
