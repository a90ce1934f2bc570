/*
 * Scene2d actor that draws wall sprites on the borders between board cells from two boolean grids,
 * and tells whether two cells are joined. horizontalWalls marks borders between side-by-side
 * columns, and verticalWalls marks borders between stacked rows. draw turns each true entry into a
 * sprite placed on that border, and isPathOpen reads the same entries to block moves across it.
 */
package app.game.play.grid;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.board.view.BoardGrid;
import app.game.GameConstants;
import app.game.board.effect.BoardEffects;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class WallGridActor extends Actor {
    /**
     * Indexed [x][y]: true marks a wall between column x and column x+1 in row y. It is drawn at
     * columnToWorld(x + 1).
     */
    public final boolean[][] horizontalWalls = new boolean[GameConstants.columnCount - 1][GameConstants.cellCount];
    /**
     * Indexed [column][y]: true marks a wall between row y and row y+1 in that column. It is drawn
     * at rowToWorld(y + 1).
     */
    public final boolean[][] verticalWalls = new boolean[GameConstants.columnCount][GameConstants.cellCount - 1];

    public WallGridActor() {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved here and restored at the end, so the parentAlpha tint does not
        // carry over to actors drawn later.
        float old = batch.getPackedColor();
        batch.setColor(1.0f, 1.0f, 1.0f, parentAlpha);

        for (int x = 0; x < GameConstants.columnCount - 1; x++) {
            for (int y = 0; y < GameConstants.cellCount; y++) {
                if (this.horizontalWalls[x][y]) {
                    batch.draw(
                            BoardEffects.horizontalWall,
                            BoardGrid.columnToWorld(x + 1) - 2.5f,
                            BoardGrid.rowToWorld(y) - 2f
                    );
                }
            }
        }

        for (int x = 0; x < GameConstants.columnCount - 1; x++) {
            for (int y = GameConstants.cellCount - 1; y >= 0; y--) {
                // In this loop y is the column index and x + 1 is the row above the wall, matching
                // the [column][row] layout that isPathOpen reads.
                if (this.verticalWalls[y][x]) {
                    batch.draw(
                            BoardEffects.verticalWall,
                            BoardGrid.columnToWorld(y) - 2f,
                            BoardGrid.rowToWorld(x + 1) - 2.5f
                    );
                }
            }
        }

        batch.setPackedColor(old);
    }

    // Cells are connected only if they are orthogonal neighbours with no wall between them.
    public boolean isPathOpen(int startX, int startY, int endX, int endY) {
        float tileSize = BoardGrid.TILE_SIZE;

        // The Manhattan distance must be exactly 1. For example (2,3)→(3,3) gives 1 and checks
        // horizontalWalls[2][3]. A diagonal (2,3)→(3,4) gives 2 and the same cell gives 0, so both
        // return false.
        int sumDiff = Math.abs(startX - endX) + Math.abs(startY - endY);
        if (!(sumDiff == 1)) {
            return false;
        }

        // The arrays are indexed without bounds checks, so both cells must lie inside the grid.
        if (startX != endX) {
            int minX = Math.min(startX, endX);
            if (this.horizontalWalls[minX][startY]) return false;
        } else {
            int minY = Math.min(startY, endY);
            if (this.verticalWalls[startX][minY]) return false;
        }

        return true;
    }
}
