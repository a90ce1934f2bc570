package app.game.booster;

import app.board.view.Square;

import java.util.LinkedList;

/**
 * The tutorial screen's move resolver target (SpawnEventForwarder): the group's move is resolved
 * the same way as on the level screen.
 */
public class BoosterSpawner {
    public static void spawnAlong(LinkedList<Square> squares, int index, float startX, float startY, float endX, float endY, float delay) {
        BoosterHelper.render(squares, index, startX, startY, endX, endY, delay);
    }
}
