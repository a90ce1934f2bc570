package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.board.PlayScreen;
import app.boost.guide.BoostGuide;
import app.chest.save.ItemWallet;
import app.game.play.session.GameState;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A player holding hammers taps the hammer in the level's bottom panel, then a gem: the guide shows, the gem is
 * smashed (it counts toward its colour's goal and a new one falls in), one hammer is used up, no move is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class InGameBoosterTest {
    @Test
    public void hammerSmashesTheTappedGemAndIsUsedUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putFloat("user.random.pos", 0.25f)
                .putBoolean("HAMMER_ID_UNLOCK", true).putInt("HAMMER_ID_AMOUNT", 3).commit();
        BoardMoves.seed(1);
        GameHost host = GameHost.start();
        host.seconds(8);
        // level 1's tutorial move first
        BoardMoves.swap(host, new int[] {4, 4, 4, 3});
        int moves = GameState.progress;

        Vector2 hammer = null;
        for (String t : host.touchables()) {
            if (t.startsWith("HammerBoost '3'")) {
                String[] xy = t.substring(t.lastIndexOf('@') + 1).split(",");
                hammer = new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
        }
        assertNotNull(host.touchables().toString(), hammer);
        host.tap(hammer.x, hammer.y);
        host.seconds(1);
        assertTrue(BoostGuide.isActive());

        // a gem of a colour the level collects
        int column = 0, row = 0;
        for (int c = 0; c < 8; c++) {
            for (int r = 0; r < 8; r++) {
                Integer left = GameState.rewardsByLevel.get(PlayScreen.instance.board.grid.getCell(c, r).piece.color);
                if (left != null && left > 0) { column = c; row = r; }
            }
        }
        int colour = PlayScreen.instance.board.grid.getCell(column, row).piece.color;
        int goal = GameState.rewardsByLevel.get(colour);
        Vector2 target = BoardMoves.cell(column, row);
        host.tap(target.x, target.y);
        host.seconds(3);
        assertEquals(2, ItemWallet.getItemAmount("HAMMER_ID"));
        assertTrue(host.touchables().toString(), host.touchables().stream().anyMatch(t -> t.startsWith("HammerBoost '2'")));
        assertTrue(GameState.rewardsByLevel.toString(), GameState.rewardsByLevel.get(colour) < goal);
        assertTrue(PlayScreen.instance.board.grid.getCell(column, row).piece != null);
        assertEquals(moves, GameState.progress);
    }
}
