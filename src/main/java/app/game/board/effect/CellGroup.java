package app.game.board.effect;

import app.game.GameConstants;
import app.board.GameBoard;
import app.ui.effects.m;
import c.b.a.x.z;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CellGroup extends m {
    public final GameBoard board;
    public final c.b.a.w.a.f_2 topLayer;
    public final c.b.a.w.a.f_2 bottomLayer;
    public final LinkedList<Integer> pendingIndices;
    public final List<Integer> freeIndices;

    public CellGroup(GameBoard board) {
        setTransform(false);
        this.board = board;
        setSize(GameConstants.gridSize, GameConstants.gridSize);
        topLayer = new c.b.a.w.a.f_2();
        topLayer.setTransform(false);
        topLayer.setSize(GameConstants.gridSize, GameConstants.gridSize);
        bottomLayer = new c.b.a.w.a.f_2();
        bottomLayer.setTransform(false);
        bottomLayer.setSize(GameConstants.gridSize, GameConstants.gridSize);
        addActor(topLayer);
        pendingIndices = new LinkedList<>();
        freeIndices = new ArrayList<>();
        // freeIndices starts with every column from 0 to columnCount - 1, and pendingIndices
        // starts empty.
        for (int i = 0; i < GameConstants.columnCount; i++) {
            freeIndices.add(i);
        }
    }

    // Returns every child gem of the group to the gem pool.
    public static void releaseChildren(c.b.a.w.a.f_2 group) {
        // The gem pool is sized for a full board, columnCount * cellCount.
        z.b(Gem.class, GameConstants.columnCount * GameConstants.cellCount);
        c.b.a.x.a_2 children = group.getChildren();
        // Each pass frees child 0 until the group is empty, so freeing a gem must take it out of
        // the group.
        while (children.c_4 > 0) {
            Gem gem = (Gem) children.get(0);
            z.a(gem);
        }
    }
}
