/*
 * A board-sized group with two same-size layers and two lists of column indices. The top layer is
 * added as a child in the constructor; the bottom layer is built but not added here. freeIndices
 * starts as 0 to columnCount - 1 and pendingIndices starts empty.
 */
package app.game.board.effect;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import app.game.GameConstants;
import app.board.GameBoard;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CellGroup extends Group {
    public final GameBoard board;
    public final Group topLayer;
    public final Group bottomLayer;
    public final LinkedList<Integer> pendingIndices;
    public final List<Integer> freeIndices;

    public CellGroup(GameBoard board) {
        // Transform is off on all three groups, so their own rotation and scale are not applied
        // when children draw.
        setTransform(false);
        this.board = board;
        setSize(GameConstants.gridSize, GameConstants.gridSize);
        topLayer = new Group();
        topLayer.setTransform(false);
        topLayer.setSize(GameConstants.gridSize, GameConstants.gridSize);
        bottomLayer = new Group();
        bottomLayer.setTransform(false);
        bottomLayer.setSize(GameConstants.gridSize, GameConstants.gridSize);
        addActor(topLayer);
        pendingIndices = new LinkedList<>();
        freeIndices = new ArrayList<>();
        for (int i = 0; i < GameConstants.columnCount; i++) {
            freeIndices.add(i);
        }
    }

    // Returns every child gem of the group to the gem pool.
    public static void releaseChildren(Group group) {
        // Fetches or creates the gem pool with capacity columnCount times cellCount, so freed gems
        // land in that pool.
        Pools.get(Gem.class, GameConstants.columnCount * GameConstants.cellCount);
        Array children = group.getChildren();
        while (children.size > 0) {
            Gem gem = (Gem) children.get(0);
            Pools.free(gem);
        }
    }
}
