/*
 * Points the tutorial overlay at board cells: it converts row and column pairs into world-space
 * rectangles and hands them to TutorialLayer as touchable areas, visible areas or the from and to
 * bounds of the finger animation.
 */
package com.zentafen.three.game.tutorial;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.chest.save.ChestConstants;
import com.badlogic.gdx.math.Rectangle;

public class GameTutorialLayer extends TutorialLayer
{
    private GameBoard mBoard;
    private PlayScreen playableGroup;

    public GameTutorialLayer(GameBoard board, PlayScreen group)
    {
        super();
        mBoard = board;
        playableGroup = group;
    }

    /**
     * Offsets by PlayScreen.instance and the board position, with column along x and row along y;
     * with zero offsets and cellSize 60, row 2 column 3 gives a rectangle at (180, 120) of size 60
     * by 60.
     */
    private Rectangle createCellRect(int row, int col)
    {
        float cellSize = ChestConstants.cellSize;
        float worldY = PlayScreen.instance.getY() + mBoard.getY();
        float worldX = PlayScreen.instance.getX() + mBoard.getX();
        return new Rectangle(worldX + col * cellSize, worldY + row * cellSize, cellSize, cellSize);
    }

    /**
     * Only a pair of exactly two cells sets a finger move; any other count turns off the finger
     * animation flag.
     */
    public void setExpectedMove(int[][] cells)
    {
        if (cells.length == 2)
        {
            this.setExpectedMove(cells[0][0], cells[0][1], cells[1][0], cells[1][1]);
        }
        else
        {
            this.isFingerEnableWaiting = false;
        }
    }

    public void setTouchableCells(int[][] cells)
    {
        // Each cell is an array of row then column; both indices advance together, so rectangle i
        // matches cell i.
        this.touchableRecs = new Rectangle[cells.length];
        int cellIndex = 0;
        for (int rectIndex = 0; cellIndex < cells.length; ++rectIndex)
        {
            this.touchableRecs[rectIndex] = this
                    .createCellRect(cells[cellIndex][0], cells[cellIndex][1]);
            ++cellIndex;
        }
    }

    public void setVisibleCells(int[][] cells)
    {
        Rectangle[] rects = new Rectangle[cells.length];
        int cellIndex = 0;
        for (int rectIndex = 0; cellIndex < cells.length; ++rectIndex)
        {
            rects[rectIndex] = this.createCellRect(cells[cellIndex][0], cells[cellIndex][1]);
            ++cellIndex;
        }
        this.setVisibleRects(rects);
    }

    /**
     * Sets the finger animation to run from the first cell to the second and turns the finger
     * animation flag on.
     */
    public void setExpectedMove(int fromRow, int fromCol, int toRow, int toCol)
    {
        Rectangle from = this.createCellRect(fromRow, fromCol);
        Rectangle to = this.createCellRect(toRow, toCol);
        this.fingerClickAnim.startBounds = from;
        this.fingerClickAnim.endBounds = to;
        this.isFingerEnableWaiting = true;
    }
}
