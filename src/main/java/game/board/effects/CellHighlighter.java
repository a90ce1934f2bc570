package game.board.effects;

import app.board.GameBoard;
import app.board.effect.TimedEffect;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game.board.effect.BoardEffects;

public class CellHighlighter implements CellAction {
   @Override
   public void onCell(int row, int column) {
      Square square = GameBoard.getInstance().grid.tiles[row][column];
      // A nonzero state, or either of the low two stateBits, counts as active.
      boolean hasActiveState = square.state != 0 || (square.stateBits & 3) >> 0 > 0;
      if (hasActiveState || square.piece != null && BoardEffects.isNotBlocking(square.piece)) {
         c.b.a.s.q.f_2 sprite = TimedEffect.create(
            EffectAssets.mainAtlas, 0.62F, BoardGrid.columnToWorld(row) + 20.0F, BoardGrid.rowToWorld(column) + 20.0F, 0.0F
         );
         sprite.e = sprite.d = 1 / EffectAssets.arrowDuration;
         // The update is deferred 0.4 s, so it runs against the square's state at that time.
         GameBoard.getInstance().addAction(c.b.a.f_2.W0(0.4F, c.b.a.f_2.e2(new CellUpdateTask(this, row, column))));
      }
   }
}
