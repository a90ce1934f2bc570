package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameConstants;
import app.game.board.effect.BoardEffects;
import app.game.play.level.LevelLoader;
import app.game.play.level.LevelState;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A level opens from its world's file with its moves, colours, star scores and colour goals. */
@RunWith(RobolectricTestRunner.class)
public class LevelLoadTest {
    @Test
    public void levelFileGivesMovesGoalsAndBoard() {
        GameHost.start();
        LevelState.loadLevel(6, true);
        LevelState level = LevelState.INSTANCE;
        assertEquals(6, level.levelNumber);
        assertEquals(24, level.moveCount);
        assertEquals(5, level.gemKinds);
        assertEquals(12000, level.twoStarScore);
        assertEquals(Map.of(3, 16, 4, 16), level.collectibleCounts);
        assertTrue(level.goalCounts.isEmpty());
        // every cell asks for a random gem: colour 31, kind 7
        for (int x = 0; x < GameConstants.columnCount; x++) {
            for (int y = 0; y < GameConstants.cellCount; y++) {
                assertEquals(31, BoardEffects.getColor(level.tileFlags[x][y]));
                assertEquals(7, BoardEffects.getKind(level.tileFlags[x][y]));
            }
        }
        // the file lists no tutorial moves, so World 1's table decides: level 6 has none, level 2 has one
        assertFalse(level.tutorialEnabled);
        LevelState.loadLevel(2, true);
        assertTrue(LevelState.INSTANCE.tutorialEnabled);

        // a two-wide object (cell type 37) marks its right-hand neighbour with subtype 34 on top of that cell's own bits
        byte[] data = Gdx.files.internal("maps/World 1/6.lvl").readBytes();
        data[11] = 8; // cell (3, 6) gets the top bit, which cell (2, 7) has not
        LevelLoader.loadLevel(data, "World 1", 6);
        int own = LevelState.INSTANCE.tileFlags[3][6];
        data[10] = 37; // cell (2, 6)
        LevelLoader.loadLevel(data, "World 1", 6);
        assertEquals(BoardEffects.setSubtype(own, 34), LevelState.INSTANCE.tileFlags[3][6]);
    }
}
