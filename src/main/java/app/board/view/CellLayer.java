/*
 * Group that calls drawState on every tile at full white before drawing its children. It skips a
 * tile whose piece is picked and has already come down to or below the tile's top.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.GameConstants;

public class CellLayer extends Group {
  public final BoardGrid board;

  public CellLayer(BoardGrid board) {
    this.board = board;
    // With transform off, children are drawn in the batch's current coordinates, offset only by
    // the group's position.
    setTransform(false);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    float oldAlpha = batch.getPackedColor();
    batch.setColor(1f, 1f, 1f, 1f);

    for (int i = 0; i < GameConstants.columnCount; i++) {
      for (int j = 0; j < GameConstants.rowCount; j++) {

        // a falling piece still above its tile is drawn over the tile's state
        if (board.getCell(i, j).piece == null || !board.getCell(i, j).piece.isPicked() || board.getCell(i, j).piece.getY() > board.getCell(i, j).getTop()) {
          board.getCell(i, j).drawState(batch, parentAlpha);
        }
      }
    }

    batch.setPackedColor(oldAlpha);

    super.draw(batch, parentAlpha);
  }
}
