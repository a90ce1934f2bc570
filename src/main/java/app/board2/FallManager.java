/*
 * Animates gems dropping into gaps on a grid board. Each update drops resting gems into empty
 * cells below them, spawns new gems above each column to refill it, and advances every moving gem.
 * Motion lives in pooled FallState objects stored in fallStates by row and column; each follows a
 * path of cells and, on reaching the last one, snaps its gem into place and frees itself.
 * settleCell runs whenever a gem arrives, extending its path if it can fall further or, with cross
 * fall enabled, slide diagonally. init fills columnTop, which spawning and the scale-in clipping
 * rely on.
 */
package app.board2;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.Preferences;

import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;
import app.game.board.effect.Gem;
import app.board.view.BoardGrid;
import app.board.view.Square;

import app.profile.util.StringUtils;
import app.pool.NodeList;
import app.pool.PoolNode;

import java.util.List;
import java.util.Objects;

public class FallManager implements BoardLogic {

    public GameBoard board;
    /**
     * Indexed [row][column]; a slot holds the motion of the gem assigned to that cell, or null.
     */
    public FallState[][] fallStates;
    /**
     * Y of each column's top edge, one cellSize above its highest enabled cell, or 0 when it has
     * none; set by init.
     */
    public float[] columnTop;
    /**
     * When true, gems that cannot fall straight may slide into a diagonal empty cell; read from
     * the cached preferences key here and again in init.
     */
    public boolean crossFall;

    /**
     * Bounds applied with max() to fallSpeed in FallState.step: fastSpeed for straight falls,
     * slowSpeed (half of it) while drifting.
     */
    public static float fastSpeed = GameConstants.originX / 2;
    public static float slowSpeed = GameConstants.originX / 4;

    public FallManager(GameBoard board) {
        this.board = board;
        this.fallStates = new FallState[GameConstants.cellCount][GameConstants.columnCount];
        this.columnTop = new float[GameConstants.columnCount];
        this.crossFall = MatchThreeGame.getCacheMap().getBoolean("ENABLED_FALL_WITH_CROSS", false);
    }

    /**
     * A null cell counts as not empty, so downward scans stop past the bottom row.
     */
    public static boolean isEmptyCell(Square cell) {
        return cell != null && cell.canAct() && cell.isFree() && cell.piece == null;
    }

