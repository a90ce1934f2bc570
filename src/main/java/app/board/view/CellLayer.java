package app.board.view;

import app.game.GameConstants;

public class CellLayer extends c.b.a.w.a.f_2 {
  public final BoardGrid board;

  public CellLayer(BoardGrid board) {
    this.board = board;
    setTransform(false);
  }

  @Override
  public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
    // The value read here is restored after the loop, before super.draw.
    float oldAlpha = batch.I();
    batch.O(1f, 1f, 1f, 1f);

    // A tile's state is hidden only while its piece is falling at or below the tile's top. Tiles
    // with no piece or a resting piece always draw it.
    for (int i = 0; i < GameConstants.columnCount; i++) {
      for (int j = 0; j < GameConstants.rowCount; j++) {

        // a falling piece still above its tile is drawn over the tile's state
        if (board.tileAt(i, j).piece == null || !board.tileAt(i, j).piece.falling || board.tileAt(i, j).piece.getY() > board.tileAt(i, j).getTop()) {
          board.tileAt(i, j).drawState(batch, parentAlpha);
        }
      }
    }

    batch.n(oldAlpha);

    super.draw(batch, parentAlpha);
  }
}
