/*
 * Shared stateless task that ArrowSpawner schedules for when its arrow reaches the target. It
 * clears the board's shaking flag, sets shake decay to the drag factor, adds 1.5 to shake strength
 * and resets move speed to 1.
 */
package game.board.effects;

import app.board.GameBoard;
import app.game.GameConstants;

import java.util.Objects;

public final class BoardRefreshTask implements Runnable {
   public static final BoardRefreshTask INSTANCE = new BoardRefreshTask();

   public final void run() {
      GameBoard board = GameBoard.getInstance();
      Objects.requireNonNull(board);
      float dragFactor = GameConstants.dragFactor;
      board.shaking = false;
      board.shakeDecay = dragFactor;
      board.shakeStrength += 1.5F;
      board.moveSpeed = 1.0F;
   }
}