    @Override
    public void update(float dt) {
        // Drops states of resting gems before any new motion is planned.
        pruneStates();

        // Row 0 is the bottom row and has nowhere to fall, so the scan starts at row 1; going
        // upward means a cell vacated by a lower gem in this pass is seen as empty by the gems
        // above it.
        for (int row = 1; row < GameConstants.cellCount; row++) {
            for (int col = 0; col < GameConstants.columnCount; col++) {
                Square cell = this.board.getCell(col, row);
                Gem block = cell.piece;
                if (block != null) {
                    if (!block.isPicked()) {
                        settleCell(cell, true);
                    }
                    if (!block.isPicked()) { // The piece did not start falling in settleCell.
                        // Gems that stay put are shown at full scale.
                        cell.piece.setSmoothScale(1);
                    }
                }
            }
        }

        // Refill: find the highest enabled row, walk down past disabled and empty cells to the
        // first occupied one, and spawn a gem in every enabled cell above it up to the top.
        // Example: top enabled row 7, pieces only up to row 4, so gems go to rows 5, 6 and 7.
        for (int col = 0; col < GameConstants.columnCount; col++) {
            int row = GameConstants.cellCount - 1;
            while (row >= 0 && !this.board.getCell(col, row).enabled) {
                row--;
            }
            if (row >= 0) {
                int emptyTop = row;
                while (row >= 0) {
                    Square cell = this.board.getCell(col, row);
                    if (!cell.enabled || (cell.piece == null && isEmptyCell(cell))) {
                        row--;
                        continue;
                    }
                    break;
                }
                int r = row + 1;
                while (r <= emptyTop) {
                    Square cur = this.board.getCell(col, r);
                    if (cur.enabled) {
                        Gem block = this.board.spawnGem(col, r);
                        GameBoard scene = GameBoard.getInstance();
                        MoveFinder selector = scene.selector;
                        // When the move finder reports no type with three, the new gem takes the
                        // first type index whose count is 2, else the first whose count is 1;
                        // otherwise spawnGem's colour is kept.
                        if (!selector.hasTypeWithThree()) {
                            int[] counts = selector.typeCounts;
                            boolean typeSet = false;
                            for (int i = 0; i < counts.length; i++) {
                                if (counts[i] == 2) {
                                    block.setColorIndex(i);
                                    typeSet = true;
                                    break;
                                }
                            }
                            if (!typeSet) {
                                int k;
                                for (k = 0; k < counts.length; k++) {
                                    if (counts[k] == 1) {
                                        block.setColorIndex(k);
                                        break;
                                    }
                                }
                            }
                        }
                        block.setX(cur.getX());
                        // Starts at the column top but above every gem already in the column,
                        // including gems spawned earlier in this loop once attachTo has placed
                        // them, so new gems queue one cellSize apart. Example: a spawn sitting at
                        // columnTop puts the next one at columnTop + cellSize.
                        float spawnY = this.columnTop[col];
                        for (int k = 0; k < GameConstants.cellCount; k++) {
                            Square tile = this.board.grid.tiles[col][k];
                            Gem obstacle = tile.piece;
                            if (obstacle != null) {
                                spawnY = Math.max(spawnY, obstacle.getY() + GameConstants.cellSize);
                            }
                        }
                        block.setY(spawnY);
                        // Pool capacity is 100; the state starts at rest with its path ending at
                        // the spawn cell.
                        this.fallStates[r][col] = (FallState) Pools.get(FallState.class, 100).obtain();
                        this.fallStates[r][col].bind(this.board, block, 0);
                        this.fallStates[r][col].attachTo(col, r);
                        // Only a negative speed is copied, from the state below, below-left or
                        // below-right in that order, so a new gem joins a falling chain at its
                        // speed instead of from rest.
                        if (r > 0 && this.fallStates[r-1][col] != null && this.fallStates[r-1][col].fallSpeed < 0) {
                            this.fallStates[r][col].fallSpeed = this.fallStates[r-1][col].fallSpeed;
                        } else if (r > 0 && col > 0 && this.fallStates[r-1][col-1] != null && this.fallStates[r-1][col-1].fallSpeed < 0) {
                            this.fallStates[r][col].fallSpeed = this.fallStates[r-1][col-1].fallSpeed;
                        } else if (r > 0 && col < GameConstants.columnCount - 1 && this.fallStates[r-1][col+1] != null && this.fallStates[r-1][col+1].fallSpeed < 0) {
                            this.fallStates[r][col].fallSpeed = this.fallStates[r-1][col+1].fallSpeed;
                        }
                    }
                    r++;
                }
            }
        }

        // Stepping after planning lets gems spawned or redirected this frame move in the same
        // frame.
        for (FallState[] row : this.fallStates) {
            for (FallState fallState : row) {
                if (fallState != null) {
                    fallState.step(dt);
                }
            }
        }
    }

    @Override
    public boolean isOffscreen(Gem piece) {
        // True for any positive scale; step sets scale 0 while a gem is at or above its column
        // top.
        return piece.scale > 0.0f;
    }

