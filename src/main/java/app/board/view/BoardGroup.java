/*
 * Draws the state layer of each board cell beneath the group's child actors. Cells are scanned
 * column by column, and only those holding a visible piece are drawn. All of them use an opaque
 * white tint, which is undone before the children draw on top.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.GameConstants;

public class BoardGroup extends Group {
    public final BoardGrid board;

    public BoardGroup(BoardGrid board) {
        this.board = board;
        // With transform off, the group does not push its own transform matrix before drawing.
        setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float oldPacked = batch.getPackedColor();
        batch.setColor(1, 1, 1, 1);

        for (int x = 0; x < GameConstants.columnCount; ++x) {
            for (int y = 0; y < GameConstants.cellCount; ++y) {
                if (board.getCell(x, y).piece != null && board.getCell(x, y).piece.isVisible()) {
                    // A piece whose y lies above its cell's top gets no state drawn for that cell.
                    if (board.getCell(x, y).piece.getY() <= board.getCell(x, y).getTop()) {
                        board.getCell(x, y).drawState(batch, parentAlpha);
                    }
                }
            }
        }

        batch.setPackedColor(oldPacked);
        super.draw(batch, parentAlpha);
    }
}
