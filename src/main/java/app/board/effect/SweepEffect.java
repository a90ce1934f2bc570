/*
 * A delayed board action that, when performed, launches line sweeps on the GameBoard from an
 * origin gem's values or fixed defaults, and starts ripple animations on squares around the start
 * cell. Each sweep is a pooled SweepAction whose act advances a travel distance: forward sweeps
 * widen a column span, inward (reversed) sweeps widen a row span, and each newly reached cell
 * pushes nearby gems aside while strikeCell hits gems near the line. Builder is one shared static
 * instance that obtain reinitialises and build copies into a pooled action, so each builder must
 * be built before the next obtain.
 */
package app.board.effect;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.GameConstants;
import app.board.GameBoard;
import game.board.action.DelayedAction;
import game.ui.effects.EffectSpawner;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.board2.SetPool;
import app.board.view.BoardGrid;
import app.board.view.CellWalker;
import app.board.view.Square;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.HashSet;

//---------<><><><><><>---------
//       SWEEP EFFECT         |
//---------<><><><><><>------
public class SweepEffect  extends DelayedAction {

    /**
     * Filled from the origin gem's color and gemType in perform and passed to setCell, so each
     * sweep hands them on to setTarget and markConnectedAt.
     */
    public int row,col;
    /**
     * World offset of the start point; every start position is half a cell plus this offset.
     */
    public float offsetX, offsetY;
    /**
     * Velocity is added to travel per unit of the action's time step and acceleration is added to
     * velocity; duration is the total elapsed time before a sweep ends.
     */
    public float duration = GameConstants.ratioLarge, velocity = 1050, acceleration = 0;
    /**
     * Gems the sweeps never strike; the same set goes to every builder, and null makes each
     * builder take its own set from SetPool.
     */
    public HashSet<Gem> ignoredCells;
    /**
     * These choose the layout in perform and the width of the ripple: rows only gives one forward
     * sweep, cols only or neither gives one inward sweep, and both give a grid of start points
     * with one sweep of each kind.
     */
    public int cols, rows;
    public Gem origin;
    public SweepEffect() { }
    