    @Override
    public void bounceGems(float x, float y) {
        // An x outside the grid's columns does nothing. Otherwise the column and its existing
        // neighbours are kicked, then all states step once with a 1/60 timestep so the kick shows
        // at once.
        int mainCol = BoardGrid.worldToColumn(x);
        if (mainCol >= 0 && mainCol < GameConstants.columnCount) {
            if (mainCol > 0) {
                spawnStatesInColumn(mainCol - 1, x, y);
            }
            spawnStatesInColumn(mainCol, x, y);
            if (mainCol < GameConstants.columnCount - 1) {
                spawnStatesInColumn(mainCol + 1, x, y);
            }
            for (FallState[] stateRow : this.fallStates) {
                for (FallState fallState : stateRow) {
                    if (fallState != null) {
                        fallState.step(1.0f / 60.0f);
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        pruneStates();
    }

    @Override
    public Gem findMatchingGem(List<Integer> cols, float dt) {
        // Scans rows bottom-up and, within a row, columns in the given order. Returns the first
        // gem that is not exiting, has gemType 0 and whose Y, offset by the negated displacement
        // of one dt step when falling, is at or above its column top; null if none. A falling gem
        // needs a state in its cell's slot.
        for (int row = 0; row < GameConstants.cellCount; row++) {
            for (int col : cols) {
                Square tile = this.board.getCell(col, row);
                Gem piece = tile.piece;
                if (piece != null && !piece.isExiting()) {
                    float yOffset = 0.0f;
                    if (piece.isPicked()) {
                        yOffset = -1.0f * StringUtils.displacement(this.fallStates[row][col].fallSpeed, GameConstants.originX, dt);
                    }
                    if (piece.getY() + yOffset >= this.columnTop[col] && piece.gemType == 0) {
                        return piece;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A falling gem keeps its state, re-pointed to the new cell and appended to its path; a
     * resting gem gets a fresh pooled state at rest. attachTo empties the gem's previous cell
     * either way.
     */
    public final void moveState(Gem block, int fromRow, int fromCol, int toRow, int toCol) {
        if (block.isPicked()) {
            this.fallStates[fromRow][fromCol].attachTo(toCol, toRow);
            this.fallStates[toRow][toCol] = this.fallStates[fromRow][fromCol];
            this.fallStates[fromRow][fromCol] = null;
        } else {
            this.fallStates[toRow][toCol] = (FallState) Pools.get(FallState.class, 100).obtain();
            this.fallStates[toRow][toCol].bind(this.board, block, 0);
            this.fallStates[toRow][toCol].attachTo(toCol, toRow);
        }
    }

    /**
     * Keeps states whose gem is falling or null and clears the slots of the rest.
     */
    public final void pruneStates() {
        for (int row = 0; row < GameConstants.cellCount; row++) {
            for (int col = 0; col < GameConstants.columnCount; col++) {
                FallState slot = this.fallStates[row][col];
                if (slot != null) {
                    Gem block = slot.block;
                    if (block == null || block.isPicked()) {
                        continue;
                    }
                    this.fallStates[row][col] = null;
                }
            }
        }
    }

    public final void spawnStatesInColumn(int column, float x, float y) {
        int originColumn = BoardGrid.worldToColumn(x);
        int distance = Math.abs(originColumn - column);
        // Only gems above half a cell below the kick point are affected.
        float minY = y - GameConstants.cellSize / 2.0f;
        int active = 0;

        for (int row = 0; row < GameConstants.cellCount; row++) {
            Square cell;
            Gem block;
            cell = this.board.grid.tiles[column][row];
            block = cell.piece;

            // Upper bound for kicked gems: three cells above minY, raised a cell per gem already
            // kicked in this column and lowered half a cell per column of distance. Example: a
            // neighbour column after two kicks gives minY + 3cs + 2cs - 0.5cs = minY + 4.5cs.
            float sway = GameConstants.cellSize * 3.0f + minY + active * GameConstants.cellSize
                - GameConstants.cellSize / 2.0f * distance;

            if (block != null && block.isNotDisabled() && block.getY() > minY && block.getY() < sway) {
                active++;
                FallState state = this.fallStates[row][column];
                if (state == null) {
                    state = (this.fallStates[row][column] = (FallState) Pools.get(FallState.class, 100).obtain());
                    state.bind(this.board, block, 0);
                    state.attachTo(column, row);
                }
                // Speed grows with the square root of the gem's depth below sway, so lower gems
                // are kicked harder; it replaces only a smaller speed, so a second kick never
                // lowers it.
                float bounce = (float) Math.sqrt((sway - state.block.getY()) * -1.5f * GameConstants.originX);
                if (state.fallSpeed < bounce) {
                    state.block.setHovered(true);
                    state.fallSpeed = bounce;
                }
            } else if (block != null && block.getY() > minY && !block.isPicked()) {
                if (this.fallStates[row][column] == null) {
                    this.fallStates[row][column] = (FallState) Pools.get(FallState.class, 100).obtain();
                    this.fallStates[row][column].bind(this.board, block, 0);
                }
                this.fallStates[row][column].attachTo(column, row);
                block.setHovered(true);
            }
        }
    }

    public final void settleCell(Square cell, boolean apply) {
        // Only a free cell with an enabled gem moves; a free cell must hold a piece, since
        // cell.piece is read unguarded.
        if (!cell.isFree() || !cell.piece.isNotDisabled()) {
            return;
        }

        // Disabled cells below are skipped, so gems fall through holes in the layout.
        Square below = cell.getBelow();
        while (below != null && !below.enabled) {
            below = below.getBelow();
        }

        if (isEmptyCell(below)) {
            Square landing = below;
            // Keeps going through consecutive empty cells so the gem targets the lowest one in a
            // single path entry. Example: rows 3, 2 and 1 empty below a gem in row 4, row 0
            // occupied, so landing is row 1.
            Square next = landing.getBelow();
            while (next != null && isEmptyCell(next)) {
                landing = next;
                next = landing.getBelow();
            }

            // A resting gem gets a new state at rest; a falling gem's state moves from its current
            // slot to the landing slot and gains the landing cell as a waypoint.
            if (!cell.piece.isPicked()) {
                this.fallStates[landing.row][landing.column] = (FallState) Pools.get(FallState.class, 100).obtain();
                this.fallStates[landing.row][landing.column].bind(this.board, cell.piece, 0);
                this.fallStates[landing.row][landing.column].attachTo(landing.column, landing.row);
            } else {
                this.fallStates[cell.row][cell.column].attachTo(landing.column, landing.row);
                this.fallStates[landing.row][landing.column] = this.fallStates[cell.row][cell.column];
                this.fallStates[cell.row][cell.column] = null;
            }

            // Fails fast if no state ended up in the landing slot.
            Objects.requireNonNull(this.fallStates[landing.row][landing.column]);
        } else if (this.crossFall && apply) {
            // Slide diagonally only when everything below is resting.
            Square checkBelow = cell.getBelow();
            boolean blocked = false;

            while (checkBelow != null && !blocked) {
                // Stops at the first cell that cannot hold a gem or is not idle; blocked turns
                // true if an idle holding cell before it has no gem, or one that is exiting or
                // falling.
                if (!(checkBelow.enabled && Square.holdsGem(checkBelow.state)) || !Square.isIdleState(checkBelow.state)) {
                    break;
                }
                Gem belowPiece = checkBelow.piece;
                blocked = belowPiece == null || belowPiece.isExiting() || belowPiece.isPicked();
                checkBelow = checkBelow.getBelow();
            }

            if (blocked) {
                return;
            }

            int col = cell.column;
            int row = cell.row;

            if (row <= 0) {
                return;
            }

            // Down-left is tried before down-right.
            if (col > 0 && canMoveTo(cell.piece, row - 1, col - 1)) {
                moveState(cell.piece, row, col, row - 1, col - 1);
            } else if (col < GameConstants.columnCount - 1 && canMoveTo(cell.piece, row - 1, col + 1)) {
                moveState(cell.piece, row, col, row - 1, col + 1);
            }
        }
    }

    /**
     * The target must be actable, free and empty. Disabled cells above it are skipped. The first
     * enabled cell above that cannot hold or pass a gem caps the scan; reaching the top edge, or finding
     * a piece before the cap, rejects the move.
     */
    public final boolean canMoveTo(Gem block, int row, int col) {
        Square[][] tiles = this.board.grid.tiles;
        Square target = tiles[col][row];
        if (!target.canAct() || !target.isFree() || target.piece != null) {
            return false;
        }

        // The target must sit under a capping cell with no piece waiting above it.
        Square scan = target.getAbove();
        boolean blocked = false;
        while (scan != null && !blocked) {
            if (!scan.enabled) {
                scan = scan.getAbove();
                continue;
            }
            if (!Square.holdsGem(scan.state) || !Square.isIdleState(scan.state)) {
                break;
            }
            blocked = scan.piece != null;
            scan = scan.getAbove();
        }

        if (scan == null || blocked) {
            return false;
        }

        // Rejects the move while any falling gem below the target still has its top edge (Y +
        // cellSize) above this gem's Y, so a diagonal slide cannot overlap it.
        Square down = target.getBelow();
        boolean closeMatch = false;
        while (down != null && !closeMatch) {

            closeMatch = down.piece != null && down.piece.isPicked()
                    && down.piece.getY() + GameConstants.cellSize > block.getY();

            down = down.getBelow();
        }

        return !closeMatch;
    }

    @Override
    public void init() {
        pruneStates();
        Preferences prefs = MatchThreeGame.getCacheMap();
        this.crossFall = prefs.getBoolean("ENABLED_FALL_WITH_CROSS", false);
        // Example: top enabled row 7 gives columnTop 8 × cellSize; a column with no enabled cell
        // keeps 0.
        for (int col = 0; col < GameConstants.columnCount; col++) {
            this.columnTop[col] = 0.0f;
            int row = GameConstants.cellCount - 1;
            while (row >= 0) {
                if (this.board.getCell(col, row).enabled) {
                    this.columnTop[col] = GameConstants.cellSize * (row + 1);
                    break;
                }
                row--;
            }
        }
    }

    /**
     * Path entry naming one cell a falling gem must reach.
     */
    public static class CellEntry extends PoolNode {
        public Square cell;
    }

    /**
     * Per-gem motion: the gem, its vertical speed and a FIFO path whose head is the next cell to
     * reach. drifting marks a horizontal slide toward the head cell; driftDir 1 moves toward lower
     * x, -1 toward higher x.
     */
    public static class FallState {
        public GameBoard board;
        public Gem block;
        public float fallSpeed;
        public boolean drifting;
        public NodeList<CellEntry> cells = new NodeList<>();
        public int driftDir;

        /**
         * Called on every object obtained from the pool, before attachTo.
         */
        public void bind(GameBoard board, Gem block, float speed) {
            this.board = board;
            this.block = block;
            this.fallSpeed = speed;
        }

        public void attachTo(int col, int row) {
            Square previous = this.block.data;
            Square dest = this.board.grid.tiles[col][row];

            if (previous != null) {
                previous.setPiece(null);
            }
            if (!this.block.isPicked()) {
                this.block.setHovered(true);
            }
            dest.setPiece(this.block);

            CellEntry entry = new CellEntry();
            entry.cell = dest;

            int pathLen = 0;
            // Counts entries by walking from head along prev links; drift is set here only for the
            // first entry, and step sets it for later legs as each waypoint is reached.
            for (PoolNode cur = this.cells.head; cur != null; cur = cur.prev) {
                pathLen++;
            }
            if (pathLen == 0) {
                // Example: moving from column 3 to column 4 gives driftDir -1; from 4 to 3 gives
                // 1.
                this.drifting = previous != null && previous.column != dest.column;
                if (this.drifting) {
                    if (previous.column < dest.column) {
                        this.driftDir = -1;
                    } else {
                        this.driftDir = 1;
                    }
                }
            }
            this.cells.add(entry);
        }

        public void step(float dt) {
            // Motion runs only for falling gems and positive dt; the clipping at the end runs
            // regardless.
            if (this.block.isPicked() && dt > 0) {
                // dy is this step's vertical displacement; the speed then gains originX × dt,
                // bounded by max() with fastSpeed, or slowSpeed while drifting.
                float dy = StringUtils.displacement(this.fallSpeed, GameConstants.originX, dt);

                if (!this.drifting) {
                    this.block.moveBy(0, dy);
                    this.fallSpeed = Math.max(this.fallSpeed + GameConstants.originX * dt,
                        FallManager.fastSpeed);
                } else {
                    this.fallSpeed = Math.max(this.fallSpeed +
                        GameConstants.originX * dt, FallManager.slowSpeed);
                    this.block.moveBy(0, dy);
                    // Horizontal travel equals the vertical distance, so a drifting gem moves
                    // diagonally, clamped at the head cell's x.
                    if (dy < 0) {
                        dy = -dy;
                    }
                    if (this.driftDir >= 0) {
                        this.block.setX(Math.max(this.cells.head.cell.getX(), this.block.getX() - dy));
                    } else {
                        this.block.setX(Math.min(this.cells.head.cell.getX(), this.block.getX() + dy));
                    }
                }

                // Arrival is within one unit above the head cell's Y.
                if (this.block.getY() < this.cells.head.cell.getY() + 1.0f) {
                    CellEntry prev = this.cells.removeFirst();
                    FallManager owner = (FallManager) this.board.fallStrategy;
                    Square current = this.block.data;
                    // settleCell may append another waypoint to this same state, so the remaining
                    // path is counted only afterwards.
                    if (current != null) {
                        owner.settleCell(current, true);
                    }

                    int queueLen = 0;
                    for (PoolNode n = this.cells.head; n != null; n = n.prev) {
                        queueLen++;
                    }

                    if (queueLen == 0) {
                        // With no cell assigned, the state is found in the grid, cleared and
                        // returned to the pool.
                        if (this.block.data == null) {
                            for (int row = 0; row < GameConstants.cellCount; row++) {
                                for (int col = 0; col < GameConstants.columnCount; col++) {
                                    if (owner.fallStates[row][col] == this) {
                                        owner.fallStates[row][col] = null;
                                        Pools.free(this);
                                        return;
                                    }
                                }
                            }
                            return;
                        }

                        // Final landing: snap to the cell, stop, and apply a squash to the gem's
                        // grow values, smaller when the cell below is locked.
                        this.block.setY(this.block.data.getY());
                        if (this.drifting) {
                            this.block.setX(this.block.data.getX());
                        }
                        this.block.setHovered(false);
                        this.fallSpeed = 0f;

                        // growY and growX change by 2 when the cell below is picked, otherwise by 4.
                        if (this.block.data.getBelow() != null && this.block.data.getBelow().isLocked()) {
                            Gem actor = this.block;
                            actor.growY -= 2f;
                            actor.growX += 2f;
                        } else {
                            Gem actor = this.block;
                            actor.growY -= 4f;
                            actor.growX += 4f;
                        }

                        // Clears the slot looked up by the gem's column and row, then returns this
                        // object to the pool.
                        owner.fallStates[this.block.getColumn()][this.block.getRow()] = null;
                        Pools.free(this);
                    } else {
                        Square nextCell = this.cells.head.cell;
                        // Drift for the next leg comes from the columns of the reached and next
                        // cells.
                        this.drifting = prev.cell.column != nextCell.column;
                        if (this.drifting) {
                            if (prev.cell.column < nextCell.column) {
                                this.driftDir = -1;
                            } else {
                                this.driftDir = 1;
                            }
                        }
                    }
                } else if (this.block.getColumn() > 0) {
                    FallManager owner = (FallManager) this.board.fallStrategy;
                    FallState leftCell = null;
                    // Scans the first index downward from the gem's column until a state is found.
                    for (int c = this.block.getColumn(); leftCell == null && c > 0; ) {
                        c--;
                        leftCell = owner.fallStates[c][this.block.getRow()];
                    }

                    FallState upLeft = this.block.getRow() > 0
                        ? owner.fallStates[this.block.getColumn() - 1][this.block.getRow() - 1]
                        : null;
                    FallState upRight = this.block.getRow() < GameConstants.columnCount - 1
                        ? owner.fallStates[this.block.getColumn() - 1][this.block.getRow() + 1]
                        : null;

                    if (!this.drifting) {
                        // A gem that has sunk within one cellSize of the found state's gem is
                        // lifted to exactly one cellSize above it and takes that gem's speed.
                        if (leftCell != null && this.block.getY() < leftCell.block.getY() + GameConstants.cellSize) {
                            this.block.setY(leftCell.block.getY() + GameConstants.cellSize);
                            this.fallSpeed = leftCell.fallSpeed;
                        }
                        // Diagonal states push only when drifting in the tested direction: upLeft
                        // with driftDir > 0, upRight with driftDir < 0.
                        if (upLeft != null && upLeft.drifting && upLeft.driftDir > 0 &&
                            this.block.getY() < upLeft.block.getY() + GameConstants.cellSize) {
                            this.block.setY(upLeft.block.getY() + GameConstants.cellSize);
                            this.fallSpeed = upLeft.fallSpeed;
                        }
                        if (upRight != null && upRight.drifting && upRight.driftDir < 0 &&
                            this.block.getY() < upRight.block.getY() + GameConstants.cellSize) {
                            this.block.setY(upRight.block.getY() + GameConstants.cellSize);
                            this.fallSpeed = upRight.fallSpeed;
                        }
                    } else {
                        if (leftCell != null && this.block.getY() < leftCell.block.getY() + GameConstants.cellSize) {
                            this.block.setY(leftCell.block.getY() + GameConstants.cellSize);
                            this.fallSpeed = leftCell.fallSpeed;
                        }
                        // While drifting, spacing is kept on both axes, one cellSize vertically
                        // and horizontally from the matching diagonal state.
                        if (this.driftDir > 0) {
                            if (upLeft != null && upLeft.driftDir > 0) {
                                if (this.block.getY() < upLeft.block.getY() + GameConstants.cellSize) {
                                    this.block.setY(upLeft.block.getY() + GameConstants.cellSize);
                                    this.fallSpeed = upLeft.fallSpeed;
                                }
                                if (this.block.getX() < upLeft.block.getX() + GameConstants.cellSize) {
                                    this.block.setX(upLeft.block.getX() + GameConstants.cellSize);
                                    this.fallSpeed = upLeft.fallSpeed;
                                }
                            }
                        } else {
                            if (upRight != null && upRight.driftDir < 0) {
                                if (this.block.getY() < upRight.block.getY() + GameConstants.cellSize) {
                                    this.block.setY(upRight.block.getY() + GameConstants.cellSize);
                                    this.fallSpeed = upRight.fallSpeed;
                                }
                                if (this.block.getX() > upRight.block.getX() - GameConstants.cellSize) {
                                    this.block.setX(upRight.block.getX() - GameConstants.cellSize);
                                    this.fallSpeed = upRight.fallSpeed;
                                }
                            }
                        }
                    }
                }
            }

            // Scales gems in as they pass below the column top: 0 at or above it, rising linearly
            // to 1 at one cellSize below. Example: a gem a quarter cell below columnTop gets scale
            // 0.25.
            if (this.block.data != null) {
                float clipTop = this.block.getY() -
                    ((FallManager) this.board.fallStrategy).columnTop[this.block.data.column];
                if (clipTop >= 0.0f) {
                    this.block.setSmoothScale(0.0f);
                } else {
                    float frac = -clipTop / GameConstants.cellSize;
                    if (frac > 1.0f) {
                        frac = 1.0f;
                    }
                    this.block.setSmoothScale(frac);
                }
            }
        }
    }
}
