/*
 * Spawns a TileWave at the given cell index and row 0 when BeamSpawner's panel reaches the board.
 * It copies the entry speed into speed and the grid crossing time into limitY. Its acceleration of
 * 640 matches the panel's gravity.
 */
package game.board.effects;

import app.board.effect.TileWave;

public final class EffectPlacementTask implements Runnable {
   public final int index;
   public final double x;
   public final double y;

   public final void run() {
      int index = this.index;
      double x = this.x;
      double y1 = y;
      TileWave wave = TileWave.spawnAtCell(index, 0, 0, 1);
      wave.speed = (float) x;
      wave.limitY = (float) y1;
      wave.acceleration = 640.0F;
   }

   public EffectPlacementTask(int index, double x, double y) {
      this.index = index;
      this.x = x;
      this.y = y;
   }
}
