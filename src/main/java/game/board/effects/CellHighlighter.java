/*
 * Marks a cell with a timed effect and then updates it. The cell qualifies when it has a nonzero
 * state, has either of the low two state bits set, or holds a non-blocking piece. For such a cell,
 * onCell places an animation over it and schedules a CellUpdateTask 0.4 s later. Cells that do not
 * qualify are left untouched.
 */
package game.board.effects;

import app.board.effect.EffectGroup2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.GameBoard;
import app.board.effect.TimedEffect;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game.board.effect.BoardEffects;

public class CellHighlighter implements CellAction {
   @Override
   public void onCell(int row, int column) {
      Square square = GameBoard.getInstance().grid.tiles[row][column];
      boolean hasActiveState = square.state != 0 || (square.stateBits & 3) >> 0 > 0;
      if (hasActiveState || square.piece != null && BoardEffects.isNotBlocking(square.piece)) {
         // Offset by 20 from the cell's world corner. Scaled by the inverse of the arrow animation
         // duration.
         EffectGroup2.PoolableEffect sprite = TimedEffect.create(
            EffectAssets.mainAtlas, 0.62F, BoardGrid.columnToWorld(row) + 20.0F, BoardGrid.rowToWorld(column) + 20.0F, 0.0F
         );
         sprite.scaleY = sprite.scaleX = 1 / EffectAssets.arrowDuration;
         GameBoard.getInstance().addAction(Actions.delay(0.4F, Actions.run(new CellUpdateTask(this, row, column))));
      }
   }
}
