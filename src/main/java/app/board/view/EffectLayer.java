/*
 * Overlay actor that draws a move effect for each lit cell whose move state is active and has a
 * texture. The texture is drawn at targetX, targetY, with startOffset as width and travel as
 * height, origin (0.5, 0.5), unit scale and the state's rotation.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.GameConstants;
import app.board.GameBoard;

public class EffectLayer extends Actor {
  public final GameBoard board;

  public EffectLayer(GameBoard board) {
    this.board = board;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);

    for (int x = 0; x < GameConstants.columnCount; x++) {
      for (int y = 0; y < GameConstants.rowCount; y++) {

        if (board.grid.isLit(x, y)) {
          Square.MoveState moveState = board.getCell(x, y).move;

          if (moveState.active) {
            if (moveState.texture != null) {
              float oldTint = batch.getPackedColor();

              // Half alpha for the effect only; the tint saved above is restored right after each
              // draw so later actors are not faded.
              batch.setColor(1f, 1f, 1f, 0.5f);

              batch.draw(moveState.texture,
                                moveState.targetX,
                                moveState.targetY,
                                0.5f, 0.5f,
                                moveState.startOffset,
                                moveState.travel,
                                1f, 1f, moveState.rotation);

              batch.setPackedColor(oldTint);
            }
          }
        }
      }
    }
  }
}
