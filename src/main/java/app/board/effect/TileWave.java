/*
 * Launches waves across the game board from a gem or a grid cell, and marks the gems each wave
 * reaches. A static spawn method takes a TileWave from the libGDX pool and queues it on the
 * GameBoard singleton. When perform runs, it does three things: it consumes the source gem, turns
 * repeatY and repeatX into one or more WaveAction instances, and calls scheduleDelay and
 * startAnimation on board cells along each lane. Every WaveAction is staged on the one shared
 * WaveBuilder instance and then copied into a pooled action, so a builder must be turned into an
 * action before obtain is called again. Each frame, WaveAction.act moves two fronts outward from
 * the centre, nudges neighbouring pieces and runs affectTile until the time limit is reached.
 */
package app.board.effect;

import com.badlogic.gdx.utils.Pools;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import app.board.GameBoard;
import app.board.view.BoardGrid;
import app.board.view.CellWalker;
import app.board.view.Square;
import app.board2.SetPool;
import app.game2.GameServices;
import app.game.GameConstants;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import game.board.action.DelayedAction;
import game.ui.effects.EffectSpawner;

import java.util.HashSet;

public class TileWave extends DelayedAction {
    /**
     * Distance in world units per second that a wave front covers before acceleration. reset
     * restores it, and WaveAction and its builder use it as their default too.
     */
    private static final float DEFAULT_SPEED = 1050f;
    /**
     * Source gem, or null for cell-based spawns. perform reads its color and gemType and releases
     * the reference the spawn methods took.
     */
    public Gem tile;
    /**
     * Zero gives a single vertical wave. A non-zero value with repeatX zero gives a single
     * horizontal wave. With both non-zero, every cell of a repeatY by repeatX block launches one
     * of each.
     */
    public int repeatY;
    public int repeatX;
    /**
     * Handed to each wave as its limit and to the board cells' delay and animation calls. A wave
     * keeps sweeping after leaving the board until its elapsed time reaches this.
     */
    public float limitY = GameConstants.ratioLarge;
    public float speed = DEFAULT_SPEED;
    /**
     * Added to each wave's speed per second of motion; zero keeps the speed constant.
     */
    public float acceleration = 0f;

    /**
     * Given to every wave this action launches as its affected set, so a gem recorded by one wave
     * is skipped by the others. When null, each wave acquires its own set from SetPool.
     */
    public HashSet<Gem> skipTiles;
    /**
     * Copied from the gem's gemType, or the fallback value when there is no gem, and passed to
     * each wave's setType.
     */
    public int tileVariant;
    public int tileKind;
    /**
     * World position of the source cell; perform adds half a cell to reach the cell's centre.
     */
    public float originX;
    public float originY;

    /**
     * Maps gemType to lane counts. Type 1 gives repeatY 1 and repeatX 1 (one vertical and one
     * horizontal wave). Type 2 gives 1 and 0 (horizontal), and type 3 gives 0 and 1 (vertical).
     * The gem is retained before the checks; for any other type that reference is released again
     * and null is returned.
     */
    public static TileWave spawnByType(Gem tile, HashSet<Gem> skipTiles) {
        float x = tile.getX();
        float y = tile.getY();
        tile.retain();
        int gemType = tile.gemType;
        if (gemType == 1) {
            return spawn(tile, x, y, 1, 1, skipTiles);
        }
        if (gemType == 2) {
            return spawn(tile, x, y, 1, 0, skipTiles);
        }
        if (gemType != 3) {
            tile.releaseRef();
            return null;
        }
        return spawn(tile, x, y, 0, 1, skipTiles);
    }


    /**
     * Launches from a chosen grid cell instead of the gem's own position, but still takes the
     * gem's colour and type. The retain here is matched by the release in perform.
     */
    public static TileWave spawnOnTile(Gem tile, int col, int row, int repeatY,
                                       int repeatX, HashSet<Gem> skipTiles) {
        float x = BoardGrid.columnToWorld(col);
        float y = BoardGrid.rowToWorld(row);
        tile.retain();
        return spawn(tile, x, y, repeatY, repeatX, skipTiles);
    }

