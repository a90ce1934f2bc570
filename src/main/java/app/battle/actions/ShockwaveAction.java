/*
 * Carries out a gem's shockwave as a pooled board action: perform releases the center gem, pushes
 * nearby gems in its own column and the columns beside it away, and queues a UnitStepTask on each
 * of those gems. It then points the center cell and up to eight neighbouring cells at the center
 * gem. When the board's overlay is hidden it also bounces gems, shoves every idle gem within 270
 * units outward by 300 units and shakes the board. centerUnit must be set before perform runs, and
 * reset clears it so the pooled action holds no gem.
 */
package app.battle.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.GameBoard;
import app.board.view.BoardElement;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game.GameConstants;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import com.badlogic.gdx.math.MathUtils;
import game.board.action.DelayedAction;

public class ShockwaveAction extends DelayedAction {
    /**
     * Gem the shockwave starts from; perform and pushFrom read its position, color and gem type,
     * so it must be non-null when the action runs.
     */
    public Gem centerUnit;
    /**
     * Scratch ring of the eight cells around the center, filled in perform starting to the right
     * and going round; every slot is assigned before it is read, so reset leaves it alone.
     */
    public Square[] neighbours = new Square[8];

    /**
     * Returns the grid tile at the given cell only when the grid reports that cell lit, otherwise
     * null; perform relies on the null to skip that neighbour.
     */
    public static Square pieceAt(int column, int row) {
        if (GameBoard.getInstance().grid.isLit(column, row)) {
            return GameBoard.getInstance().grid.tiles[column][row];
        }
        return null;
    }

    // Pushes the units of one column that lie within 90 units of the center vertically.
    public final void pushFrom(int column) {
        // The center's color and gem type are captured once and handed to every UnitStepTask
        // queued below.
        int color = this.centerUnit.color;
        int gemType = this.centerUnit.gemType;


        float lowerY = this.centerUnit.getY();
        float upperY = this.centerUnit.getY();


        // target is the actor this action runs on, expected here to be the GameBoard.
        GameBoard board = (GameBoard) target;

        for (int i = 0; i < GameConstants.cellCount; ++i) {
            Square square = board.grid.tiles[column][i];
            Gem unit = square.piece;
            // Only settled gems qualify: a piece in an idle square that is not exiting and that
            // BoardEffects does not treat as blocking.
            if (unit != null && square.isIdleState() && !unit.isExiting() && BoardEffects.isNotBlocking(unit)) {

                float y;

                // An active gem reads its vertical position from its data rather than from the
                // actor.
                if (unit.isActive()) {
                    y = unit.data.getY();
                } else {
                    y = unit.getY();
                }

                // The window is half-open: with the center at y 300, gems from 210 up to but not
                // including 390 are pushed.
                if (y >= lowerY - 90.0f && y < 90.0f + upperY) {
                    // A gem that shares the center's callback keeps its cards; any other callback
                    // has them cleared.
                    if (unit.callback != null && unit.callback != this.centerUnit.callback) {
                        unit.callback.clearCards();
                    }

                    float dx1 = unit.getX() - this.centerUnit.getCenterX();
                    float dx2 = unit.getX() - this.centerUnit.getCenterX();
                    float dy1 = unit.getY() - this.centerUnit.getCenterY();
                    float dy2 = unit.getY() - this.centerUnit.getCenterY();

                    // The products of the duplicated differences are squares, so this is the
                    // Euclidean distance from the gem's own x and y to the center's middle.
                    float distance = (float) Math.sqrt(dx1 * dx2 + dy1 * dy2);
                    // Each axis moves by its share of the unit direction times 200: a gem 100
                    // units straight right of the center has distance 100 and moves 200 to the
                    // right, with no vertical change.
                    unit.setX(unit.getX() + (unit.getX() - this.centerUnit.getCenterX()) / distance * 200.0f);
                    unit.setY(unit.getY() + (unit.getY() - this.centerUnit.getCenterY()) / distance * 200.0f);
                    boolean isMovable = BoardEffects.canSwap(unit) && BoardEffects.isMovable(unit);

                    // A gem that cannot both swap and move gets a 1.4 scale pulse before the 0.02
                    // s delay; either way UnitStepTask runs after the delay.
                    unit.addAction(
                            Actions.sequence(
                                    (!isMovable) ? Actions.sequence(
                                            Actions.scaleTo(1.4F, 1.4F, 0.02F),
                                            Actions.delay(0.02F)
                                    ) : Actions.delay(0.02F),
                                    Actions.run(new UnitStepTask(unit, color, gemType))
                            )
                    );
                }
            }
        }
    }

