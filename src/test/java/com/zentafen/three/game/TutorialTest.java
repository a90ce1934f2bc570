/*
 * Writes an age and random position into the game's shared preferences, seeds the board through
 * BoardMoves, and waits for level 1 to open. It then reads the tutorial layer, its banner text and
 * the finger animation's bounds. A matching swap other than the shown one is tried, then the shown
 * swap. After each swap it checks GameState's move count and whether the layer is still visible.
 */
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import com.puzzle.match.core.ui.widgets.tutorial.TutorialBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Level 1 is listed for a tutorial; its move 1 shows the banner and the finger on the shown swap, lets no other
 * swap through, and takes the shown one (a move, and its gems toward the goal), after which the tutorial steps aside.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void levelOneTeachesItsMoveAndAllowsOnlyThatMove() {
        // With user.age already stored, the start does not stop at the age popup and opens level 1
        // on its own within the 8 seconds below.
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putFloat("user.random.pos", 0.25f).commit();
        // Seeded before the game starts, so the board and the cells the assertions name are the
        // same on every run.
        BoardMoves.seed(1);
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
        // A point inside each cell's local space is mapped to stage coordinates, so the finger's
        // start and end bounds are checked against cells (4,4) and (4,3).
        Vector2 from = PlayScreen.instance.board.grid.getCell(4, 4).localToStageCoordinates(new Vector2(27.5f, 27.5f));
        Vector2 to = PlayScreen.instance.board.grid.getCell(4, 3).localToStageCoordinates(new Vector2(27.5f, 27.5f));
        assertTrue(finger.startBounds + " " + from, finger.startBounds.contains(from));
        assertTrue(finger.endBounds + " " + to, finger.endBounds.contains(to));

        // Any colour is accepted, so this is some matching swap other than the shown cells.
        int[] other = BoardMoves.matchingSwap(colour -> true, 4, 4, 4, 3);
        assertNotNull(other);
        BoardMoves.swap(host, other);
        // The blocked swap leaves progress at 19; the shown swap then takes it to 18, one move
        // used.
        assertEquals(19, GameState.progress);
        assertTrue(level.tutorialLayer.isLayerVisible());

        BoardMoves.swap(host, new int[] {4, 4, 4, 3});
        assertEquals(18, GameState.progress);
        // After the shown swap, level 1's entry in rewardsByLevel must be 6 or less once its
        // matched gems are counted.
        assertTrue(GameState.rewardsByLevel.toString(), GameState.rewardsByLevel.get(1) <= 6);
        // Once the shown move is taken, the tutorial layer is hidden.
        assertFalse(level.tutorialLayer.isLayerVisible());
    }
}