    /**
     * Launches without a gem, so perform uses its fallback kind and variant. It also passes no
     * skip set, so each wave acquires its own from SetPool.
     */
    public static TileWave spawnAtCell(int col, int row, int repeatY, int repeatX) {
        float x = BoardGrid.columnToWorld(col);
        float y = BoardGrid.rowToWorld(row);
        return spawn(null, x, y, repeatY, repeatX, null);
    }

    /**
     * Every entry point ends here. All launch fields are overwritten, which is why reset does not
     * touch them. The returned action's speed, limitY and acceleration are the values perform
     * copies into each wave.
     */
    public static TileWave spawn(Gem tile, float x, float y, int repeatY, int repeatX, HashSet<Gem> skipTiles) {
        TileWave rocketAction = Pools.obtain(TileWave.class);
        rocketAction.tile = tile;
        rocketAction.originX = x;
        rocketAction.originY = y;
        rocketAction.repeatY = repeatY;
        rocketAction.repeatX = repeatX;
        rocketAction.skipTiles = skipTiles;
        GameBoard.getInstance().addAction(rocketAction);
        return rocketAction;
    }

    /**
     * The gem's colour and type are read before its reference is released. The waves chosen by
     * repeatY and repeatX are then launched, and the board cells along each lane are notified.
     */
    @Override
    public void perform() {
        GameBoard gameBoard = GameBoard.getInstance();
        if (tile != null) {
            tileKind = this.tile.color;
            this.tileVariant = this.tile.gemType;
            this.tile.releaseRef();
            // A gem that is already exiting is left as it is. Otherwise it shrinks to ratioSmall,
            // is flagged for removal and plays its spawn effects.
            if (!tile.isExiting()) {
                tile.addScaleAction(GameConstants.ratioSmall);
                tile.setPendingRemoval(true);
                EffectSpawner.playSpawnEffects(tile);
            }
        } else {
            // Fallback kind and variant used when the spawn had no gem.
            tileKind = 7;
            this.tileVariant = 3;
        }
        // The position must be set with at() before vertical() or horizontal(), because those
        // derive the starting row and column counters from posX and posY.
        if (this.repeatY == 0) {
            WaveAction.WaveBuilder at = WaveAction.WaveBuilder.obtain().setType(this.tileKind, this.tileVariant).at(this.originX + (GameConstants.cellSize / 2f), this.originY + (GameConstants.cellSize / 2f));
            at.action.speed = this.speed;
            at.action.limit = this.limitY;
            at.action.acceleration = this.acceleration;
            at.vertical();
            at.ignore(this.skipTiles);
            WaveAction waveAction = WaveAction.fromBuilder(at);
            gameBoard.addAction(waveAction);
        } else if (this.repeatX == 0) {
            WaveAction.WaveBuilder horizontal = WaveAction.WaveBuilder.obtain().setType(this.tileKind, this.tileVariant).at(this.originX + (GameConstants.cellSize / 2f), this.originY + (GameConstants.cellSize / 2f));
            horizontal.action.speed = this.speed;
            horizontal.action.limit = this.limitY;
            horizontal.action.acceleration = this.acceleration;
            horizontal.horizontal();
            horizontal.ignore(this.skipTiles);
            gameBoard.addAction(WaveAction.fromBuilder(horizontal));
        } else {
            // Each cell of the block starts at the origin and is offset by one cellSize in x per
            // column index and in y per row index. For example, 2 by 2 gives four centres and
            // eight waves. Each builder becomes an action before the next obtain, because obtain
            // re-initialises the one shared builder.
            int rowIndex = 0;
            while (rowIndex < this.repeatY) {
                int columnIndex = 0;
                while (columnIndex < this.repeatX) {
                    WaveAction.WaveBuilder vertical = WaveAction.WaveBuilder.obtain().setType(this.tileKind, this.tileVariant).at((columnIndex * GameConstants.cellSize) + (GameConstants.cellSize / 2f + this.originX), (rowIndex * GameConstants.cellSize) + (GameConstants.cellSize / 2f + this.originY));
                    vertical.action.speed = this.speed;
                    vertical.action.limit = this.limitY;
                    vertical.action.acceleration = this.acceleration;
                    vertical.vertical();
                    vertical.ignore(this.skipTiles);
                    gameBoard.addAction(WaveAction.fromBuilder(vertical));
                    WaveAction.WaveBuilder at2 = WaveAction.WaveBuilder.obtain().setType(this.tileKind, this.tileVariant).at((columnIndex * GameConstants.cellSize) + (GameConstants.cellSize / 2f + this.originX), (rowIndex * GameConstants.cellSize) + (GameConstants.cellSize / 2f + this.originY));
                    at2.action.speed = this.speed;
                    at2.action.limit = this.limitY;
                    at2.action.acceleration = this.acceleration;
                    at2.horizontal();
                    at2.ignore(this.skipTiles);
                    gameBoard.addAction(WaveAction.fromBuilder(at2));
                    columnIndex++;
                }
                rowIndex++;
            }
        }
        // Cell containing the origin's centre. originX and originY are rounded before the
        // half-cell offset is added.
        int col = BoardGrid.worldToColumn(Math.round(this.originX) + (GameConstants.cellSize / 2f));
        int row = BoardGrid.worldToRow(Math.round(this.originY) + (GameConstants.cellSize / 2f));
        // Only the origin cell gets scheduleDelay; the lane loops below start one step away from
        // it.
        if (gameBoard.isValidCell(col, row)) {
            gameBoard.getCell(col, row).scheduleDelay(this.limitY);
        }
        // notify the cells along each wave line, stepping outwards from the origin
        for (int step = 1; step < Math.max(GameConstants.cellCount, GameConstants.columnCount); step++) {
            // Rows row to row+repeatY-1 each have the cells step columns to either side animated
            // with false, and cells off the board are skipped. With repeatY zero this loop does
            // nothing.
            for (int lane = 0; lane < this.repeatY; lane++) {
                int laneRow = row + lane;
                if (gameBoard.isValidCell(col + step, laneRow)) {
                    gameBoard.getCell(col + step, laneRow).startAnimation(this.limitY, false);
                }
                int leftColumn = col - step;
                if (gameBoard.isValidCell(leftColumn, laneRow)) {
                    gameBoard.getCell(leftColumn, laneRow).startAnimation(this.limitY, false);
                }
            }
            // Columns col to col+repeatX-1 each have the cells step rows above and below animated
            // with true. With repeatX zero this loop does nothing.
            for (int lane = 0; lane < this.repeatX; lane++) {
                int laneColumn = col + lane;
                int upperRow = row + step;
                if (gameBoard.isValidCell(laneColumn, upperRow)) {
                    gameBoard.getCell(laneColumn, upperRow).startAnimation(this.limitY, true);
                }
                int lowerRow = row - step;
                if (gameBoard.isValidCell(laneColumn, lowerRow)) {
                    gameBoard.getCell(laneColumn, lowerRow).startAnimation(this.limitY, true);
                }
            }
        }
    }

