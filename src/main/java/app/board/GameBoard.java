/*
 * Holds the match-three playing field as a scene2d group. It stacks the board's visual layers and
 * owns the helpers that resolve matches, falls, shuffles and hints, driving them once per frame
 * from act. Swap requests enter through trySwap and wait in the input queue. Each frame act takes
 * at most one, which processAction turns either into a special-gem combination with effects and
 * score, or into an animated two-gem swap. act then advances the fall strategy, eases gem offsets
 * and sizes, shakes the group around its target position, spawns queued gem types, resolves
 * matches and recomputes run highlighting. A single instance is kept in a static field, and reset
 * drains the queues and pools and blanks every square so play can start again.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import app.board.view.BoardGroup;
import app.board.view.BoardRenderer;
import app.board.view.BoardElement;
import app.board.view.CellLayer;
import app.board.view.EffectLayer;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.CellGroup;
import app.game.board.effect.Gem;
import app.board.effect.TileWave;
import app.game.board.effect.anim.PooledAnimation;
import app.board2.SetPool;
import app.board2.MatchResolver;
import app.board2.MatchState;
import app.board2.MoveFinder;
import app.board2.PairFlipper;
import app.board2.ActionScheduler;
import app.board2.BoardLogic;
import app.board2.FallManager;
import app.board2.GemColumnManager;
import app.board2.TileColumns;
import app.board2.ModelHolder;
import app.board2.HintFinder;
import app.board2.BoardShuffler;
import app.game.play.grid.WallGridActor;
import game.ui.effects.EffectSpawner;
import app.effects.TextureHolder;
import app.effects.ActorPool;
import app.effects.pool.PooledEffect;
import app.battle.sparks.SparkEffects;
import app.tile.effect.FusionEffect;
import app.game.animation.listener.AnimationFactory;
import app.scoring.ScoreRules;
import app.game.MatchThreeGame;
import app.game.GameConstants;
import app.sound.playback.GameResetter;
import app.sound.playback.SoundBank;
import app.network2.IdPool;
import app.ui.effects.BackdropImage;
import app.game.play.level.LevelState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Implements the input-side board interface by mapping its calls onto the cursor and the
 * scheduled-action queue. The group is made untouchable, so neither it nor its children receive
 * touch events; input reaches the board only through these methods.
 */
public class GameBoard extends Group implements app.board.input.BoardGrid {
    /**
     * When true, shakeStrength survives frames in which the overlay is visible; when false, act
     * zeroes it during those frames.
     */
    public boolean shaking;
    /**
     * Horizontal shake amplitude. startShake adds to it and applyCameraShake multiplies it by
     * shakeDecay each frame, so repeated shakes stack and then fade.
     */
    public float shakeStrength;
    public float shakeStrengthY;
    /**
     * Scales the spring pull toward the target position. startShake sets it to 1, and
     * applyCameraShake halves it on each frame in which the group would leave the 15-unit box.
     */
    public float moveSpeed;
    public float shakeDecay;
    /**
     * Rest position of the group. The shake springs back toward it and reset snaps the group onto
     * it.
     */
    public float targetX;
    public float targetY;
    /**
     * Per-frame shake velocity, decayed by fadeRate and cleared by reset.
     */
    public float velocityX;
    public float velocityY;
    /**
     * Set by every constructor call, so the newest board replaces any earlier one. getInstance
     * creates a board only when none exists.
     */
    public static GameBoard instance;
    public final BoardGrid grid;
    public final GridOverlay cellMatcher;
    public final TextureHolder particles;
    public final CellGroup gemSelection;
    public final CellLayer gridBorder;
    public final WallGridActor cellMask;
    public final SelectionMarker cursor;
    public final HintActor animator;
    public final ActorPool effects;
    public BoardRenderer backdrop;
    public final BackdropImage overlay;
    public final IdPool idleTimer;
    public final BoardGroup shuffler;
    public final ActionScheduler inputHandler;
    public final MatchResolver matchChecker;
    public BoardLogic fallStrategy;
    public final TileColumns swapQueue;
    public final ModelHolder gemRefresher;
    public final MatchState validMoves;
    public final MoveFinder selector;
    public final BoardShuffler shuffleSolver;
    public final HintFinder levelFinisher;
    /**
     * Reused buffer for pickRandomGem, sized for every cell so it does not regrow; its contents
     * are overwritten on each call.
     */
    public ArrayList<Gem> candidates;
    /**
     * While this timer is in use, isStable reports the board as not stable; reset clears it.
     */
    public IdPool comboTimer;

