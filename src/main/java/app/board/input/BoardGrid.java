/*
 * Board operations the touch handler calls, each cell addressed by a column and row pair.
 */
package app.board.input;

public interface BoardGrid {
    boolean isInside(int i, int j);

    boolean isOccupied(int i, int j);

    void setTile(int i, int j);

    void reset2();

    boolean trySwap(int i, int j, int k, int l);
}
