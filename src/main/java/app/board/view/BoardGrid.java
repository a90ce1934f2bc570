/*
 * Builds the board's grid of Square actors, one per column and row, and converts between world
 * coordinates and grid indices using one square tile size taken from the grid width.
 */
package app.board.view;

import app.game.GameConstants;
import app.board.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoardGrid extends Group
{
    // a collection of individual tiles on the grid
    public static final float TILE_SIZE = GameConstants.gridSize / GameConstants.columnCount;
    public static final float HALF_TILE = TILE_SIZE / 2;
    public final GameBoard game;
    public final Square[][] tiles;

    public BoardGrid(GameBoard game)
    {
        this.game = game;
        // Without a transform, the squares draw offset by this group's position without flushing
        // the batch.
        this.setTransform(false);
        this.setSize(GameConstants.gridSize, GameConstants.gridSize);
        // Indexed [column][row], matching getCell and isLit.
        tiles = new Square[GameConstants.columnCount][GameConstants.cellCount];

        for(int i = 0; i < GameConstants.columnCount; i++)
        {
            for(int j = 0; j < GameConstants.cellCount; j++)
            {
                Square tile = new Square(this, i, j);
                tiles[i][j] = tile;
                addActor(tile);
            }
        }
    }

    public static int worldToColumn(float x)
    {
        // floor rather than a plain cast, so x = -1 maps to column -1, which isInside rejects,
        // instead of column 0; with a tile size of 40, x = 95 gives column 2.
        return (int) Math.floor(x / TILE_SIZE);
    }

    public static int worldToRow(float y)
    {
        // Rows use the same tile size as columns.
        return (int) Math.floor(y / TILE_SIZE);
    }

    public static float columnToWorld(int column)
    {
        return column * TILE_SIZE;
    }

    public static float rowToWorld(int row)
    {
        return row * TILE_SIZE;
    }

    public static float cellCenterX(int column)
    {
        // With a tile size of 40, column 2 starts at 80 and its center is at 100.
        return columnToWorld(column) + HALF_TILE;
    }

    public static float cellCenterY(int row)
    {
        return rowToWorld(row) + HALF_TILE;
    }


    public Square getCell(int column, int row)
    {
        return tiles[column][row];
    }

    public boolean isInside(int column, int row)
    {
        return column >= 0 && column < GameConstants.columnCount && row >= 0 && row < GameConstants.cellCount;
    }

    public boolean isLit(int column, int row)
    {
        // Out-of-range cells count as unlit instead of throwing; getCell has no such check.
        return isInside(column, row) && tiles[column][row].enabled;
    }
}