    /**
     * Actors are added in drawing order, so later layers such as the cursor, hint and overlay draw
     * above the grid and gem layers. reset runs last because it touches the cursor, hint actor,
     * pools and squares created above.
     */
    public GameBoard() {
        instance = this;
        setSize(GameConstants.gridSize, GameConstants.gridSize);
        setTouchable(Touchable.disabled);
        addActor(backdrop = new BoardRenderer(this));
        addActor(new EffectLayer(this));
        addActor(grid = new BoardGrid(this));
        addActor(cellMatcher = new GridOverlay(grid));
        addActor(particles = new TextureHolder());
        addActor(gemSelection = new CellGroup(this));
        addActor(gridBorder = new CellLayer(grid));
        addActor(cellMask = new WallGridActor());
        addActor(cursor = new SelectionMarker(this));
        addActor(animator = new HintActor());
        addActor(effects = new ActorPool());
        overlay = new BackdropImage(0.7f);
        // The overlay's region is looked up from the atlas only when soundEnabled is set.
        if (GameConstants.soundEnabled) {
            overlay.region = GameResetter.primaryAtlas.findRegion("white");
        }
        idleTimer = new IdPool();
        addActor(overlay);
        // gemSelection.bottomLayer is added after the overlay, so it draws above the overlay.
        addActor(gemSelection.bottomLayer);
        addActor(shuffler = new BoardGroup(grid));
        inputHandler = new ActionScheduler(grid, cellMask);
        matchChecker = new MatchResolver(grid);
        // The same cached flag is read again in reset, which swaps the strategy when the flag has
        // changed since construction.
        if (MatchThreeGame.getCacheMap().getBoolean("ENABLED_NEW_FALL_VERSION", false)) {
            fallStrategy = new FallManager(this);
        } else {
            fallStrategy = new GemColumnManager(this);
        }
        swapQueue = new TileColumns(this);
        gemRefresher = new ModelHolder(grid);
        validMoves = new MatchState(grid);
        selector = new MoveFinder(grid, cellMask);
        shuffleSolver = new BoardShuffler(this, selector);
        levelFinisher = new HintFinder(this);
        candidates = new ArrayList<>(GameConstants.columnCount * GameConstants.cellCount);
        comboTimer = new IdPool();
        reset();
    }

    /**
     * A square can take part in a match only when it exists, is active and holds a piece that
     * BoardEffects treats as free. A null square returns false instead of throwing.
     */
    public static boolean isMatchable(Square square) {
        return square != null && square.isActive() && BoardEffects.isFreeTile(square.piece);
    }

    /**
     * Requires a non-null square. A square in its idle state still fails when it is empty or when
     * its piece is being removed.
     */
    public static boolean isGemIdle(Square square) {
        return square.isIdleState() && (square.piece != null && square.piece.isNotRemoved());
    }

    /**
     * Creates the board on first use. Because the constructor stores itself in instance, any later
     * direct construction replaces the board returned here.
     */
    public static GameBoard getInstance() {
        if (instance == null) {
            instance = new GameBoard();
        }
        return instance;
    }

    /**
     * Chooses among plain gems (gemType 0) that are not exiting; with idleOnly set, the square
     * must also be idle. Returns null when no gem qualifies. The index comes from the game's
     * scheduler, bounded by size - 1.
     */
    public Gem pickRandomGem(boolean idleOnly) {
        candidates.clear();
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                Gem gem = getCell(col, row).piece;
                if (gem != null && (gem.gemType == 0) && (!idleOnly || isGemIdle(getCell(col, row))) && !gem.isExiting()) {
                    candidates.add(gem);
                }
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        int index = MatchThreeGame.scheduler.nextIntUpTo(candidates.size() - 1);
        return candidates.get(index);
    }

    public boolean isOverlayVisible() {
        return overlay.isVisible();
    }