    /**
     * Restores the per-launch tuning to its defaults for the next pooled use, after super.reset
     * runs.
     */
    @Override
    public void reset() {
        super.reset();
        tile = null;
        tileVariant = 0;
        tileKind = 0;
        acceleration = 0f;
        limitY = GameConstants.ratioLarge;
        speed = DEFAULT_SPEED;
    }


    /**
     * A single wave with two fronts moving in opposite directions from posX,posY, along a column
     * when vertical and along a row otherwise. act and affectTile cast actor to GameBoard, so the
     * wave must be added to the board.
     */
    public static class WaveAction extends Action {
        public int kind;
        public int variant;
        /**
         * How far each front has moved from the centre. affectTile hits a gem once its offset from
         * the centre along the wave's axis is below this.
         */
        public float distance;

        public boolean vertical;
        public float posX;
        public float posY;
        /**
         * Indexed by row for vertical waves and by column for horizontal ones. An entry is set
         * when a front reaches a cell whose state is non-zero, and affectTile then skips gems in
         * that row or column.
         */
        public boolean[] visited;
        /**
         * Holds the gems that were hit and passed canSwap; affectTile skips these afterwards. The
         * set goes back to SetPool when the wave finishes.
         */
        public HashSet<Gem> affected;

        /**
         * Both walkers are positioned in fromBuilder. act drains them at each newly reached front
         * cell and retargets every square they yield.
         */
        public CellWalker horizontalLinks;
        public CellWalker verticalLinks;

