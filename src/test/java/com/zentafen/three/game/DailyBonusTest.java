package com.zentafen.three.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.chest.save.TimerHolder;
import app.game.meta.FadeInOverlayTask;
import app.game.meta.TaskScheduler;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A player from level 15 with no bonus taken gets the daily bonus in the lobby: a tapped card is picked,
 * Claim gives its reward and sets the next bonus a day ahead, so a level won the same day brings none.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    @Test
    public void aPickedCardIsClaimedAndTheNextBonusWaitsADay() {
        MetaPlayer.returning(20).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertTrue(host.touchables().toString(), host.touchables().stream().filter(a -> a.startsWith("BonusCard ")).count() == 9);
        Map<String, ?> before = Map.copyOf(MatchGame.getPrefs().get());
        assertNull(before.get("FUTURE_REWARD_TICK"));

        String first = host.touchables().stream().filter(a -> a.startsWith("BonusCard ")).findFirst().get();
        String[] xy = first.substring(first.lastIndexOf('@') + 1).split(",");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        host.seconds(3);
        Vector2 claim = host.find(MatchGame.getDisplayText("daily_bonus_claim"));
        assertNotNull(host.touchables().toString(), claim);
        host.tap(claim.x, claim.y);
        host.seconds(1);

        Map<String, ?> after = MatchGame.getPrefs().get();
        // the card's reward (coins, boosters, timed boosters or lives) is stored
        java.util.Set<String> bookkeeping = java.util.Set.of("FUTURE_REWARD_TICK", "IS_NEED_TO_SCHEDULE_NOTIFICATION",
                "flag.daily.first.time", "last.remote.config.fetch");
        assertTrue(after.toString(), after.keySet().stream().anyMatch(k -> !bookkeeping.contains(k) && !after.get(k).equals(before.get(k))));
        assertNotNull(after.get("FUTURE_REWARD_TICK"));
        assertFalse(TimerHolder.getInstance().timer.isDue(MatchGame.instance.getFrameTimer(1000L)));
        assertTrue(host.touchables().stream().noneMatch(a -> a.startsWith("BonusCard ")));

        // back from a level on the same day, no bonus is offered
        MetaPlayer.winLevel(host, 3);
        assertTrue(TaskScheduler.tasks.stream().noneMatch(t -> t instanceof FadeInOverlayTask));
    }
}
