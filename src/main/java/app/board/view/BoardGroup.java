package app.board.view;

import app.game.GameConstants;

public class BoardGroup extends c.b.a.w.a.f_2 {
    public final BoardGrid board;

    public BoardGroup(BoardGrid board) {
        this.board = board;
        setTransform(false);
    }

    @Override
    public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
        float oldPacked = batch.I();
        batch.O(1, 1, 1, 1);

        // Tile states draw before the group's children, skipping hidden pieces and pieces above
        // the tile's top; the batch color is restored afterward.
        for (int x = 0; x < GameConstants.columnCount; ++x) {
            for (int y = 0; y < GameConstants.cellCount; ++y) {
                if (board.tileAt(x, y).piece != null && board.tileAt(x, y).piece.visible) {
                    if (board.tileAt(x, y).piece.getY() <= board.tileAt(x, y).getTop()) {
                        board.tileAt(x, y).drawState(batch, parentAlpha);
                    }
                }
            }
        }

        batch.n(oldPacked);
        super.draw(batch, parentAlpha);
    }
}