        // tracking propagation waves
        public int rightCol, lowRow, leftCol, highRow;

        /**
         * Seconds since the wave started, counted both inside and after leaving the board, and
         * compared with limit.
         */
        public float elapsed;
        public float speed;
        public float limit;
        public float acceleration;
        public boolean finished;

        /**
         * visited is taken by reference, and obtain allocates a new array for each builder use, so
         * waves do not share one. The walkers survive from an earlier pooled use, because neither
         * reset clears them, and they are repositioned here.
         */
        public static WaveAction fromBuilder(WaveBuilder builder) {
            WaveAction action = Pools.obtain(WaveAction.class);
            action.kind = builder.action.kind;
            action.variant = builder.action.variant;
            action.vertical = builder.action.vertical;

            action.rightCol = builder.action.rightCol;
            action.lowRow = builder.action.lowRow;
            action.leftCol = builder.action.leftCol;
            action.highRow = builder.action.highRow;

            action.posX = builder.action.posX;
            action.posY = builder.action.posY;
            action.visited = builder.action.visited;
            action.affected = builder.action.affected == null ? SetPool.acquire() : builder.action.affected;

            action.speed = builder.action.speed;
            action.limit = builder.action.limit;
            action.acceleration = builder.action.acceleration;

            action.horizontalLinks = action.horizontalLinks == null ? new CellWalker() : action.horizontalLinks;
            action.verticalLinks = action.verticalLinks == null ? new CellWalker() : action.verticalLinks;
            action.horizontalLinks.setPosition(action.highRow, action.leftCol, (action.vertical ? 1 : 3));
            action.verticalLinks.setPosition(BoardGrid.worldToRow(action.posY), BoardGrid.worldToColumn(action.posX), (action.vertical ? 2 : 4));

            return action;
        }