    @Override
    public void perform() {
        GameBoard cells = GameBoard.getInstance();
        if (origin!=null) {
            col = origin.color;
            row = origin.gemType;
            // The reference is released only after color and gemType have been read.
            origin.releaseRef();
            
            // A gem already exiting still supplies its values but gets no shrink, removal flag or
            // spawn effects.
            if (!origin.isExiting()) {
                origin.addScaleAction(GameConstants.ratioSmall);
                origin.setPendingRemoval(true);
                EffectSpawner.playSpawnEffects(origin);
            }
            
        } else {
            col = 7;
            row = 3;
        }
        
        if (rows!=0 && cols==0) {
            SweepAction.Builder builder = SweepAction.Builder.obtain();
            builder.setCell(col, row);
            // setPosition must come before forward or inward, which derive the span from action.x
            // and action.y; otherwise they would use the 0, 0 set by initialize.
            builder.setPosition(GameConstants.cellSize / 2.0f + offsetX, GameConstants.cellSize / 2.0f + offsetY);
            builder.action.velocity = velocity;
            builder.action.duration = duration;
            builder.action.acceleration = acceleration;
            builder.forward();
            builder.ignore(ignoredCells);
            // build copies the builder into a pooled action added to the board, which becomes its
            // target; the shared builder is then free for the next obtain.
            cells.addAction(SweepAction.build(builder));
            
        }
        else if (cols!=0 && rows==0) {
            SweepAction.Builder builder = SweepAction.Builder.obtain();
            builder.setCell(col, row);
            builder.setPosition(GameConstants.cellSize / 2.0f + offsetX, GameConstants.cellSize / 2.0f + offsetY);
            builder.action.velocity = velocity;
            builder.action.duration = duration;
            builder.action.acceleration = acceleration;
            builder.inward();
            builder.ignore(ignoredCells);
            cells.addAction(SweepAction.build(builder));
        }
        
        else if (rows==0 && cols==0) {
            SweepAction.Builder builder = SweepAction.Builder.obtain();
            builder.setCell(col, row);
            builder.setPosition(GameConstants.cellSize / 2.0f + offsetX, GameConstants.cellSize / 2.0f + offsetY);
            builder.action.velocity = velocity;
            builder.action.duration = duration;
            builder.action.acceleration = acceleration;
            builder.inward();
            builder.ignore(ignoredCells);
            cells.addAction(SweepAction.build(builder));
        }
        
        else {
            // Example: rows 2, cols 3 gives six start points and twelve sweeps; c 2, r 1 starts at
            // x = 2.5 cell sizes + offsetX, y = 1.5 cell sizes + offsetY.
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    SweepAction.Builder builder1 = SweepAction.Builder.obtain();
                    builder1.setCell(col, row);
                    builder1.setPosition( c * GameConstants.cellSize + (GameConstants.cellSize / 2.0f + offsetX)
                                  , r * GameConstants.cellSize + (GameConstants.cellSize / 2.0f + offsetY));
                    builder1.action.velocity = velocity;
                    builder1.action.duration = duration;
                    builder1.action.acceleration = acceleration;
                    builder1.inward();
                    builder1.ignore(ignoredCells);
                    cells.addAction(SweepAction.build(builder1));
                    SweepAction.Builder builder2 = SweepAction.Builder.obtain();
                    builder2.setCell(col, row);
                    builder2.setPosition( c * GameConstants.cellSize + (GameConstants.cellSize / 2.0f + offsetX)
                            , r * GameConstants.cellSize + (GameConstants.cellSize / 2.0f + offsetY));
                    builder2.action.velocity = velocity;
                    builder2.action.duration = duration;
                    builder2.action.acceleration = acceleration;
                    builder2.forward();
                    builder2.ignore(ignoredCells);
                    cells.addAction(SweepAction.build(builder2));
                    
                }
            }
        }
        
        // The offsets are rounded before half a cell is added, then mapped to the start square's
        // column and row.
        int cx = BoardGrid.worldToColumn(GameConstants.cellSize / 2.0f + Math.round(offsetX));
        int cy = BoardGrid.worldToRow(GameConstants.cellSize / 2.0f + Math.round(offsetY));
        if (cells.isInside(cx, cy)) {
            Square cellOrigin = cells.getCell(cx, cy);
            // The start square gets scheduleDelay with the sweep duration instead of an animation.
            cellOrigin.scheduleDelay(duration);
        }

        // Ripple: at each distance from 1 up to one less than the larger board dimension, squares
        // that far left and right across rows rows, and that far up and down across cols columns,
        // start animating; with rows 1 and cols 0 only the start row animates. isInside drops
        // squares off the board.
        for (int distance = 1; distance < Math.max(GameConstants.cellCount, GameConstants.columnCount); distance++) {
            for (int scanY = 0; scanY < rows; scanY ++) {
                {
                    if (cells.isInside(cx + distance, cy + scanY))
                        cells.getCell(cx + distance, cy + scanY).startAnimation(duration, false);
                    if (cells.isInside(cx -distance, cy + scanY))
                        cells.getCell(cx -distance, cy + scanY).startAnimation(duration, false);
                }
            }
            for (int scanX = 0; scanX < cols; scanX ++) {
                {
                    if (cells.isInside(cx + scanX, cy + distance))
                        cells.getCell(cx + scanX, cy + distance).startAnimation(duration, true);
                    if (cells.isInside(cx + scanX, cy -distance))
                        cells.getCell(cx + scanX, cy -distance).startAnimation(duration, true);
                }
            }
        }
    }
    
    /**
     * Restores origin, cell values and speed defaults; offsets, rows, cols and ignoredCells keep
     * their values.
     */
    @Override
    public void reset() {
        super.reset();
        origin = null;
        row = 0;
        col = 0;
        acceleration = 0;
        duration = GameConstants.ratioLarge;
        velocity = 1050;
    }
    
    //---------<><><><><><>---------
    //     SWEEP LINE ACTION      |
    //---------<><><><><><>------
    public static class SweepAction extends Action {
        public float duration, velocity, acceleration;
        public boolean done;
        public boolean reversed;
        /**
         * Distance covered since the start; it is also the strike threshold passed to strikeCell.
         */
        public float travel;
        public float elapsed;
        /**
         * Edges of the current span; forward sweeps move leftCol down and rightCol up, inward
         * sweeps move topRow down and bottomRow up, one step per crossing.
         */
        public int col, row, leftCol, rightCol, topRow, bottomRow;
        public CellWalker horizontalMarks;
        public CellWalker verticalMarks;
        public float x, y;
        /**
         * Indexed per column for forward sweeps (set in act when the reached square has a state)
         * or per row for inward sweeps; strikeCell skips gems in a flagged slot.
         */
        public boolean[] visited;
        public HashSet<Gem> ignored;
    
        /**
         * Actions.action takes a SweepAction from the libGDX pool and sets its pool, so it goes
         * back there when removed from the board. visited is handed over by reference; initialize
         * makes a new array per obtain, so sweeps do not share one.
         */
        public static SweepAction build(Builder builder) {
            SweepAction box = Actions.action(SweepAction.class);
            box.col = builder.action.col;
            box.row = builder.action.row;
            box.reversed = builder.action.reversed;
            box.leftCol = builder.action.leftCol;
            box.topRow = builder.action.topRow;
            box.rightCol = builder.action.rightCol;
            box.bottomRow = builder.action.bottomRow;
            box.x = builder.action.x;
            box.y = builder.action.y;
            box.visited = builder.action.visited;
            box.ignored = builder.action.ignored != null ? builder.action.ignored : SetPool.acquire();
            box.velocity = builder.action.velocity;
            box.duration = builder.action.duration;
            box.acceleration = builder.action.acceleration;
            box.horizontalMarks = (box.horizontalMarks != null) ? box.horizontalMarks : new CellWalker();
            box.verticalMarks = (box.verticalMarks != null) ? box.verticalMarks : new CellWalker();
            // Both walkers are reseeded from the span and start position, with direction values
            // that depend on reversed.
            box.horizontalMarks.setPosition(box.bottomRow, box.rightCol, box.reversed ? 1 : 3);
            box.verticalMarks.setPosition(BoardGrid.worldToRow(box.y), BoardGrid.worldToColumn(box.x), box.reversed ? 2 : 4);
            return box;
        }
    
        @Override
        public boolean act(float percent) {
            // Once done, returning true lets the board remove the action.
            if (done) return true;
            // Travel grows by the old velocity before acceleration changes it: velocity 1050,
            // acceleration 0 and a step of 0.02 add 21.
            travel += velocity * percent;
            velocity += acceleration * percent;
        
            if (reversed) {
                // The inward growth phase lasts while either front, offset by half a cell, is
                // still within the grid.
                if ((y + travel - GameConstants.cellSize / 2.0f < GameConstants.gridSize) || (y - travel + GameConstants.cellSize / 2.0f > 0)) {
                    int bottomRowNew = BoardGrid.worldToRow(y + travel - GameConstants.cellSize / 2.0f);
                    // Only one row is added per call, so a sweep that crosses several rows in one
                    // step catches up over later calls.
                    if (bottomRowNew > bottomRow) {
                        bottomRow++;
                        topRow--;
                        // Each newly reached row square pushes its left and right neighbours 90
                        // units away and the ones beyond them 50.
                        if (((GameBoard) target).isValidCell(rightCol, bottomRow)) {
                            Square sq = ((GameBoard) target).getCell(rightCol, bottomRow);
                            pushCell(sq, sq.getLeft(), 90f);
                            pushCell(sq, sq.getLeft() != null ? sq.getLeft().getLeft() : null, 50f); // second : half force
                            pushCell(sq, sq.getRightCell(), 90f);
                            pushCell(sq, sq.getRightCell() != null ? sq.getRightCell().getRightCell() : null, 50f); // second : half force
                        }
                        // When the edges meet on the first row the second square would be the same
                        // one, so it is skipped.
                        if (bottomRow != topRow && ((GameBoard) target).isValidCell(leftCol, topRow)) {
                            Square sq = ((GameBoard) target).getCell(leftCol, topRow);
                            pushCell(sq, sq.getLeft(), 90f);
                            pushCell(sq, sq.getLeft() != null ? sq.getLeft().getLeft() : null, 50f); // second : half force
                            pushCell(sq, sq.getRightCell(), 90f);
                            pushCell(sq, sq.getRightCell() != null ? sq.getRightCell().getRightCell() : null, 50f); // second : half force
                        }
                    }
                
                    for (int i = topRow; i <= bottomRow; i++) {
                        if (((GameBoard) target).isValidCell(leftCol, i)) {
                            Square sq = ((GameBoard) target).getCell(leftCol, i);
                            if (sq.state != 0 || sq.stateBits != 0)
                                sq.setTarget(0, col, row);
                        }
                    }
                    for (int i = 0; i < GameConstants.cellCount; i++) {
                        strikeCell(rightCol, i, travel);
                    }
                    elapsed += percent;
                    return done;
                }
            }
        
            if (!reversed && (rightCol < GameConstants.cellCount || leftCol >= 0)) {
                int rightColNew = BoardGrid.worldToColumn(x + travel);
                // Example: start column 3 gives leftCol 4 and rightCol 2; as soon as x + travel
                // maps to column 3 both become 3, and the equality check below handles that square
                // once.
                if (rightColNew > rightCol) {
                    rightCol++;
                    leftCol--;
                    if (((GameBoard) target).isValidCell(rightCol, bottomRow)) {
                        Square sq = ((GameBoard) target).getCell(rightCol, bottomRow);
                        // Records whether the reached square has a state; strikeCell then skips
                        // gems in this column.
                        visited[rightCol] = sq.state != 0;
                        pushCell(sq, sq.getAbove(), 90f);
                        pushCell(sq, sq.getBelow(), 90f);
                        pushCell(sq, sq.getBelow() != null ? sq.getBelow().getBelow() : null, 50f); // second : half force
                        while (horizontalMarks.seek(rightCol, bottomRow)) {
                            Square next = horizontalMarks.next(rightCol, bottomRow);
                            next.setTarget(0, col, row);
                        }
                    }
                    if (rightCol != leftCol && ((GameBoard) target).isValidCell(leftCol, topRow)) {
                        Square sq = ((GameBoard) target).getCell(leftCol, topRow);
                        visited[leftCol] = sq.state != 0;
                        pushCell(sq, sq.getAbove() != null ? sq.getAbove().getAbove() : null, 50f); // second : half force
                        pushCell(sq, sq.getBelow(), 90f);
                        pushCell(sq, sq.getBelow() != null ? sq.getBelow().getBelow() : null, 50f); // second : half force
                        while (verticalMarks.seek(leftCol, topRow)) {
                            Square next = verticalMarks.next(leftCol, topRow);
                            next.setTarget(0, col, row);
                        }
                    }
                }
                // Strikes every row of the columns counted inward from each edge, with j running
                // from 0 to cellCount inclusive.
                for (int j = 0; j <= GameConstants.cellCount; j++) {
                    for (int i = 0; i < GameConstants.cellCount; i++) {
                        strikeCell(rightCol - j, i, travel);
                        strikeCell(leftCol + j, i, travel);
                    }
                }
            } else {
                // After growth stops, the covered columns, or the single rightCol column for
                // inward sweeps, keep being struck until elapsed, counted from the start, reaches
                // duration.
                if (elapsed < duration) {
                    if (reversed) {
                        for (int i = 0; i < GameConstants.cellCount; i++) {
                            strikeCell(rightCol, i, travel);
                        }
                    } else {
                        int move = rightCol - BoardGrid.worldToColumn(x);
                        for (int j = 0; j <= move; j++) {
                            for (int i = 0; i < GameConstants.cellCount; i++) {
                                strikeCell(rightCol - j, i, travel);
                                strikeCell(leftCol + j, i, travel);
                            }
                        }
                    }
                } else {
                    // The ignored set goes back to SetPool and the next call returns true at once.
                    SetPool.release(ignored);
                    done =true;
                }
            }
            elapsed += percent;
            return done;
        }
    
        @Override
        public void restart() {
            // Clears progress and the visited flags; libGDX Action.reset calls this, so pooled
            // actions come back with travel, elapsed and done cleared.
            elapsed = 0;
            travel = 0;
            done = false;
            for (int i = 0; i < visited.length; i++) {
                visited[i] = false;
            }
        }
    
        /**
         * A gem is struck only if it clears every check in turn: a lit tile, the idle-square
         * check, not ignored, below the top limit, not exiting, marked, locked or blocking, and
         * not in a visited column (forward) or row (inward).
         */
        public final void strikeCell(int col, int row, float threashold) {
            GameBoard actor = (GameBoard) target;
            if (actor.grid.isLit(col, row) && actor.grid.tiles[col][row].piece != null && actor.grid.tiles[col][row].isIdleState()) {
                Gem gem = actor.grid.tiles[col][row].piece;
                if (gem != null) {
                    if (ignored != null && ignored.contains(gem)) return;
                    if (gem.getTop() < GameConstants.designHeight - target.getY() && !gem.isExiting()) {
                        if (!gem.isMarked() && !gem.isLocked() && BoardEffects.isNotBlocking(gem)) {
                            int colGem = BoardGrid.worldToColumn(gem.getCenterX());
                            int rowGem = BoardGrid.worldToRow(gem.getCenterY());
                            if (actor.isValidCell(colGem, rowGem)) {
                                if (!reversed) {
                                    if (visited[colGem])
                                        return;
                                } else {
                                    if (visited[rowGem])
                                        return;
                                }
                            }
                            if (reversed) {
                                // Inward sweeps only hit gems within 30 units of the start x.
                                if (Math.abs(gem.getCenterX() - x) > 30)
                                    return;
                            } else {
                                // the gem must lie close enough to the sweep line
                                if (!gem.isPicked() && Math.abs(gem.getCenterY() - y) < 30)
                                    ;
                                else if (gem.isPicked() && gem.getCenterY() - y < 50 && gem.getCenterY() >= y)
                                    ;
                                else if (y - gem.getCenterY() < 20 && gem.getCenterY() < y)
                                    ;
                                else {
                                    return;
                                }
                            }
                            // The hit itself needs the gem within travel of the start along the
                            // sweep's axis: travel 210 hits a gem 150 units away but not one 250
                            // away.
                            if ((reversed && Math.abs(gem.getCenterY() - y) < threashold)
                                    || (!reversed && Math.abs(gem.getCenterX() - x) < threashold)) {
                                if (gem.callback!=null){
                                    gem.callback.clearCards();
                                }
                                // Gems that cannot move get a delayed effect; movable ones that
                                // are not exiting are marked with the sweep's cell values.
                                if (!BoardEffects.isMovable(gem)) {
                                    gem.addDelayedEffect(20);
                                } else {
                                    if (!gem.isExiting())
                                        gem.markConnectedAt(this.col, this.row);
                                }
                                if (gem.gemType != 4 && !BoardEffects.canSwap(gem)) {
                                    gem.setPendingRemoval(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    
        /**
         * Moves the gem on piece by force units along the direction from b to that gem: b at (0,
         * 0) and a gem at (64, 0) with force 90 ends at (154, 0). Only idle squares holding a gem
         * that is not processing are moved.
         */
        public final void pushCell(Square b, Square piece, float force) {
            if (piece != null && piece.isIdleState()) {
                if (piece.piece != null && piece.piece.isNotProcessing()) {
                    Gem gem = piece.piece;
                    float px = gem.getX();
                    float py = gem.getY();
                    float length = (float) Math.sqrt(((px - b.getX()) * (px - b.getX()) + (py - b.getY()) * (py - b.getY())));
                    gem.setX(gem.getX() + (px - b.getX()) / length * force);
                    gem.setY(gem.getY() + (py - b.getY()) / length * force);
                }
            }
        }
    
    
        public static class Builder {
            public SweepAction action;
            public static Builder instance = new Builder();
            public Builder() {
                action = new SweepAction();
                initialize();
            }
        
            public static Builder obtain() {
                instance.initialize();
                return instance;
            }
        
            public void initialize() {
                action.col = 0;
                action.row = 0;
                action.x = 0;
                action.y = 0;
                action.reversed = false;
                action.leftCol = BoardGrid.worldToColumn(action.x) + 1;
                action.topRow = BoardGrid.worldToRow(action.y);
                action.rightCol = BoardGrid.worldToColumn(action.x) - 1;
                action.bottomRow = BoardGrid.worldToRow(action.y);
                // A new visited array each time, so an action built earlier keeps its own.
                action.visited = new boolean[Math.max(GameConstants.cellCount, GameConstants.columnCount)];
                action.acceleration = 0;
                action.velocity = 1050;
                action.duration = GameConstants.ratioLarge;
                action.ignored = null;
                action.horizontalMarks = action.horizontalMarks != null ? action.horizontalMarks : new CellWalker();
                action.verticalMarks = action.verticalMarks != null ? action.verticalMarks : new CellWalker();
            }
        
            public Builder setPosition(float x, float y) {
                action.x = x;
                action.y = y;
                return this;
            }
        
            public Builder forward() {
                action.reversed = false;
                action.leftCol = BoardGrid.worldToColumn(action.x) + 1;
                action.topRow = BoardGrid.worldToRow(action.y);
                action.rightCol = BoardGrid.worldToColumn(action.x) - 1;
                action.bottomRow = BoardGrid.worldToRow(action.y);
                return this;
            }
        
            public Builder ignore(HashSet<Gem> ignored) {
                // Null falls back to a fresh set from SetPool, so a built action never has a null
                // ignored set.
                action.ignored = ignored != null ? ignored : SetPool.acquire();
                return this;
            }
        
            public Builder setCell(int col, int row) {
                action.col = col;
                action.row = row;
                return this;
            }
        
            /**
             * Example: start row 5 gives topRow 6 and bottomRow 4; the first row crossing sets
             * both to 5 and the second-square push is skipped. Both columns stay at the start
             * column.
             */
            public Builder inward() {
                action.reversed = true;
                action.leftCol = BoardGrid.worldToColumn(action.x);
                action.topRow = BoardGrid.worldToRow(action.y) + 1;
                action.rightCol = BoardGrid.worldToColumn(action.x);
                action.bottomRow = BoardGrid.worldToRow(action.y) - 1;
                return this;
            }
        }
        
        @Override
        public void reset() {
            // super.reset clears target and pool and calls restart; the fields here return to
            // their defaults.
            super.reset();
            col = 0;
            row = 0;
            acceleration = 0;
            reversed = false;
            velocity = 1050;
            duration = GameConstants.ratioLarge;
        }
    }
}
