/*
 * Line walker over the board's grid, reused through a libGDX Pool. setPosition fixes the start and
 * direction. Each next call then advances row or column, returns the next occupied cell that is
 * not in the same group as the one it last returned, and records that cell in lastFound. seek
 * answers the same question without moving. Both read the board through GameBoard.getInstance().
 */
package app.board.view;

import com.badlogic.gdx.utils.Pool;
import app.game.GameConstants;
import app.board.GameBoard;

/**
 * Walks one row or column from (column, row) in direction and reports occupied cells. A run of
 * cells that hold an element and share a group with the previous hit is reported only once.
 */
public class CellWalker implements Pool.Poolable {
  /**
   * direction 1 steps row +1, 2 steps row -1, 3 steps column +1 and 4 steps column -1. row and
   * column hold the current position, and the start cell itself is never examined.
   */
  public int row, column, direction;
  public Square lastFound;

  /**
   * Unlit cells count as empty; a lit one is occupied when its state or stateBits is non-zero.
   * tiles is indexed [x][y], column first.
   */
  public static boolean isOccupied(int x, int y) {
    if (!GameBoard.getInstance().grid.isLit(x, y)) {
      return false;
    }

    Square square = GameBoard.getInstance().grid.tiles[x][y];
    return square.state != 0 || square.stateBits != 0;
  }

  /**
   * Looks ahead from the neighbour of (column, row) using local copies, so position and lastFound
   * are unchanged. The limit is inclusive: with direction 1, row 2 and yLimit 4, rows 3 and 4 are
   * tried, and false comes back when row 5 would be next. Leaving the grid also ends with false.
   */
  public boolean seek(int xLimit, int yLimit) {
    int x, y;

    switch (direction - 1) {
      case 0:
        y = row + 1;
        x = column;
        if (y > yLimit) return false;
        break;
      case 1:
        y = row - 1;
        x = column;
        if (y < yLimit) return false;
        break;
      case 2:
        y = row;
        x = column + 1;
        if (x > xLimit) return false;
        break;
      case 3:
        y = row;
        x = column - 1;
        if (x < xLimit) return false;
        break;
      default:
        x = 0;
        y = 0;
    }

    if ((y <= GameConstants.rowCount - 1
           && y >= 0
           && x <= GameConstants.columnCount - 1
           && x >= 0)
    ) {
      do {
        if (isOccupied(x, y)) {
          Square square = GameBoard.getInstance().getCell(x, y);

          // A cell is passed over only when both lastFound and this square hold an element and are in
          // the same group.
          if (lastFound == null
                  || !((lastFound.behavior != null) && (square.behavior != null))
                  || !BoardElement.sameGroup(square.behavior, lastFound.behavior))
            return true;

        }

        switch (direction - 1) {
          case 0:
            y++;
            if (y > yLimit) return false;
            break;
          case 1:
            y--;
            if (y < yLimit) return false;
            break;
          case 2:
            x++;
            if (x > xLimit) return false;
            break;
          case 3:
            x--;
            if (x < xLimit) return false;
            break;
        }

      } while (true
                   && y < GameConstants.rowCount
                   && x < GameConstants.columnCount
                   && y >= 0
                   && x >= 0);
    }

    return false;
  }

  /**
   * Clearing lastFound makes the first occupied cell after the start always reported.
   */
  public void setPosition(int row, int column, int direction) {
    this.column = column;
    this.row = row;
    this.direction = direction;
    lastFound = null;
  }

  /**
   * Unlike seek, this advances the walker's own row and column and leaves them on the returned
   * cell, so the next call resumes one step past it. Cells passed over are not stored in
   * lastFound, so a whole run is compared with the cell reported before it. Returns null at the
   * limit or the grid edge.
   */
  public Square next(int xLimit, int yLimit) {
    switch (direction - 1) {
      case 0:
        row++;
        if (row > yLimit) return null;
        break;
      case 1:
        row--;
        if (row < yLimit) return null;
        break;
      case 2:
        column++;
        if (column > xLimit) return null;
        break;
      case 3:
        column--;
        if (column < xLimit) return null;
        break;
    }

    if ((row <= GameConstants.rowCount - 1
             && row >= 0
             && column <= GameConstants.columnCount - 1
             && column >= 0)
    ) {

      do {
        if (isOccupied(column, row)) {
          Square square = GameBoard.getInstance().getCell(column, row);

          if (lastFound == null || !(lastFound.behavior != null)
                                            || !(square.behavior != null)) {

            lastFound = square;
            return square;
          }

          if (!BoardElement.sameGroup(square.behavior, lastFound.behavior)) {
            lastFound = square;

            return square;
          }
        }

        switch (direction - 1) {
          case 0:
            row++;
            if (row > yLimit) return null;
            break;
          case 1:
            row--;
            if (row < yLimit) return null;
            break;
          case 2:
            column++;
            if (column > xLimit) return null;
            break;
          case 3:
            column--;
            if (column < xLimit) return null;
            break;
        }

      } while (true
                   && row < GameConstants.rowCount
                   && column < GameConstants.columnCount
                   && row >= 0
                   && column >= 0);
    }

    return null;
  }

  @Override
  public void reset() {
    lastFound = null;
    direction = 0;
  }
}