        /**
         * Returns finished, and libGDX removes the action once this is true. distance grows before
         * speed is updated, so with speed 1050 and a 0.016 s frame the fronts move 16.8 units that
         * frame. After the fronts leave the board, sweeping continues until elapsed reaches limit,
         * then affected is released and the wave finishes.
         */
        @Override
        public boolean act(float dt) {
            // quick exit once finished
            if (finished) return true;
            int i;

            // accumulate motion
            distance += speed * dt;
            speed += acceleration * dt;
            boolean inside = vertical
                    && ((posY + distance - GameConstants.cellSize / 2f < GameConstants.gridSize)
                    || (GameConstants.cellSize / 2f + (posY - distance) > 0));

            if (inside) {

                // Row reached by the front moving toward greater posY. At most one row is handled
                // per frame, so a fast wave catches up over later frames.
                int currentCenterRow = BoardGrid.worldToRow(posY + distance - GameConstants.cellSize / 2);
                // only activate if the wave front has moved a full tile
                if (currentCenterRow > highRow) {
                    // Trace: vertical() starts highRow at r-1 and lowRow at r+1 for centre row r.
                    // The first step makes both r, so the highRow != lowRow check keeps the centre
                    // cell from being handled twice. Later steps give r+1 and r-1, r+2 and r-2,
                    // and so on.
                    highRow++;
                    lowRow--;

                    GameBoard board = (GameBoard) this.actor;
                    if (board.isValidCell(leftCol, highRow)) {
                        Square highCell = board.getCell(leftCol, highRow);
                        // The cell's state is recorded, then the pieces one and two cells to
                        // either side are pushed away from it by 90 and 50 units.
                        visited[highRow] = highCell.state != 0;
                        pushAlong(highCell, highCell.getLeft(), 90f);
                        pushAlong(highCell, highCell.getLeft() != null ? highCell.getLeft().getLeft() : null, 50f);
                        pushAlong(highCell, highCell.getRightCell(), 90f);
                        pushAlong(highCell, highCell.getRightCell() != null ? highCell.getRightCell().getRightCell() : null, 50f);

                        // Every square the walker yields for this cell is retargeted to the wave's
                        // kind and variant.
                        while (horizontalLinks.seek(leftCol, highRow)) {
                            Square next = horizontalLinks.next(leftCol, highRow);
                            next.setTarget(0f, kind, variant);
                        }
                    }

                    if (highRow != lowRow) {
                        if (board.isValidCell(rightCol, lowRow)) {
                            Square lowCell = board.getCell(rightCol, lowRow);
                            visited[lowRow] = lowCell.state != 0;
                            pushAlong(lowCell, lowCell.getLeft(), 90f);
                            pushAlong(lowCell, lowCell.getLeft() != null ? lowCell.getLeft().getLeft() : null, 50f);
                            pushAlong(lowCell, lowCell.getRightCell(), 90f);
                            pushAlong(lowCell, lowCell.getRightCell() != null ? lowCell.getRightCell().getRightCell() : null, 50f);

                            while (verticalLinks.seek(rightCol, lowRow)) {
                                Square next = verticalLinks.next(rightCol, lowRow);
                                next.setTarget(0f, kind, variant);
                            }
                        }
                    }
                }
                // Every row of the wave's column is tried each frame. affectTile does its own
                // distance and visited checks.
                for (i = 0; i < GameConstants.cellCount; i++) {
                    affectTile(leftCol, i, distance);
                }
                elapsed += dt;
                return finished;
            }

            // horizontal wave still inside the board
            if (!vertical && (leftCol < GameConstants.cellCount || rightCol >= 0)) {
                // Column reached by the front moving toward greater x. leftCol rises and rightCol
                // falls by one per frame: they start at c-1 and c+1 and meet at the centre column
                // c on the first step.
                int currentCenterCol = BoardGrid.worldToColumn(posX + distance);

                if (currentCenterCol > leftCol) {
                    leftCol++;
                    rightCol--;

                    GameBoard board = (GameBoard) this.actor;

                    if (board.isValidCell(leftCol, highRow)) {
                        Square leftCell = board.getCell(leftCol, highRow);
                        visited[leftCol] = leftCell.state != 0;

                        // This front pushes the pieces above, below and two below its cell. The
                        // other front pushes two above, below and two below.
                        pushAlong(leftCell, leftCell.getAbove(), 90f);
                        pushAlong(leftCell, leftCell.getBelow(), 90f);
                        pushAlong(leftCell, leftCell.getBelow() != null ? leftCell.getBelow().getBelow() : null, 50f);

                        while (horizontalLinks.seek(leftCol, highRow)) {
                            Square next = horizontalLinks.next(leftCol, highRow);
                            next.setTarget(0f, kind, variant);
                        }
                    }

                    if (leftCol != rightCol) {
                        if (board.isValidCell(rightCol, lowRow)) {
                            Square rightCell = board.getCell(rightCol, lowRow);
                            visited[rightCol] = rightCell.state != 0;
                            pushAlong(rightCell, rightCell.getAbove() != null ? rightCell.getAbove().getAbove() : null, 50f);
                            pushAlong(rightCell, rightCell.getBelow(), 90f);
                            pushAlong(rightCell, rightCell.getBelow() != null ? rightCell.getBelow().getBelow() : null, 50f);

                            while (verticalLinks.seek(rightCol, lowRow)) {
                                Square next = verticalLinks.next(rightCol, lowRow);
                                next.setTarget(0f, kind, variant);
                            }
                        }
                    }
                }

                // sweep the columns on both sides of the wave front
                for (i = 0; i <= GameConstants.cellCount; ++i) {
                    for (int j = 0; j < GameConstants.cellCount; ++j) {
                        affectTile(leftCol - i, j, distance);
                        affectTile(rightCol + i, j, distance);
                    }
                }
            } else if (elapsed < limit) {
                // wave has left the board: keep sweeping until the time limit
                if (vertical) {
                    // A vertical wave keeps sweeping only its own column.
                    for (i = 0; i < GameConstants.cellCount; ++i) {
                        affectTile(leftCol, i, distance);
                    }
                } else {
                    // Number of columns the front has passed since the centre column. For example,
                    // centre column 3 and leftCol 8 give i from 0 to 5, so six columns are swept
                    // on each side.
                    int span = leftCol - BoardGrid.worldToColumn(posX);
                    for (i = 0; i <= span; ++i) {
                        for (int j = 0; j < GameConstants.cellCount; ++j) {
                            affectTile(leftCol - i, j, distance);
                            affectTile(rightCol + i, j, distance);
                        }
                    }
                }
            } else {
                // Once elapsed reaches limit, the set is returned to the pool and act reports the
                // wave as done.
                SetPool.release(affected);
                finished = true;
            }
            elapsed += dt;
            return finished;
        }

