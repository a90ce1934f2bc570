/*
 * Spawns a TileWave at row 0 of the stored column index, moving at 1050, the same rate the arrow
 * travels. ArrowSpawner schedules it.
 */
package game.board.effects;

import app.board.effect.TileWave;

public final class ResetColumnTask implements Runnable {
   public final int index;

   public final void run() {
      TileWave.spawnAtCell(0, index, 1, 0).speed = 1050.0F;
   }

   public ResetColumnTask(int index) {
      this.index = index;
   }
}
