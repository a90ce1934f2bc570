/*
 * Applies the delayed hit that CellHighlighter schedules. It first plays a sound. A cell with a
 * nonzero state gets its limit cleared. Otherwise, a live, non-blocking piece is scaled. It is
 * then either disconnected or given spawn effects, depending on whether it can move. The square is
 * reset, and the piece is flagged for removal unless it can swap or is of gem type 4. Any
 * remaining state bits clear the limit again, and every run ends with a board shake of 1.0.
 */
package game.board.effects;

import app.board.GameBoard;
import app.board.view.Square;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import game.ui.effects.EffectSpawner;

import java.util.Objects;

public final class CellUpdateTask implements Runnable {
   public final CellHighlighter owner;
   public final int row;
   public final int column;

   public final void run() {
      CellHighlighter owner = this.owner;
      int row = this.row;
      int column = this.column;
      Objects.requireNonNull(owner);
      SoundBank.playSound(78);
      Square square = GameBoard.getInstance().grid.tiles[row][column];
      Gem piece = square.piece;
      // A square with a nonzero state takes this branch only, so its piece is not touched in this
      // run.
      if (square.state != 0) {
         square.setLimit(0.0F);
      } else if (piece != null && piece.isNotRemoved() && BoardEffects.isNotBlocking(piece)) {
         piece.addScaleAction(0.05F);
         if (BoardEffects.isMovable(piece)) {
            piece.markConnectedTo(null);
         } else {
            EffectSpawner.playSpawnEffects(piece);
         }

         square.resetAndSet(0.0F);
         // Pieces that can swap, and those of gem type 4, stay on the board.
         if (!BoardEffects.canSwap(piece) && piece.gemType != 4) {
            piece.setPendingRemoval(true);
         }
      }

      if (square.stateBits != 0) {
         square.setLimit(0.0F);
      }

      GameBoard.getInstance().shake(1.0F);
   }

   public CellUpdateTask(CellHighlighter owner, int row, int column) {
      this.owner = owner;
      this.row = row;
      this.column = column;
   }
}