        /**
         * libGDX's Action.reset also calls this, so a pooled wave starts with zero distance and
         * time and a cleared visited array.
         */
        @Override
        public void restart() {
            elapsed = 0f;
            distance = 0f;
            finished = false;
            for (int i = 0; i < visited.length; i++) {
                visited[i] = false;
            }
        }

        /**
         * Each check below returns early, so a gem is hit only if it passes all of them. The
         * distance argument lets the caller pass the front's current reach.
         */
        public final void affectTile(int column, int row, float distance) {
            GameBoard board = (GameBoard) actor;
            if (!board.grid.isLit(column, row)) {
                return;
            }
            if (board.grid.tiles[column][row].piece == null
                    || !board.grid.tiles[column][row].isIdleState()
                    || board.grid.tiles[column][row].piece == null) {
                return;
            }
            Gem tile = board.grid.tiles[column][row].piece;
            if (affected != null && affected.contains(tile)) {
                return;
            }
            // Tiles whose top is at or beyond designHeight minus the board's y offset are ignored.
            if (tile.getTop() >= GameConstants.designHeight - board.getY()) {
                return;
            }
            if (tile.isExiting()
                    || tile.isMarked()
                    || tile.isLocked()) {
                return;
            }
            if (!BoardEffects.isNotBlocking(tile)) {
                return;
            }

            // visited is consulted only when the gem's centre maps to a valid cell.
            int col = BoardGrid.worldToColumn(tile.getCenterX());
            int row2 = BoardGrid.worldToRow(tile.getCenterY());
            if (board.isValidCell(col, row2)) {
                if (vertical && visited[row2]) {
                    return;
                }
                if (!vertical && visited[col]) {
                    return;
                }
            }
            // Vertical waves reach only gems whose centre is within 30 units of the wave's x.
            if (vertical && Math.abs(tile.getCenterX() - posX) > 30f) {
                return;
            }
            // Worked through, this returns for an unpicked gem whose centreY minus posY is 30 or
            // more in either direction. It returns for a picked gem at 20 or more below or 50 or
            // more above. For example, at +40 a picked gem is hit and an unpicked one is not.
            if (!vertical) {
                if ((tile.isPicked() || Math.abs(tile.getCenterY() - posY) >= 30f)
                        && (!tile.isPicked() || (tile.getCenterY() - posY >= 50f)
                        || tile.getCenterY() < posY)
                        && (posY - tile.getCenterY() >= 20f
                        || tile.getCenterY() >= posY)) {
                    return;
                }
            }

            // Nearer gems are hit on earlier frames, as distance grows past their offset along the
            // axis.
            if (vertical && Math.abs(tile.getCenterY() - posY) < distance
                    || !vertical && Math.abs(tile.getCenterX() - posX) < distance) {
                if (tile.callback != null) {
                    tile.callback.clearCards();
                }
                // Gems that cannot move get a delayed effect; movable ones are marked with the
                // wave's kind and variant.
                if (!BoardEffects.isMovable(tile)) {
                    tile.addDelayedEffect(20);
                } else {
                    tile.markConnectedAt(kind, variant);
                }
                // Only gems passing canSwap are recorded in affected. The others are flagged for
                // removal unless their gemType is 4.
                if (BoardEffects.canSwap(tile)) {
                    affected.add(tile);
                }
                if (tile.gemType != 4) {
                    if (!BoardEffects.canSwap(tile)) {
                        tile.setPendingRemoval(true);
                    }
                }
            }
        }

