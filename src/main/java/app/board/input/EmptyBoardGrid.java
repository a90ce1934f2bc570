/*
 * Null-object grid: no cell is inside or occupied, swaps always fail and edits do nothing; the
 * input handler uses it when given a null grid.
 */
package app.board.input;

public class EmptyBoardGrid implements BoardGrid {
    public static EmptyBoardGrid EMPTY = new EmptyBoardGrid();

    @Override
    public boolean isInside(int x, int y) {
        return false;
    }

    @Override
    public boolean isOccupied(int x, int y) {
        return false;
    }

    @Override
    public void setTile(int x, int y) {
    }

    @Override
    public void reset2() {
    }

    @Override
    public boolean trySwap(int srcX, int srcY, int dstX, int dstY) {
        return false;
    }

}
