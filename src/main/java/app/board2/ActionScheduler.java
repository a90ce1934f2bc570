/*
 * Holds the board grid, a grid actor context and a new node pool that belong to one scheduler.
 * ScheduledAction is a pooled node that carries a start cell, a target cell and an active flag.
 */
package app.board2;

import app.board.view.BoardGrid;
import app.game.play.grid.WallGridActor;
import app.pool.NodeList;
import app.pool.PoolNode;

public class ActionScheduler
{
    public final WallGridActor context;
    public final NodeList pool;
    public final BoardGrid board;

    public ActionScheduler(final BoardGrid board, final WallGridActor context) {
        this.pool = new NodeList();
        this.board = board;
        this.context = context;
    }

    /**
     * Being an inner class, each ScheduledAction is tied to the scheduler instance that creates
     * it.
     */
    public class ScheduledAction extends PoolNode
    {
        public int startX;
        public int startY;
        public int targetX;
        public int targetY;
        public boolean active;
    }
}