        /**
         * Adds magnitude units to the piece's offset, along the unit direction from the statics
         * square to the piece. For example, a piece 80 units to the right with magnitude 90 gains
         * offsetX 90. Nothing happens for a missing, non-idle or empty square, or a piece still
         * processing.
         */
        public final void pushAlong(Square statics, Square dynamics, float magnitude) {
            if (dynamics == null) return;

            if (!dynamics.isIdleState()
                    || dynamics.piece == null
                    || !dynamics.piece.isNotProcessing()) {
                return;
            }

            // Get the target's current position
            Gem target = dynamics.piece;
            float targetX = target.getX();
            float targetY = target.getY();

            // Calculate direction vector
            float deltaX = (targetX - statics.getX());
            float deltaY = (targetY - statics.getY());
            float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

            // Normalize and apply push
            target.offsetX += (deltaX / distance) * magnitude;
            target.offsetY += (deltaY / distance) * magnitude;
        }

        /**
         * Counters, visited, affected and walker positions are not restored here, because
         * fromBuilder overwrites them on the next use.
         */
        @Override
        public void reset() {
            super.reset();
            kind = 0;
            variant = 0;
            acceleration = 0;
            speed = DEFAULT_SPEED;
            limit = GameConstants.ratioLarge;
            vertical = false;
        }

        /**
         * The one static instance stages settings in its own unpooled WaveAction, which
         * fromBuilder copies out.
         */
        public static class WaveBuilder {
            public static WaveBuilder instance = new WaveBuilder();
            public WaveAction action;

            public WaveBuilder() {
                action = new WaveAction();
                init();
            }

            /**
             * Re-initialising the shared instance discards any settings not yet copied by
             * fromBuilder.
             */
            public static WaveBuilder obtain() {
                instance.init();
                return instance;
            }

            public void init() {
                action.kind = 0;
                action.variant = 0;
                action.posX = 0f;
                action.posY = 0f;
                action.vertical = false;
                // horizontal() and vertical() recompute these counters from the position set by
                // at().
                action.rightCol = BoardGrid.worldToColumn(0f) + 1;
                action.lowRow = BoardGrid.worldToRow(action.posY);
                action.leftCol = BoardGrid.worldToColumn(action.posX) - 1;
                action.highRow = BoardGrid.worldToRow(action.posY);

                // A new array for each use, sized to the larger board dimension so it can be
                // indexed by row or by column.
                action.visited = new boolean[Math.max(GameConstants.cellCount, GameConstants.columnCount)];
                action.acceleration = 0f;
                action.speed = DEFAULT_SPEED;
                action.limit = GameConstants.ratioLarge;
                action.affected = null;
                action.horizontalLinks = action.horizontalLinks == null ? new CellWalker() : action.horizontalLinks;
                action.verticalLinks = action.verticalLinks == null ? new CellWalker() : action.verticalLinks;
            }

            public WaveBuilder setType(int kind, int variant) {
                action.kind = kind;
                action.variant = variant;
                return this;
            }

            public WaveBuilder at(float posX, float posY) {
                action.posX = posX;
                action.posY = posY;
                return this;
            }


            /**
             * Puts the column counters one either side of the centre column and both row counters
             * on the centre row.
             */
            public WaveBuilder horizontal() {
                action.vertical = false;
                action.rightCol = BoardGrid.worldToColumn(action.posX) + 1;
                action.lowRow = BoardGrid.worldToRow(action.posY);
                action.leftCol = BoardGrid.worldToColumn(action.posX) - 1;
                action.highRow = BoardGrid.worldToRow(action.posY);
                return this;
            }

            /**
             * Puts both column counters on the centre column and the row counters one either side
             * of the centre row.
             */
            public WaveBuilder vertical() {
                action.vertical = true;
                action.rightCol = BoardGrid.worldToColumn(action.posX);
                action.lowRow = BoardGrid.worldToRow(action.posY) + 1;
                action.leftCol = BoardGrid.worldToColumn(action.posX);
                action.highRow = BoardGrid.worldToRow(action.posY) - 1;
                return this;
            }

            /**
             * Sets the gems to skip and to record hits in. With null, a new set is acquired from
             * SetPool.
             */
            public WaveBuilder ignore(HashSet<Gem> affected) {
                action.affected = affected != null ? affected : SetPool.acquire();
                return this;
            }
        }
    }

}
