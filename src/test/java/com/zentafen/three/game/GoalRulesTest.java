package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.board.PlayScreen;
import app.game.animation.listener.AnimationFactory;
import app.game.animation.listener.AnimationListener;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a level's goals and stars rest on, on level 1 as the game loads it (collect 9 gems of colours 1 and 2,
 * 19 moves, stars at 1000/2000/3000 points): a collected gem counts toward its colour's goal whatever its kind of
 * basic piece, other colours count nothing, the goals are met only when every count is down; a swap takes a move,
 * a swap given back takes none; the stars follow the level's score thresholds.
 */
@RunWith(RobolectricTestRunner.class)
public class GoalRulesTest {
    private static Gem gem(int color, int type) {
        Gem gem = new Gem();
        gem.setColorIndex(color);
        gem.gemType = type;
        return gem;
    }

    @Test
    public void goalsCountCollectedColoursMovesCountSwapsStarsFollowTheScore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putFloat("user.random.pos", 0.25f).commit();
        GameHost host = GameHost.start();
        host.seconds(7);
        assertEquals(9, (int) GameState.rewardsByLevel.get(1));
        assertEquals(9, (int) GameState.rewardsByLevel.get(2));

        AnimationListener goals = AnimationFactory.selectListener();
        goals.onFlip(gem(1, 0), false);
        goals.onFlip(gem(1, 2), false);
        goals.onFlip(gem(0, 0), false);
        assertEquals(7, (int) GameState.rewardsByLevel.get(1));
        assertEquals(9, (int) GameState.rewardsByLevel.get(2));
        assertFalse(GameState.rewardsByLevel.containsKey(0));
        for (int i = 0; i < 7; i++) goals.onFlip(gem(1, 0), false);
        for (int i = 0; i < 8; i++) goals.onFlip(gem(2, 0), false);
        assertFalse("one goal left", GameState.paused);
        goals.onFlip(gem(2, 0), false);
        assertTrue("every goal met", GameState.paused);
        GameState.paused = false;

        int moves = GameState.progress;
        PlayScreen.instance.onFlip(gem(1, 0), gem(2, 0), true);
        assertEquals(moves, GameState.progress);
        PlayScreen.instance.onFlip(gem(1, 0), gem(2, 0), false);
        assertEquals(moves - 1, GameState.progress);

        assertEquals(3000, LevelState.INSTANCE.threeStarScore);
        assertEquals(1, BoardEffects.getLevel(0));
        assertEquals(1, BoardEffects.getLevel(1999));
        assertEquals(2, BoardEffects.getLevel(2000));
        assertEquals(2, BoardEffects.getLevel(2999));
        assertEquals(3, BoardEffects.getLevel(3000));
    }
}
