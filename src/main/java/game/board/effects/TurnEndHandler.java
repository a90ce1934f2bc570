package game.board.effects;

import app.board.GameBoard;

public class TurnEndHandler implements CellAction {
   @Override
   public void onCell(int row, int column) {
      // The sound plays 0.25 s later, and only when shuffleBoard(false) returns true.
      if (GameBoard.getInstance().shuffleBoard(false)) {
         GameBoard.getInstance().addAction(c.b.a.f_2.W0(0.25F, c.b.a.f_2.e2(PlaySoundTask.INSTANCE)));
      }
   }
}
