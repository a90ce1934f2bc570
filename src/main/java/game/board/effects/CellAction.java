/*
 * Callback applied to a single board cell. The spawners and handlers in this package implement it
 * with their per-cell effect.
 */
package game.board.effects;

public interface CellAction {
   void onCell(int row, int column);
}