    @Override
    public void perform() {
        this.centerUnit.releaseRef();
        this.centerUnit.addScaleAction(0.25F);
        // The center column is clamped into the board so the pushes below always start from a
        // valid column.
        int column = MathUtils.clamp(BoardGrid.worldToColumn(this.centerUnit.getCenterX()), 0, GameConstants.columnCount - 1);
        pushFrom(column);
        // The columns on either side are pushed too, each only if it exists, so at most three
        // columns are affected.
        if (column > 0) {
            pushFrom(column - 1);
        }
        if (column + 1 < 8) {
            pushFrom(column + 1);
        }
        // These stay unclamped; isValidCell guards the center's own cell, and neighbour lookups go
        // through pieceAt.
        int cellColumn = BoardGrid.worldToColumn(this.centerUnit.getCenterX());
        int cellRow = BoardGrid.worldToRow(this.centerUnit.getCenterY());
        if (GameBoard.getInstance().isValidCell(cellColumn, cellRow)) {
            GameBoard.getInstance().getCell(cellColumn, cellRow).setPieceTarget(0.2F, this.centerUnit);
        }
        // Neighbours start to the right and go round the eight surrounding cells in order, so
        // consecutive slots are adjacent in the ring and slot 7 sits next to slot 0.
        Square neighbour0 = pieceAt(cellColumn + 1, cellRow);
        Square neighbour1 = pieceAt(cellColumn + 1, cellRow - 1);
        Square neighbour2 = pieceAt(cellColumn, cellRow - 1);
        Square neighbour3 = pieceAt(cellColumn - 1, cellRow - 1);
        Square neighbour4 = pieceAt(cellColumn - 1, cellRow);
        Square neighbour5 = pieceAt(cellColumn - 1, cellRow + 1);
        Square neighbour6 = pieceAt(cellColumn, cellRow + 1);
        Square neighbour7 = pieceAt(cellColumn + 1, cellRow + 1);
        this.neighbours[0] = neighbour0;
        this.neighbours[1] = neighbour1;
        this.neighbours[2] = neighbour2;
        this.neighbours[3] = neighbour3;
        this.neighbours[4] = neighbour4;
        this.neighbours[5] = neighbour5;
        this.neighbours[6] = neighbour6;
        this.neighbours[7] = neighbour7;
        // Walk the ring of neighbours (wrapping from the last one) and drop any that
        // belong to the same element group as the one before it.
        BoardElement previousBehavior = null;
        // Seeding with the last slot's behavior lets slot 0 be compared with slot 7 across the
        // wrap.
        if (this.neighbours[(this.neighbours.length - 1)] != null) {
            if (!(this.neighbours[(this.neighbours.length - 1)].behavior != null)) {
                previousBehavior = null;
            } else {
                previousBehavior = this.neighbours[(this.neighbours.length - 1)].behavior;
            }
        }
        for (int k = 0; k < this.neighbours.length; ++k) {
            Square square = neighbours[k];
            if ((square != null) &&
                    ((square.behavior != null))) {
                // A neighbour matching the previous one is dropped, but previousBehavior still
                // takes its behavior, so after an empty slot a run A, A, A keeps only the first A;
                // a missing square or behavior breaks the run.
                if (BoardElement.sameGroup(previousBehavior, square.behavior))
                    neighbours[k] = null;
                previousBehavior = square.behavior;
            } else {
                previousBehavior = null;
            }
        }
        // Every surviving neighbour, like the center cell, is set to target the center gem over
        // 0.2.
        for (int k = 0; k < this.neighbours.length; ++k) {
            Square square = this.neighbours[k];
            if (square != null) {
                square.setPieceTarget(0.2F, this.centerUnit);
            }
        }
        // The bounce, the second push and the shake happen only while the board's overlay is
        // hidden.
        if (!((GameBoard) target).isOverlayVisible()) {
            GameBoard board = (GameBoard) target;
            final float centerX = centerUnit.getCenterX();
            final float centerY = centerUnit.getCenterY();
            board.fallStrategy.bounceGems(centerX, centerY);
            board = (GameBoard) target;
            for (int gridX = 0; gridX < GameConstants.columnCount; gridX++) {
                for (int gridY = 0; gridY < GameConstants.cellCount; gridY++) {
                    Square square = board.getCell(gridX, gridY);
                    // Unlike pushFrom, this pass covers the whole board, measures from gem centers
                    // and skips gems that are still processing.
                    if ((square.piece != null) && (square.isIdleState()) && (square.piece.isNotProcessing())) {
                        Gem unit = board.getCell(gridX, gridY).piece;
                        float unitX = unit.getCenterX();
                        float unitY = unit.getCenterY();
                        float dx1 = unitX - this.centerUnit.getCenterX();
                        float dx2 = unitX - this.centerUnit.getCenterX();
                        float dy1 = unitY - this.centerUnit.getCenterY();
                        float dy2 = unitY - this.centerUnit.getCenterY();
                        float distance = (float) Math.sqrt(dx1 * dx2 + dy1 * dy2);
                        // Only gems nearer than 270 move, each 300 units along its direction away
                        // from the center; one 150 units straight above ends up 300 higher.
                        if (distance < 270.0F) {
                            unit.setX(unit.getX() + (unitX - this.centerUnit.getCenterX()) / distance * 300.0F);
                            unit.setY(unit.getY() + (unitY - this.centerUnit.getCenterY()) / distance * 300.0F);
                        }
                    }
                }
            }
            ((GameBoard) target).shake(0.75F);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Dropping the gem reference keeps the pooled action from holding the previous center gem
        // while it waits for reuse.
        this.centerUnit = null;
    }
}
