/*
 * Cell action that ignores its cell and asks the board to shuffle. If the shuffle reports true,
 * the shared PlaySoundTask is scheduled 0.25 s later.
 */
package game.board.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.GameBoard;

public class TurnEndHandler implements CellAction {
   @Override
   public void onCell(int row, int column) {
      if (GameBoard.getInstance().shuffleBoard(false)) {
         GameBoard.getInstance().addAction(Actions.delay(0.25F, Actions.run(PlaySoundTask.INSTANCE)));
      }
   }
}
