package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bonus.chest.LevelScreen;
import app.board.PlayScreen;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import com.puzzle.match.core.ui.widgets.tutorial.TutorialBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J30: level 1 is listed for a tutorial; its move 1 shows the banner and the finger on the shown swap, lets no other
 * swap through, and takes the shown one (a move, and its gems toward the goal), after which the tutorial steps aside.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /** The centre of a board cell (column, row 0 at the bottom) in screen pixels. */
    static Vector2 cell(GameHost host, int column, int row) {
        Vector2 centre = PlayScreen.instance.board.grid.getCell(column, row).localToStageCoordinates(new Vector2(27.5f, 27.5f));
        Stage stage = LevelScreen.getInstance().getStage();
        return stage.stageToScreenCoordinates(centre);
    }

    /** A swap of two neighbours, away from the given cells, that lines up three gems of a colour; null if none. */
    static int[] matchingSwapAwayFrom(int... cells) {
        int[][] colour = new int[8][8];
        for (int c = 0; c < 8; c++) for (int r = 0; r < 8; r++) colour[c][r] = PlayScreen.instance.board.grid.getCell(c, r).piece.color;
        for (int c = 0; c < 8; c++) for (int r = 0; r < 8; r++) for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
            int c2 = c + d[0], r2 = r + d[1];
            if (c2 > 7 || r2 > 7 || near(cells, c, r) || near(cells, c2, r2)) continue;
            int t = colour[c][r]; colour[c][r] = colour[c2][r2]; colour[c2][r2] = t;
            boolean line = lines(colour, c, r) || lines(colour, c2, r2);
            t = colour[c][r]; colour[c][r] = colour[c2][r2]; colour[c2][r2] = t;
            if (line) return new int[] {c, r, c2, r2};
        }
        return null;
    }

    private static boolean near(int[] cells, int c, int r) {
        for (int i = 0; i < cells.length; i += 2) if (cells[i] == c && cells[i + 1] == r) return true;
        return false;
    }

    private static boolean lines(int[][] colour, int c, int r) {
        int h = 1, v = 1;
        for (int x = c - 1; x >= 0 && colour[x][r] == colour[c][r]; x--) h++;
        for (int x = c + 1; x < 8 && colour[x][r] == colour[c][r]; x++) h++;
        for (int y = r - 1; y >= 0 && colour[c][y] == colour[c][r]; y--) v++;
        for (int y = r + 1; y < 8 && colour[c][y] == colour[c][r]; y++) v++;
        return h >= 3 || v >= 3;
    }

    @Test
    public void levelOneTeachesItsMoveAndAllowsOnlyThatMove() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putFloat("user.random.pos", 0.25f).commit();
        GameHost host = GameHost.start();
        host.seconds(8);
        LevelScreen level = LevelScreen.getInstance();
        assertNotNull(String.valueOf(host.screen()), level);
        assertTrue(level.tutorialLayer.isLayerVisible());
        assertEquals(1, level.tutorialLayer.tutorials.size);
        TutorialBanner banner = (TutorialBanner) level.tutorialLayer.tutorials.first();
        assertEquals(MatchGame.getDisplayText("game_tutorial_match_3"), ((Label) banner.getChild(1)).getText().toString());
        FingerClickAnim finger = level.tutorialLayer.getFingerClickAnim();
        assertTrue(finger.active);
        Vector2 from = PlayScreen.instance.board.grid.getCell(4, 4).localToStageCoordinates(new Vector2(27.5f, 27.5f));
        Vector2 to = PlayScreen.instance.board.grid.getCell(4, 3).localToStageCoordinates(new Vector2(27.5f, 27.5f));
        assertTrue(finger.startBounds + " " + from, finger.startBounds.contains(from));
        assertTrue(finger.endBounds + " " + to, finger.endBounds.contains(to));

        int[] other = matchingSwapAwayFrom(4, 4, 4, 3);
        assertNotNull(other);
        Vector2 a = cell(host, other[0], other[1]), b = cell(host, other[2], other[3]);
        host.drag(a.x, a.y, b.x, b.y);
        host.seconds(2);
        assertEquals(19, GameState.progress);
        assertTrue(level.tutorialLayer.isLayerVisible());

        a = cell(host, 4, 4);
        b = cell(host, 4, 3);
        host.drag(a.x, a.y, b.x, b.y);
        host.seconds(3);
        assertEquals(18, GameState.progress);
        assertTrue(GameState.rewardsByLevel.toString(), GameState.rewardsByLevel.get(1) <= 6);
        assertFalse(level.tutorialLayer.isLayerVisible());
    }
}
