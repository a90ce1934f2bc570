package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A life refills every 15 minutes up to five; gifts go first; with none left no level starts. */
@RunWith(RobolectricTestRunner.class)
public class LivesRulesTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void livesSpendAndRefillOnTheirTimer() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f).commit();
        GameHost.start().seconds(6);
        LivesManager lives = LivesManager.getInstance();
        assertFalse(lives.isUnlimited());

        // spending from full starts the 15-minute refill; a gift is spent before a life
        lives.refillLives();
        assertTrue(lives.tryConsumeLife());
        assertEquals(4, lives.currentLives);
        assertEquals(15 * MINUTE, lives.getMillisUntilNextLife(), 2000);
        lives.lifeGifts = 1;
        assertTrue(lives.tryConsumeLife());
        assertEquals(4, lives.currentLives);
        assertEquals(0, lives.lifeGifts);

        // 20 minutes overdue: one life for the due timer and one for the full period passed, 10 minutes to the next
        lives.currentLives = 1;
        lives.nextLifeTimer = new FutureTimer(past(35 * MINUTE), 15 * MINUTE);
        lives.refresh();
        assertEquals(3, lives.currentLives);
        assertEquals(10 * MINUTE, lives.getMillisUntilNextLife(), 2000);

        // the last missing life fills up and stops the timer; more time never goes past five
        lives.currentLives = 4;
        lives.nextLifeTimer = new FutureTimer(past(16 * MINUTE), 15 * MINUTE);
        lives.refresh();
        assertEquals(5, lives.currentLives);
        assertNull(lives.nextLifeTimer);
        lives.currentLives = 0;
        lives.nextLifeTimer = new FutureTimer(past(200 * MINUTE), 15 * MINUTE);
        lives.refresh();
        assertEquals(5, lives.currentLives);

        // none left: nothing to spend, no lives
        lives.currentLives = 0;
        lives.nextLifeTimer = new FutureTimer(past(0), 15 * MINUTE);
        assertFalse(lives.tryConsumeLife());
        assertFalse(lives.hasLives());
    }

    private static TimeSignature past(long millis) {
        TimeSignature then = MatchGame.instance.getFrameTimer(0L).copy();
        then.monotonicMillis -= millis;
        return then;
    }
}