    /**
     * Does a full scan on each call. It checks for any locked square or removing gem, then the
     * combo timer, then searches for a run of three same-colored matchable squares, and finally
     * checks the overlay.
     */
    public boolean isStable() {
        // the board is stable when no cell is locked, no gem is being removed and no match is left
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                Gem gem = getCell(col, row).piece;
                if (getCell(col, row).isLocked() || gem != null && !gem.isNotRemoved()) {
                    return false;
                }
            }
        }
        if (comboTimer.isInUse()) {
            return false;
        }
        MatchResolver resolver = matchChecker;
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                // The matchable grid is rebuilt on each call, so a result from an earlier frame
                // cannot leak in.
                resolver.matched[col][row] = isMatchable(resolver.board.getCell(col, row));
            }
        }
        boolean matchFound = false;
        columns:
        for (int col = 0; col < GameConstants.columnCount; col++) {
            int row = 0;
            // A run of three must start at row 5 or lower to fit in rows 0 to 7, so these literal
            // bounds assume an 8-row board. The inner loop leaves row at the first cell that broke
            // the run, and the outer loop restarts there. Example: the same color at rows 2, 3 and
            // 4 gives run 3 and ends the search; a different color at row 3 restarts counting from
            // row 3.
            while (row <= 5) {
                if (resolver.matched[col][row]) {
                    int color = resolver.board.getCell(col, row).piece.color;
                    int run = 1;
                    while (++row < 8 && resolver.matched[col][row] && resolver.board.getCell(col, row).piece.color == color) {
                        run++;
                    }
                    if (run >= 3) {
                        matchFound = true;
                        break columns;
                    }
                } else {
                    row++;
                }
            }
        }
        // Rows are scanned the same way, and only when no vertical run was found.
        if (!matchFound) {
            rows:
            for (int row = 0; row < GameConstants.cellCount; row++) {
                int col = 0;
                while (col <= 5) {
                    if (resolver.matched[col][row]) {
                        int color = resolver.board.getCell(col, row).piece.color;
                        int run = 1;
                        while (++col < 8 && resolver.matched[col][row] && resolver.board.getCell(col, row).piece.color == color) {
                            run++;
                        }
                        if (run >= 3) {
                            matchFound = true;
                            break rows;
                        }
                    } else {
                        col++;
                    }
                }
            }
        }
        // A visible overlay also counts as unstable, even when no match is left.
        return !matchFound && !isOverlayVisible();
    }

    /**
     * Starts a one-off shake that fades with the default decay; the strength adds to any shake
     * still running.
     */
    public void shake(float strength) {
        startShake(strength, false, GameConstants.shakeDecay);
    }

    /**
     * Adds strength to both axes instead of replacing it. Resetting moveSpeed lets a spring slowed
     * by earlier clamping pull at full rate again.
     */
    public void startShake(float strength, boolean shaking, float shakeDecay) {
        this.shaking = shaking;
        this.shakeDecay = shakeDecay;
        this.shakeStrength += strength;
        this.shakeStrengthY += strength;
        moveSpeed = 1.0f;
    }

    /**
     * Returns true only when a new arrangement was applied. With removeTypeGems, a layout is kept
     * only if it has no ready match and offers a move. Without it, a layout is kept if it has
     * either a match or a move. Only basic gems on active squares are moved; other pieces stay
     * where they are.
     */
    public boolean shuffleBoard(boolean removeTypeGems) {
        // Where no arrangement of the pieces gives a move, shuffling cannot help.
        if (!selector.hasPossibleMove()) {
            return false;
        }
        BoardShuffler solver = shuffleSolver;
        // Marks the squares that hold shufflable gems. These same squares receive the shuffled
        // gems, so the number of marks equals the list size and the layout loop never reads past
        // the list.
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.columnCount; row++) {
                Gem gem = solver.board.getCell(col, row).piece;
                solver.swapMask[col][row] = false;
                solver.removeMask[col][row] = false;
                if (gem != null && BoardEffects.isBasicType(gem) && solver.board.getCell(col, row).isActive()) {
                    solver.removeMask[col][row] = true;
                    solver.pieceList.add(gem);
                }
            }
        }
        // At most 1000 permutations are tried. On failure the squares are not touched and false is
        // returned.
        int attempts = 0;
        boolean moveFound;
        do {
            // The scheduler serves as the Random source, so shuffles follow the game's random
            // sequence.
            Collections.shuffle(solver.pieceList, MatchThreeGame.scheduler);
            int index = 0;
            for (int col = 0; col < GameConstants.columnCount; col++) {
                for (int row = 0; row < GameConstants.cellCount; row++) {
                    Gem[][] layout = solver.pieceCollection;
                    layout[col][row] = null;
                    if (solver.removeMask[col][row]) {
                        layout[col][row] = solver.pieceList.get(index);
                        index++;
                    }
                }
            }
            // Example: a layout that has both a match and a move is rejected when removeTypeGems
            // is true and accepted when it is false.
            if (removeTypeGems ? solver.hasMatchOnGrid() || !solver.moveFinder.checkCandidates(solver.pieceCollection)
                    : !solver.hasMatchOnGrid() && !solver.moveFinder.checkCandidates(solver.pieceCollection)) {
                moveFound = false;
            } else {
                moveFound = true;
            }
            attempts++;
        } while (!moveFound && attempts < 1000L);
        // The list is emptied whether or not a layout was found, ready for the next call.
        solver.pieceList.clear();
        if (moveFound) {
            for (int col = 0; col < GameConstants.columnCount; col++) {
                for (int row = 0; row < GameConstants.cellCount; row++) {
                    Square square = solver.board.getCell(col, row);
                    Gem[][] layout = solver.pieceCollection;
                    Gem gem = layout[col][row];
                    // Each layout slot is cleared as it is read, leaving pieceCollection empty for
                    // the next call.
                    layout[col][row] = null;
                    Interpolation.Swing interpolation = new Interpolation.Swing(0.5F);
                    if (gem != null) {
                        // The gem is assigned to its new square at once. It then slides from its
                        // old position to the square over one second on a swing curve, after which
                        // ShuffleAction runs.
                        square.setPiece(gem);
                        gem.animating = false;
                        gem.setSelected(true);
                        gem.addAction(Actions.sequence(Actions.moveTo(square.getX(), square.getY(), 1.0F, interpolation), solver.new ShuffleAction(),
                                Actions.run(() -> { })));
                    }
                }
            }
            // Any selection or hint refers to the old layout, so both are dropped.
            cursor.clearSelection();
            animator.detachTarget();
            return true;
        }
        return false;
    }

    /**
     * Bounds check against the configured column and cell counts; unlike getCell, it never throws.
     */
    public boolean isValidCell(int x, int y) {
        return x >= 0 && x < GameConstants.columnCount && y >= 0 && y < GameConstants.cellCount;
    }

    /**
     * Runs one frame. When the board is hidden, nothing advances, including child actions, queued
     * swaps and the hint refresh.
     */
    @Override
    public void act(float delta) {
        if (!isVisible()) {
            return;
        }
        // Only one queued swap is handled per frame. It is returned to the pool after processing,
        // whether or not it was applied.
        ActionScheduler.ScheduledAction action = (ActionScheduler.ScheduledAction) inputHandler.pool.removeFirst();
        if (action != null) {
            processAction(action);
            Pools.free(action);
        }
        super.act(delta);
        // Gem.moving is a shared static flag. It is true only during frames in which the overlay
        // is hidden and gems are advancing.
        Gem.moving = false;
        if (!isOverlayVisible()) {
            Gem.moving = true;
            fallStrategy.update(delta);
            animateGemsTowardsTarget(gemRefresher.model, delta);
            if (GameConstants.soundEnabled) {
                updateGemAnimationDuration();
            }
        } else {
            // While the overlay is visible, the horizontal shake is dropped unless a sustained
            // shake was requested; shakeStrengthY is not touched here.
            if (!shaking) {
                shakeStrength = 0;
            }
        }
        if (GameConstants.musicEnabled) {
            applyCameraShake(delta);
        }
        PlayScreen screen = PlayScreen.instance;
        // Spawning, match resolution and highlighting are skipped in screen phases 3 and 10, and
        // once the screen callbacks have finished.
        if ((screen.phase != 3) && (screen.phase != 10) && !screen.callbacks.isFinished()) {
            CellGroup cells = gemSelection;
            // A pending gem type is applied to at most one gem per frame. The column order is
            // reshuffled and the fall strategy looks for a gem in that order; if none is found,
            // the type stays queued for a later frame.
            if (cells.pendingIndices.size() > 0) {
                for (int col = 0; col < GameConstants.columnCount; col++) {
                    cells.freeIndices.set(col, col);
                }
                BoardShuffler.shuffleList(cells.freeIndices, MatchThreeGame.scheduler);
                Gem spawned = cells.board.fallStrategy.findMatchingGem(cells.freeIndices, delta);
                if (spawned != null) {
                    spawned.setGemType(cells.pendingIndices.pop().intValue());
                }
            }
            matchChecker.resolve();
            MatchState state = validMoves;
            // Highlights are recomputed from scratch every frame. All are cleared, then the
            // candidate cells are basic gems for which hasAnyFlag(139) is false. These loops use
            // the literal 8, assuming an 8-by-8 board.
            for (int col = 0; col < 8; col++) {
                for (int row = 0; row < 8; row++) {
                    Gem gem = state.board.getCell(col, row).piece;
                    if (gem != null) {
                        gem.setHighlighted(false);
                    }
                }
            }
            for (int col = 0; col < 8; col++) {
                for (int row = 0; row < 8; row++) {
                    Gem gem = state.board.getCell(col, row).piece;
                    state.matchedFlags[col][row] = gem != null && !gem.hasAnyFlag(139) && BoardEffects.isBasicType(gem);
                }
            }
            // spread highlighting along runs of three or more that contain a highlighted or picked gem
            boolean changed;
            // Repeats until a pass changes nothing, so highlighting spreads from a picked gem to
            // every run that crosses a highlighted run. Gems are only switched on inside the loop,
            // so it ends after at most one pass per gem plus one. Example: a picked gem in a
            // vertical run of three highlights that run. If one of those gems also sits in a
            // horizontal run of three, the horizontal scan of the same pass, or a later pass,
            // highlights that run too.
            do {
                changed = false;
                for (int col = 0; col < 8; col++) {
                    int row = 0;
                    while (row <= 5) {
                        if (!state.matchedFlags[col][row]) {
                            row++;
                            continue;
                        }
                        Gem first = state.board.getCell(col, row).piece;
                        int color = first.color;
                        boolean touched = first.isHighlighted() || first.isPicked();
                        int run = 1;
                        while (++row < 8 && state.matchedFlags[col][row]) {
                            Gem gem = state.board.getCell(col, row).piece;
                            if (gem.color != color) {
                                break;
                            }
                            if (gem.isHighlighted() || gem.isPicked()) {
                                touched = true;
                            }
                            run++;
                        }
                        if (run >= 3 && touched) {
                            // After the inner loop, row points one past the run, so row - run
                            // walks from the run's first cell to its last. Example: a run in rows
                            // 2 to 4 leaves row at 5 and run at 3, marking rows 2, 3 and 4.
                            for (; run > 0; run--) {
                                Gem gem = state.board.getCell(col, row - run).piece;
                                if (!gem.isHighlighted()) {
                                    gem.setHighlighted(true);
                                    changed = true;
                                }
                            }
                        }
                    }
                }
                for (int row = 0; row < 8; row++) {
                    int col = 0;
                    while (col <= 5) {
                        if (!state.matchedFlags[col][row]) {
                            col++;
                            continue;
                        }
                        Gem first = state.board.getCell(col, row).piece;
                        int color = first.color;
                        boolean touched = first.isHighlighted() || first.isPicked();
                        int run = 1;
                        while (++col < 8 && state.matchedFlags[col][row]) {
                            Gem gem = state.board.getCell(col, row).piece;
                            if (gem.color != color) {
                                break;
                            }
                            if (gem.isHighlighted() || gem.isPicked()) {
                                touched = true;
                            }
                            run++;
                        }
                        if (run >= 3 && touched) {
                            for (; run > 0; run--) {
                                // Same indexing as the vertical case: col is one past the run's
                                // last column.
                                Gem gem = state.board.getCell(col - run, row).piece;
                                if (!gem.isHighlighted()) {
                                    gem.setHighlighted(true);
                                    changed = true;
                                }
                            }
                        }
                    }
                }
            } while (changed);
        }
        AnimationFactory.selectListener().onTick(delta);
        HintFinder finisher = levelFinisher;
        // Hints are refreshed once, on the first frame after activation in which the board is
        // stable.
        if (finisher.active && finisher.board.isStable()) {
            finisher.refreshHints();
            finisher.active = false;
        }
    }

    /**
     * The action's fields are paired crosswise. trySwap stores the first cell as (startX, targetX)
     * and the second as (startY, targetY), and this method reads them back the same way, so the
     * two methods must change together. An action whose squares are no longer both idle is
     * dropped.
     */
    private void processAction(ActionScheduler.ScheduledAction action) {
        Square firstSquare = inputHandler.board.getCell(action.startX, action.targetX);
        Square secondSquare = inputHandler.board.getCell(action.startY, action.targetY);
        if (!isGemIdle(firstSquare) || !isGemIdle(secondSquare)) {
            return;
        }

        Gem first = firstSquare.piece;
        Gem second = secondSquare.piece;
        // flip is false for every action queued by trySwap.
        boolean flip = action.active;

        PlayScreen screen = (PlayScreen) PairFlipper.flipListener;
        // Отложенные задачи выполняются только когда flip == false.
        if (!flip) {
            for (Runnable task : screen.pendingTasks) {
                task.run();
            }
        }
        screen.callbacks.onToggle(flip);

        // A connectable pair is checked against the combinations below. A connectable pair that
        // matches none of them still falls through to a normal swap.
        boolean isSpecialCombination = BoardEffects.canConnect(first, second);
        boolean removeBlock = false;

        if (isSpecialCombination) {
            int firstType = first.gemType;
            int secondType = second.gemType;

            // A type 4 gem leads the spark sequence whichever side it is on. This branch leaves
            // exploding the pair to that sequence.
            if (firstType == 4) {
                removeBlock = true;
                SparkEffects.queueMoveSequence(first, second, true);
            } else if (secondType == 4) {
                removeBlock = true;
                SparkEffects.queueMoveSequence(second, first, true);
            } else {
                // Two type 1 gems fire an effect at each diagonal neighbour that lies on the
                // board, one at the centre, and a wave over the 3-by-3 block starting at row - 1,
                // col - 1. Example: at row 0, col 7, only the spawn at (row + 1, col - 1) fires,
                // since row - 1 is off the board and col + 1 is 8.
                if (firstType == 1) {
                    if (secondType == 1) {
                        removeBlock = true;
                        int row = first.getRow();
                        int col = first.getColumn();
                        if (row > 0 && col + 1 < 8) {
                            EffectSpawner.spawnAtTileFull(row - 1, col + 1, true, false, true, false);
                        }
                        if (row + 1 < 8 && col + 1 < 8) {
                            EffectSpawner.spawnAtTileFull(row + 1, col + 1, false, true, true, false);
                        }
                        if (row > 0 && col > 0) {
                            EffectSpawner.spawnAtTileFull(row - 1, col - 1, true, false, false, true);
                        }
                        if (row + 1 < 8 && col > 0) {
                            EffectSpawner.spawnAtTileFull(row + 1, col - 1, false, true, false, true);
                        }
                        EffectSpawner.spawnDefault(row, col);
                        SoundBank.playSound(54);
                        TileWave.spawnOnTile(first, row - 1, col - 1, 3, 3, null);
                    } else if (secondType == 2 || secondType == 3) {
                        removeBlock = true;
                        int row1 = first.getRow();
                        int col1 = first.getColumn();
                        int row2 = second.getRow();
                        int col2 = second.getColumn();
                        EffectSpawner.spawnAtTile(row2, col2, row1 == row2);
                        EffectSpawner.spawnDefault(row1, col1);
                        SoundBank.playSound(53);
                        SoundBank.playSound(54);
                        TileWave.spawnOnTile(first, Math.min(row1, row2), Math.min(col1, col2), row1 == row2 ? 2 : 1, row1 == row2 ? 1 : 2, null);
                    }
                } else if (firstType == 2 || firstType == 3) {
                    // Mirror of the case above with the roles swapped: the line effect starts at
                    // the first gem.
                    if (secondType == 1) {
                        removeBlock = true;
                        int row1 = first.getRow();
                        int col1 = first.getColumn();
                        int row2 = second.getRow();
                        int col2 = second.getColumn();
                        EffectSpawner.spawnAtTile(row1, col1, row1 == row2);
                        EffectSpawner.spawnDefault(row2, col2);
                        SoundBank.playSound(53);
                        SoundBank.playSound(54);
                        TileWave.spawnOnTile(first, Math.min(row1, row2), Math.min(col1, col2), row1 == row2 ? 2 : 1, row1 == row2 ? 1 : 2, null);
                    } else if (secondType == 2 || secondType == 3) {
                        removeBlock = true;
                        int row = first.getRow();
                        int col = first.getColumn();
                        EffectSpawner.spawnAtTile(row, col, true);
                        EffectSpawner.spawnAtTile(row, col, false);
                        SoundBank.playSound(53);
                        TileWave.spawnOnTile(first, row, col, 1, 1, null);
                    }
                }
                if (removeBlock) {
                    first.setPendingRemoval(true);
                    second.setPendingRemoval(true);
                    first.explodeWithEffect(0.17f, -1);
                    second.explodeWithEffect(0.17f, -1);
                }
            }
            // Scoring covers every combination that set removeBlock, including the type 4 ones. It
            // adds the base award plus the type score of each gem to the total once.
            if (removeBlock) {
                int baseScore = ScoreRules.awardPoints(true);
                int score = ScoreRules.scoreForType(first) + baseScore;
                ScoreRules.addTotal(ScoreRules.scoreForType(second) + score);
            }
        }

        if (!removeBlock) {
            // The flip helper comes from a pool that keeps up to 100 free objects. It is stored as
            // the callback of both gems.
            PairFlipper effect = (PairFlipper) Pools.get(PairFlipper.class, 100).obtain();
            effect.firstCard = first;
            effect.secondCard = second;
            effect.flipPending = flip;
            // Both gems are disabled and selected for the duration of the swap.
            first.setDisabled(true);
            first.setSelected(true);
            first.callback = effect;
            second.setDisabled(true);
            second.setSelected(true);
            second.callback = effect;

            Square sourceSquare = effect.firstCard.data;
            Gem cardA = effect.firstCard;
            Gem cardB = effect.secondCard;
            // cardA is brought to the front so it draws over cardB while the two pass each other.
            cardA.toFront();
            // Each flip animation aims at the other gem's square. Only the first gem's sequence
            // carries the clear and flip steps, so those run once per swap.
            effect.firstAction = Actions.sequence(PairFlipper.createFlipAction(cardB.data, true), effect.clearStep, effect.flipStep);
            effect.secondAction = PairFlipper.createFlipAction(cardA.data, false);
            cardA.addAction(effect.firstAction);
            cardB.addAction(effect.secondAction);
            // Both squares are read before either setPiece call, so both refer to the original
            // positions.
            Square targetSquare = cardB.data;
            // The model swap happens immediately; the actions only animate the gems into their new
            // squares.
            sourceSquare.setPiece(cardB);
            targetSquare.setPiece(cardA);
        } else {
            ((PlayScreen) PairFlipper.flipListener).onFlip(first, second, flip);
        }
    }

    /**
     * Eases each animating gem's offsets toward its square's position as a damped spring. The new
     * offset is the old offset times gemDamping plus the distance times bonusSpeed times delta.
     * Example: with distance 10, bonusSpeed 5, delta 0.02, damping 0.8 and an old offset of 2, the
     * offset becomes 2 * 0.8 + 1 = 2.6.
     */
    private void animateGemsTowardsTarget(BoardGrid board, float delta) {
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                Gem gem = board.getCell(col, row).piece;
                if (gem == null || !gem.animating) {
                    continue;
                }
                int state = gem.data.state;
                // Only gems whose square state is 0, 1, 2 or 7 are eased; others keep their
                // offsets.
                if (state != 0 && state != 1 && state != 2 && state != 7) {
                    continue;
                }
                // Active gems, gems with flag 2 and gems drawn by a fusion effect are held at zero
                // offset.
                if (gem.isActive() || gem.hasAllFlags(2) || gem.drawer instanceof FusionEffect) {
                    gem.offsetY = 0;
                    gem.offsetX = 0;
                    continue;
                }
                // Picked gems get no vertical offset and skip the vertical spring below.
                if (gem.isPicked()) {
                    gem.offsetY = 0.0f;
                }
                float targetX = board.getCell(col, row).getX();
                float originalX = gem.offsetX;
                float speedX = (targetX - gem.getX()) * GameConstants.bonusSpeed * delta;
                gem.offsetX = originalX * GameConstants.gemDamping + speedX;

                if (gem.isPicked()) {
                    continue; // Skip vertical animation for picked gems
                }
                float targetY = board.getCell(col, row).getY();
                float originalY = gem.offsetY;
                float speedY = (targetY - gem.getY()) * GameConstants.bonusSpeed * delta;
                gem.offsetY = originalY * GameConstants.gemDamping + speedY;
            }
        }
    }

    /**
     * Springs each gem's width and height toward cellSize. The size grows by growX, then growX
     * gains 7% of the remaining gap, computed from the size before growing, and loses 55% of
     * itself. Example: cellSize 80, width 60 and growX 0 leave the width at 60 and set growX to
     * 1.4. On the next frame the width becomes 61.4 and growX becomes 1.4 + 1.4 - 0.77 = 2.03.
     */
    private void updateGemAnimationDuration() {
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                Gem gem = GameBoard.getInstance().getCell(col, row).piece;
                if (gem != null) {
                    float deltaX = (GameConstants.cellSize - gem.getWidth()) * 0.07f - gem.growX * 0.55f;
                    float deltaY = (GameConstants.cellSize - gem.getHeight()) * 0.07f - gem.growY * 0.55f;
                    gem.setWidth(gem.getWidth() + gem.growX);
                    gem.setHeight(gem.getHeight() + gem.growY);
                    gem.growX += deltaX;
                    gem.growY += deltaY;
                }
            }
        }
    }

    /**
     * Moves the group on a spring toward (targetX, targetY), adding a kick scaled by the shake
     * strengths. It keeps the group within 15 units of the target on each axis and decays both
     * strengths by shakeDecay each frame.
     */
    private void applyCameraShake(float delta) {
        // The kick takes a random sign each frame, so repeated calls jitter rather than drift.
        float offsetX = GameConstants.shakeStrength * (MathUtils.random() < 0.5f ? 1 : -1) * shakeStrength;
        float offsetY = GameConstants.shakeStrength * (MathUtils.random() < 0.5f ? 1 : -1) * shakeStrengthY;

        float accelX = (targetX - getX()) * GameConstants.bounceFactor * moveSpeed;
        float newVelX = velocityX * GameConstants.fadeRate + (accelX + offsetX);
        velocityX = newVelX;

        float accelY = (targetY - getY()) * GameConstants.bounceFactor * moveSpeed;
        float newVelY = velocityY * GameConstants.fadeRate + (accelY + offsetY);
        velocityY = newVelY;

        // When the next step would leave the box, the pull is halved. moveSpeed stays reduced
        // until startShake resets it.
        if (getX() + velocityX > targetX + 15 || getX() + velocityX < targetX - 15 ||
                getY() + velocityY > targetY + 15 || getY() + velocityY < targetY - 15) {
            moveSpeed *= 0.5f;
        }
        // Clamping limits the position only; velocityX and velocityY keep their values.
        setX(MathUtils.clamp(getX() + velocityX, targetX - 15, targetX + 15));
        setY(MathUtils.clamp(getY() + velocityY, targetY - 15, targetY + 15));

        shakeStrength *= shakeDecay;
        shakeStrengthY *= shakeDecay;
    }

    @Override
    public boolean isInside(int x, int y) {
        return grid.isInside(x, y);
    }

    /**
     * True only for the in-grid square the cursor is on.
     */
    @Override
    public boolean isOccupied(int x, int y) {
        return grid.isInside(x, y) && cursor.col == x && cursor.row == y;
    }

    @Override
    public void positionChanged() {
        super.positionChanged();
    }

    /**
     * Moves the cursor to an idle in-grid square, centring it on the cell and restarting its
     * timer. Otherwise the call does nothing.
     */
    @Override
    public void setTile(int x, int y) {
        if (!grid.isInside(x, y) || !isGemIdle(grid.tiles[x][y])) {
            return;
        }
        cursor.col = x;
        cursor.row = y;
        cursor.setX(BoardGrid.cellCenterX(x));
        cursor.setY(BoardGrid.cellCenterY(y));
        cursor.setVisible(true);
        cursor.elapsed = 0.0f;
    }

    @Override
    public void reset2() {
        cursor.clearSelection();
    }

    /**
     * Returns the board to empty. Queued swaps, swap columns, effects and used sets go back to
     * their pools, every square is blanked, walls are cleared and timers are emptied.
     */
    public void reset() {
        // clear actions
        clearActions();
        // clear shake related variables.
        shakeStrength = 0.0f;
        shakeStrengthY = 0.0f;
        velocityX = 0.0f;
        velocityY = 0.0f;
        // The group is snapped onto its rest position, so no shake offset carries over.
        setPosition(targetX, targetY);
        // clear selected tile.
        cursor.clearSelection();
        animator.detachTarget();
        // clear particle.
        particles.reset();
        effects.reset();
        particles.clear();
        effects.clear();
        // Queued swaps are freed one by one, returning each to its pool rather than dropping it.
        while (inputHandler.pool.head != null) {
            Pools.free(inputHandler.pool.removeFirst());
        }
        // Replaces the fall strategy when the cached flag no longer agrees with the current one,
        // then clears whichever strategy is in place.
        if (!MatchThreeGame.getCacheMap().getBoolean("ENABLED_NEW_FALL_VERSION", false) && fallStrategy.getClass() == FallManager.class) {
            fallStrategy = new GemColumnManager(this);
        } else if (MatchThreeGame.getCacheMap().getBoolean("ENABLED_NEW_FALL_VERSION", false) && fallStrategy.getClass() == GemColumnManager.class) {
            fallStrategy = new FallManager(this);
        }
        fallStrategy.clear();
        // Each entry is unlinked before it is freed.
        Iterator<TileColumns.Pooled> iterator = swapQueue.pool.iterator();
        while (iterator.hasNext()) {
            TileColumns.Pooled pooled = iterator.next();
            iterator.remove();
            Pools.free(pooled);
        }
        selector.lastPiece = null;
        levelFinisher.active = false;
        levelFinisher.skipUpdate = false;
        // Clearing the BoardElement pool discards its free objects. Attachments still on squares
        // are released in the loop below.
        Pools.get(BoardElement.class, 64).clear();
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                Square square = grid.tiles[col][row];
                square.flags = 0;
                BoardElement attachment = square.behavior;
                if (attachment != null) {
                    attachment.release();
                }
                square.behavior = null;
                square.ids.clear();
                LinkedList<Square> path = square.neighbors;
                if (path != null) {
                    path.clear();
                    square.neighbors = null;
                }
                square.clearActions();
                square.dirty = false;
                square.delay = 100.0f;
                square.pendingSteps.clear();
                square.setPiece(null);
                square.enabled = true;
                square.setVisible(true);
                square.stateBits = 0;
                square.state = 0;
                Square.MoveState motion = square.move;
                motion.active = false;
                motion.rotation = 0.0f;
                motion.targetX = 0.0f;
                motion.targetY = 0.0f;
                motion.startOffset = 0.0f;
                motion.travel = 0.0f;
                motion.texture = null;
                Square.AnimState bounce = square.animation;
                // stateBits was set to 0 just above, so frame is always 0 here.
                bounce.frame = (square.stateBits & 3) >> 0;
                bounce.duration = 0.0f;
                bounce.frameElapsed = 0.0f;
            }
        }
        CellGroup cells = gemSelection;
        // Gem actors in both layers are released after setPiece(null) has emptied every square.
        CellGroup.releaseChildren(cells.topLayer);
        CellGroup.releaseChildren(cells.bottomLayer);
        Pools.get(PooledAnimation.class, 100).clear();
        cells.pendingIndices.clear();
        for (int i = 0; i < cellMask.horizontalWalls.length; i++) {
            Arrays.fill(cellMask.horizontalWalls[i], false);
        }
        for (int i = 0; i < cellMask.verticalWalls.length; i++) {
            Arrays.fill(cellMask.verticalWalls[i], false);
        }
        comboTimer.clear();
        Iterator<PooledEffect> iterator1 = PooledEffect.active.iterator();
        while (iterator1.hasNext()) {
            PooledEffect effect = iterator1.next();
            iterator1.remove();
            Pools.free(effect);
        }
        // Each used set is emptied and returned to the free list, skipping any already listed so
        // it is not added twice. The used list is then emptied.
        for (HashSet<Gem> set : SetPool.usedSets) {
            set.clear();
            if (!SetPool.freeSets.contains(set)) {
                SetPool.freeSets.add(set);
            }
        }
        SetPool.usedSets.clear();
        overlay.setVisible(false);
        idleTimer.clear();
    }

    /**
     * Queues a swap only when both cells are on the board and the context reports an open path. It
     * returns whether the swap was queued. The swap runs on a later act, where processAction may
     * still drop it if either square is not idle.
     */
    @Override
    public boolean trySwap(int startX, int startY, int targetX, int targetY) {
        if (inputHandler.board.isInside(startX, startY) && inputHandler.board.isInside(targetX, targetY) && inputHandler.context.isPathOpen(startX, startY, targetX, targetY)) {
            ActionScheduler.ScheduledAction action = inputHandler.new ScheduledAction();
            action.startX = startX;
            // Fields are stored crosswise to match how processAction reads them: startY goes into
            // targetX and targetX into startY.
            action.targetX = startY;
            action.startY = targetX;
            action.targetY = targetY;
            action.active = false;
            inputHandler.pool.add(action);
            return true;
        }
        return false;
    }

    /**
     * Prepends each row, so the highest row prints first and row 0 last. Each cell shows the gem
     * type and color with the square's state and stateBits; empty cells print as a placeholder.
     */
    @Override
    public String toString() {
        String boardString = "";
        for (int j = 0; j < GameConstants.cellCount; j++) {
            String rowString = "";
            for (int i = 0; i < GameConstants.columnCount; i++) {
                Gem gem = getCell(i, j).piece;
                if (gem != null) {
                    rowString = rowString + " [gem:" + gem.gemType + " , " + gem.color + "||cell: UP" + getCell(i, j).state + ", UN" + getCell(i, j).stateBits + "]";
                } else {
                    rowString = rowString + " [xxxxxxx]";
                }
            }
            boardString = rowString + "\n" + boardString;
        }
        return boardString;
    }

    /**
     * x is the column and y the row. There is no bounds check, so out-of-range values throw
     * ArrayIndexOutOfBoundsException.
     */
    public Square getCell(int x, int y) {
        return grid.tiles[x][y];
    }

    /**
     * The first argument indexes the first dimension of tiles, the same dimension getCell takes as
     * x. The gem comes from a pool, gets plain type 0 and a color from the scheduler bounded by
     * gemKinds - 1, and is added to the top gem layer.
     */
    public Gem spawnGem(int row, int col) {
        CellGroup cells = gemSelection;
        Gem gem = (Gem) Pools.get(Gem.class, 100).obtain();
        // A pooled gem reads as locked (flags 128) until its flags are written again.
        gem.flags = 0;
        gem.setGemType(0);
        gem.setColorIndex(MatchThreeGame.scheduler.nextIntUpTo(LevelState.INSTANCE.gemKinds - 1));
        cells.board.grid.tiles[row][col].setPiece(gem);
        cells.topLayer.addActor(gem);
        return gem;
    }

    /**
     * Uses the same filter as pickRandomGem, but returns every qualifying gem in a new array, in
     * column-by-column order.
     */
    public Array<Gem> getIdleGems(boolean excluded) {
        Array<Gem> idleGems = new Array<>();
        for (int col = 0; col < GameConstants.columnCount; col++) {
            for (int row = 0; row < GameConstants.cellCount; row++) {
                Gem gem = getCell(col, row).piece;
                if (gem != null) {
                    if (gem.gemType == 0 && (!excluded || isGemIdle(getCell(col, row))) && !gem.isExiting()) {
                        idleGems.add(gem);
                    }
                }
            }
        }
        return idleGems;
    }
}
