/*
 * Runs one match-three level inside a scene2d Group that stacks effect groups over the shared
 * GameBoard. The constructor and reset clear static game state and call buildBoard, which turns
 * the level's packed per-cell flags into square states, linked cell groups and walls. begin then
 * places the starting gems and prepares the fall strategy, and update advances a per-frame phase
 * machine that covers hints, queued gem drops, shuffling when no move is found, and the
 * end-of-level bonus sweep. A pool of cooldown slots gates the hint ticker: drainCooldown takes a
 * slot and turns hints off, and tryActivate turns them back on when the last slot is released.
 * Most state is shared through static fields of GameState, ScoreRules and LevelState, and
 * callbacks must be set before begin, onFlip or update reach it.
 */
package app.board;

import app.core.GlEnumSupport;

import app.ui.effects.EffectGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.IntMap;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.effect.EffectGroup2;
import game.board.effects.EffectHandlerHolder;
import app.effects.ActionDelayTask;
import app.effects.ActorAdder;
import app.effects.ActorPool;
import app.effects.GlowEffect;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.play.grid.WallGridActor;
import app.game.play.level.LevelState;
import app.data.primitives.IntPair;
import app.data.primitives.ShortData;
import app.data.primitives.ShortListData;
import app.board2.ActionType;
import app.board2.BoardShuffler;
import app.board2.FallManager;
import app.board2.BoardLogic;
import app.board2.GemColumnManager;
import app.board2.GemTracker;
import app.board2.HintFinder;
import app.board2.MoveFinder;
import app.board2.PairFlipper;
import app.board2.ActionScheduler;
import app.game.animation.state.AnimationConfig;
import app.game.animation.state.AnimationState;
import app.game.animation.listener.AnimationFactory;
import app.game.animation.listener.BonusSpawnEffect;
import app.game.animation.listener.ThresholdEffect;
import app.scoring.ScoreRules;
import app.game.play.session.GameState;
import app.game.play.tool.FadeToggle;
import app.board.view.BoardGrid;
import app.board.view.ListenerRegistry;
import app.board.view.Square;
import app.board.view.StateListener;
import app.sound.playback.BonusSoundLoader;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import app.game2.ScreenScale;
import app.network2.Callback0;
import app.network2.Holder;
import app.network2.IdPool;
import app.network2.Pair;
import app.pool.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class PlayScreen extends Group implements PairFlipper.FlipListener {
    /**
     * Points at the most recently constructed screen; update goes through it to check readiness
     * and to take or release slots for drops.
     */
    public static PlayScreen instance;

    // ===============================================================
    // CHILDREN
    public GameBoard board;
    /**
     * clearActors and layout both move this group to the board's position, so its effects share
     * the board's origin.
     */
    public EffectGroup cursor;
    /** Cells holding a cover or an element at level start (column, row), rebuilt by each start. */
    public static List<Vector2> stateCells;
    /**
     * Filled by queueEffect, which shifts each effect from board coordinates by the board's
     * position before adding it to the actions list.
     */
    public EffectGroup2 topLayer;
    /**
     * Filled the same way by queueBlockOnGrid; it is added after cursor, so it draws above both
     * topLayer and cursor.
     */
    public EffectGroup2 bottomLayer;

    /**
     * Hint ticker: timer counts down to the next hint, elapsed counts down after a hint is shown,
     * and active is off while a cooldown slot is held.
     */
    public FadeToggle ticker;
    /**
     * Drives the phase 8 bonus sweep through stepCount 1 to 4 and holds that sweep's timers,
     * shuffled idle gems and ring position.
     */
    public AnimationState spawner;
    /**
     * Drives the phase 12 drop of queued gem ids onto idle gems; mode 1 means a drop is under way.
     */
    public AnimationConfig dropper;

    // ===============================================================
    // STATE FIELDS
    public LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Run in order on every onFlip call whose skipped flag is false; the constructor and reset
     * empty it.
     */
    public LinkedList<Runnable> endTasks = new LinkedList<>();
    /**
     * While any slot is in use, isReady is false: the hint ticker stays off, the streak timer in
     * update is frozen, and neither new drops nor the speed countdown start.
     */
    public IdPool cooldown;
    /**
     * Three full-screen, untransformed, untouchable groups that are added last, so they draw above
     * every other child; addToColumn fills them by index.
     */
    public Group[] layers;
    /**
     * Read without null checks, so it must be assigned before begin, onFlip, finishLevel, endGame
     * or update reaches it.
     */
    public StageCallbacks callbacks;
    /**
     * Read by update: 0 is the resting state that most checks require, 1 is set by begin, 4 is the
     * no-move shuffle, 5 is finishing, 7 and 8 are the bonus sweep, 9 is ending, 10 is set by
     * endGame, 11 by finishLevel, and 12 is dropping queued gems.
     */
    public int phase;
    /**
     * Slot taken by drainCooldown when hintShown is first raised; it stays held until refill or
     * reset clears the pool.
     */
    public int pendingSlot;
    /**
     * Recomputed only when update reaches its final block on a level whose item span is 2; it is
     * then true exactly when phase is 0 and speedFactor is at most 5.
     */
    public boolean lowEnergy;

    // ===============================================================
    // CONSTRUCTOR


    public PlayScreen(){
        // Each new screen replaces the static reference that update and the drop code use.
        instance = this;
        MatchThreeGame.stateHolder.state = 3;
        // The same disabled setting is reused for the three overlay layers below.
        Touchable micro4 = Touchable.disabled;
        setTouchable(micro4);
        pendingTasks.clear();
        endTasks.clear();
        // Reads LevelState.INSTANCE, so the level must already be loaded when the screen is built.
        initGlobals();
        cursor = new EffectGroup();
        topLayer = new EffectGroup2();
        bottomLayer = new EffectGroup2();
        cooldown = new IdPool();
        // The board is a shared singleton held by the ticker, spawner and dropper alike; it is
        // reset here so a board used by an earlier screen is cleared before it is added.
        board = GameBoard.getInstance();
        ticker = new FadeToggle(board);
        spawner = new AnimationState(board);
        dropper = new AnimationConfig(board);
        board.reset();
        // Children draw in the order they are added: board, topLayer, cursor, bottomLayer, then
        // the three layers on top.
        addActor(board);
        addActor(topLayer);
        addActor(cursor);
        addActor(bottomLayer);

        layers = new Group[3];
        for (int k = 0; k < 3; k++) {
            Group layer = new Group();
            layer.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
            // Without transform, the layer's children draw with the parent's batch transform,
            // which saves a matrix push and a batch flush per layer.
            layer.setTransform(false);
            layer.setTouchable(micro4);
            addActor(layer);
            layers[k] = layer;
        }

        // The order matters: refill drops slots left from earlier play, clearActors empties the
        // layers and places the cursor, and buildBoard reads the level into the squares.
        this.refill();
        this.clearActors();
        this.buildBoard();
        // Routes flip events from PairFlipper to onFlip on this screen.
        PairFlipper.flipListener = this;
        // Creates the shared gem count map on first use and empties it otherwise, so counts start
        // at zero for this level.
        if (GemTracker.counts == null) {
            GemTracker.counts = new HashMap<>();
        }
        GemTracker.counts.clear();
    }

    // ===============================================================
    // ORDINARY METHODS

    public void tryActivate(int slot){
        // The ticker resumes only when the release succeeds and no slot is left held; with two
        // slots held, the first release leaves hints off and the second turns them on.
        if(cooldown.release(slot)) {
            if(isReady()) {
                ticker.setActive(true);
            }
        }
    }

    public void refill(){
        // The pool is cleared only while a slot is still held, so a restarted level drops the
        // slots of the one before and turns the ticker back on.
        if(!isReady()) {
            cooldown.clear();
            ticker.setActive(true);
        }
    }

    /**
     * update needs this to be true before it ends the level or reshuffles the board.
     */
    public boolean isIdle(){
        return !board.hasActions() && board.isStable();
    }

    /** True while no cooldown slot is held. */
    public boolean isReady(){
        return !cooldown.isInUse();
    }

    public void buildBoard() {
        GameBoard game = this.board;
        BoardGrid grid = game.grid;

        ListenerRegistry reg = ListenerRegistry.getInstance();
        // Every listener is switched off before the cells are rewritten, so only listeners that
        // are active again after the pass get the per-cell notifications at the end.
        if (!reg.listeners.isEmpty()) {
            for (StateListener listener : reg.listeners) {
                listener.setActive(false);
            }
        }
        LinkedList<Square> startSquares = new LinkedList<>();
        for (int column = 0; column < GameConstants.columnCount; column++) {
            for (int row = 0; row < GameConstants.rowCount; row++) {
                Square square = grid.tiles[column][row];
                if (LevelState.isPassable(column, row)) {
                    // In the low byte of the tile flags, bits 0 and 1 hold a facing and bits 2 to
                    // 6 hold a five-bit value; bits 8 to 15 are passed to setState.
                    int tileBits = LevelState.INSTANCE.tileFlags[column][row] & 0xff;
                    int facingBits = tileBits & 3;
                    // A zero facing keeps the square's current one, while a nonzero facing
                    // replaces the low two state bits and restarts the animation on that frame;
                    // for example, flags 0x06 give facing 2 and value 1.
                    if (facingBits != 0) {
                        square.stateBits = facingBits | (square.stateBits & ~3);
                        Square.AnimState facing = square.animation;
                        facing.frame = square.stateBits & 3;
                        facing.duration = 0.0F;
                        facing.frameElapsed = 0.0F;
                    }
                    int customBitFlag = tileBits & 0x7c;
                    // A zero value likewise keeps the square's bits 2 to 6, and a nonzero one
                    // overwrites them.
                    if (customBitFlag != 0) {
                        square.stateBits = customBitFlag >> 2 << 2 | (square.stateBits & ~0x7c);
                    }
                    // Bits 8 to 15 of the full flags, so 0x0300 gives state 3.
                    square.setState((LevelState.INSTANCE.tileFlags[column][row] & 0xff00) >> 8);
                } else {
                    // Impassable cells are switched off and hidden, but they still take part in
                    // the cell grouping below.
                    square.enabled = false;
                    square.setVisible(false);
                }
                // tileCells maps a cell to the anchor cell of its group, and a cell that maps to
                // itself is its group's start square.
                Pair<Integer, Integer>[][] cells = LevelState.INSTANCE.tileCells;
                if (cells[column][row] != null) {
                    if (cells[column][row].first.intValue() == column
                            && LevelState.INSTANCE.tileCells[column][row].second.intValue() == row) {
                        startSquares.add(square);
                    }
                    // The first member met creates the neighbors list on the anchor square, and
                    // every member, including the anchor when it maps to itself, is added to and
                    // points at that same list.
                    Pair<Integer, Integer> sum4 = LevelState.INSTANCE.tileCells[column][row];
                    LinkedList<Square> podList = grid.tiles[sum4.first][sum4.second].neighbors;
                    if (podList == null) {
                        grid.tiles[sum4.first][sum4.second].neighbors = new LinkedList<>();
                        podList = grid.tiles[sum4.first][sum4.second].neighbors;
                    }
                    podList.add(square);
                    square.neighbors = podList;
                }
            }
        }
        // A start square with value 4 gets a move animation with no partner. Any other value links
        // to the first member whose flags shifted right by two exceed it by exactly one, so value
        // 2 pairs with a member at 3; if no member matches, no animation is computed.
        for (Square square : startSquares) {
            int customBitFlag = (square.flags & 0x7c) >> 2;
            if (customBitFlag == 4) {
                square.computeMoveAnimation(null);
                continue;
            }
            for (Square square2 : square.neighbors) {
                if ((square2.flags >> 2) - customBitFlag == 1) {
                    square.computeMoveAnimation(square2);
                    break;
                }
            }
        }

        // true when at least one registered listener is active
        boolean anyActive = false;
        ListenerRegistry activeRegistry = ListenerRegistry.getInstance();
        if (!activeRegistry.listeners.isEmpty()) {
            Iterator<StateListener> iter = activeRegistry.listeners.iterator();
            while (iter.hasNext()) {
                if (iter.next().isActive()) {
                    anyActive = true;
                    break;
                }
            }
        }
        // If any listener ended the pass active, each active listener is told about every square,
        // column by column.
        if (anyActive) {
            for (int columnIndex = 0; columnIndex < GameConstants.columnCount; columnIndex++) {
                for (int rowIndex = 0; rowIndex < GameConstants.rowCount; rowIndex++) {
                    Square square = grid.tiles[columnIndex][rowIndex];
                    ListenerRegistry fixedObserver = ListenerRegistry.getInstance();
                    if (!fixedObserver.listeners.isEmpty()) {
                        for (StateListener listener : fixedObserver.listeners) {
                            if (listener.isActive()) {
                                listener.onStateChange(square);
                            }
                        }
                    }
                }
            }
        }

        // Bit 16 of each cell's flags fills horizontalWalls and bit 17 fills verticalWalls, both
        // indexed column first; horizontalWalls skips the last column and verticalWalls skips the
        // last row, and flags 0x30000 set both entries for a cell.
        WallGridActor wallMesh = game.cellMask;
        for (int row = 0; row < GameConstants.columnCount - 1; ++row) {
            for (int col = 0; col < GameConstants.rowCount; ++col) {
                wallMesh.horizontalWalls[row][col] = ((LevelState.INSTANCE.tileFlags[row][col] & 0x30000) >> 16 & 1) != 0;
            }
        }
        for (int row = 0; row < GameConstants.rowCount - 1; ++row) {
            for (int col = 0; col < GameConstants.columnCount; ++col) {
                wallMesh.verticalWalls[col][row] = ((LevelState.INSTANCE.tileFlags[col][row] & 0x30000) >> 16 & 2) != 0;
            }
        }
        if (GameConstants.soundEnabled) {
            game.overlay.show();
        }

    }

    /**
     * Once tutorialDone is set, update skips its whole phase machine and only runs the final
     * level-type check; no branch in update reads phase 11.
     */
    public void finishLevel() {
        this.phase = 11;
        GameState.tutorialDone = true;
        this.callbacks.onStart();
    }

    public void onFlip(Gem piece, Gem tutorialPiece, boolean skipped) {
        // The hint countdown restarts at five seconds on every flip, whether skipped or not.
        this.ticker.timer = 5.0F;
        if (!skipped) {
            // endTasks run first; then levels with item span 1 spend one unit of progress, but
            // only while progress is above zero.
            for (Runnable task : endTasks) {
                task.run();
            }
            boolean wasPaused = GameState.paused;
            if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 1 && GameState.progress > 0) {
                GameState.addProgress(-1);
            }
            // The first counted flip only activates the hint finder, and later flips refresh its
            // hints before marking it active again.
            HintFinder finisher = this.board.levelFinisher;
            if (finisher.active){
                finisher.refreshHints();
            }
            finisher.active = true;

        }
        // callbacks.tick runs for every flip, including skipped ones.
        this.callbacks.tick();
    }

    public void clearActors() {
        for (Group layer : this.layers) {
            layer.clear();
        }
        this.topLayer.clear();
        this.cursor.clear();
        // After the groups are emptied, the cursor is moved to the board's current position so
        // later effects line up with the board.
        this.cursor.setPosition(this.board.getX(), this.board.getY());
        this.bottomLayer.clear();
    }

    /**
     * Called by both the constructor and reset to put the static GameState back to a fresh attempt
     * at the current level.
     */
    public void initGlobals(){
        GameState.tutorialDone = false;
        GameState.adsEnabled = false;
        GameState.hintShown = false;
        GameState.paused = false;
        GameState.muted = false;
        GameState.firstRun = false;
        GameState.totalScore = 0;
        // The level's move count seeds progress, lastGain and speedFactor alike; onFlip and update
        // later count down progress or speedFactor depending on the level type.
        int startValue = LevelState.INSTANCE.moveCount;
        GameState.progress = startValue;
        GameState.lastGain = startValue;
        GameState.speedFactor = startValue;
        GameState.lives = 0;
        GameState.frameCounter = 0;
        GameState.combo = 0;
        GameState.collectedCoins.clear();
        GameState.tapCounts.clear();
        GameState.itemUses.clear();
        GameState.achievements.clear();
        // The four live maps start as copies of the level's target counts, and the next four maps
        // start as copies of those live maps.
        GameState.collectedCoins.putAll(LevelState.INSTANCE.collectibleCounts);
        GameState.tapCounts.putAll(LevelState.INSTANCE.blockerCounts);
        GameState.itemUses.putAll(LevelState.INSTANCE.scoreCounts);
        GameState.achievements.putAll(LevelState.INSTANCE.goalCounts);
        GameState.rewardsByLevel.clear();
        GameState.bestTimes.clear();
        GameState.pendingRewards.clear();
        GameState.unlockedItems.clear();
        GameState.rewardsByLevel.putAll(GameState.collectedCoins);
        GameState.bestTimes.putAll(GameState.tapCounts);
        GameState.pendingRewards.putAll(GameState.itemUses);
        GameState.unlockedItems.putAll(GameState.achievements);
        // keys below 1000000 are mirrored to key + 1000000 unless already present
        for (Integer key : GameState.collectedCoins.keySet()) {
            // For example, key 42 with value 3 gains an entry 1000042 holding 3, while keys of
            // 1000000 or more are left alone; each loop walks one live map's keys and writes only
            // into another map, so the key set being walked does not change.
            int intValue = key;
            if (intValue < 1000000) {
                Map<Integer,Integer> map = GameState.rewardsByLevel;
                int k = 1000000 + intValue;
                if (!map.containsKey(k)) {
                    GameState.rewardsByLevel.put(k, GameState.rewardsByLevel.get(intValue));
                }
            }
        }
        for (Integer key : GameState.tapCounts.keySet()) {
            int intValue = key;
            if (intValue < 1000000) {
                Map<Integer,Integer> map = GameState.bestTimes;
                int k = intValue + 1000000;
                if (!map.containsKey(k)) {
                    GameState.bestTimes.put(k, GameState.bestTimes.get(intValue));
                }
            }
        }
        for (Integer key : GameState.itemUses.keySet()) {
            int intValue = key;
            if (intValue < 1000000) {
                Map<Integer,Integer> map = GameState.itemUses;
                int k = intValue + 1000000;
                if (!map.containsKey(k)) {
                    GameState.pendingRewards.put(k, GameState.pendingRewards.get(intValue));
                }
            }
        }
        for (Integer key : GameState.achievements.keySet()) {
            int intValue = key;
            if (intValue < 1000000) {
                Map<Integer,Integer> map = GameState.achievements;
                int k = intValue + 1000000;
                if (!map.containsKey(k)) {
                    GameState.unlockedItems.put(k, GameState.unlockedItems.get(intValue));
                }
            }
        }
        // When sound is enabled, each call starts a new thread that runs the shared
        // BonusSoundLoader, so the constructor and every reset each start one.
        if (GameConstants.soundEnabled) {
            IntMap<String> soundFiles = SoundBank.soundFiles;
            new Thread(BonusSoundLoader.INSTANCE).start();
        }
    }

    /**
     * Places the screen between two heights and centers the board in it; for example, height2 =
     * 100 and height = 900 give an 800-unit-tall screen at y 100, with the board's center 400
     * units up.
     */
    public void layout(float height2, float height) {
        this.setPosition(-ScreenScale.horizontalMargin(), height2);
        this.setSize(ScreenScale.virtualWidth(), height - height2);
        // Align value 1 is center in libGDX, so the board's center, not its corner, sits at the
        // midpoint, and targetX and targetY record the resulting corner.
        this.board.setX(this.getWidth() / 2.0f, 1);
        GameBoard game = this.board;
        game.targetX = game.getX();
        this.board.setY(this.getHeight() / 2.0f, 1);
        GameBoard game2 = this.board;
        game2.targetY = game2.getY();
        GameBoard game3 = this.board;
        // The height is the screen height minus the board's y, which is the span from the board's
        // bottom edge to the top of the screen.
        game3.gemSelection.setBounds(0.0f, 0.0f, game3.getWidth(), this.getHeight() - this.board.getY());
        this.cursor.setPosition(this.board.getX(), this.board.getY());
    }

    /**
     * Places the starting gems, registers the level's reward effect, rebuilds the fall strategy
     * from the level's blockers and collectibles, then enters phase 1 and records the cells that
     * are not idle.
     */
    public void begin(){
        ScoreRules.reset();
        this.board.setVisible(true);
        this.board.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        GameBoard game = this.board;
        game.getColor().a = 1.0f;
        BoardShuffler solver = game.shuffleSolver;
        if (LevelState.INSTANCE.boardEnabled) {
            int counter = 0;
            for (int column = 0; column < GameConstants.columnCount; column++) {
                for (int row = 0; row < GameConstants.rowCount; row++) {
                    solver.removeMask[column][row] = false;
                    solver.swapMask[column][row] = false;
                    if (!LevelState.isPassable(column, row)) {
                        continue;
                    }
                    // Bits 21 to 25 give a five-bit gem type: 30 leaves the cell empty, 31 adds a
                    // gem to the solver's pieceList and removeMask, and any other value becomes
                    // the gem's type.
                    int WEIGHT_TYPE = (LevelState.INSTANCE.tileFlags[column][row] & (31 << 21)) >> 21;

                    if (WEIGHT_TYPE == 30) {
                        continue;
                    }
                    Gem piece = solver.board.spawnGem(column, row);
                    Actor tile = solver.board.getCell(column, row);
                    piece.setPosition(tile.getX(), tile.getY());
                    if (WEIGHT_TYPE != 31) {
                        piece.setGemType(WEIGHT_TYPE);

                        // Bits 18 to 20 give a color. A value of 7 on a gem that can move leaves
                        // its color unset and marks the cell in swapMask, counting the cell when
                        // the gem is a basic type; any other value, or 7 on a fixed gem, is
                        // applied as the color index.
                        int BONUS_TYPE = (LevelState.INSTANCE.tileFlags[column][row] & (7 << 18)) >> 18;
                        if (!BoardEffects.canBeMoved(piece) || !(BONUS_TYPE == 7)) {
                            piece.setColorIndex(BONUS_TYPE);
                        }
                        if (BONUS_TYPE == 7 && BoardEffects.canBeMoved(piece)) {
                            solver.swapMask[column][row] = true;
                            if (BoardEffects.isBasicType(piece)) {
                                ++counter;
                            }
                        }
                    }
                    else{
                        solver.removeMask[column][row] = true;
                        solver.pieceList.add(piece);
                    }

                }
            }
            // With more than one type-31 gem, or any basic gem marked with color 7, the solver
            // shuffles. It then repeats, recoloring every type-31 cell from the scheduler and
            // reshuffling, until the board has both a possible move and a match; each repeat
            // appends those gems to pieceList again.
            if (solver.pieceList.size() > 1 || counter > 0) {
                solver.shuffleUntilValid(true);
                while (!solver.moveFinder.hasPossibleMove() || !solver.hasMatch()) {
                    for (int column = 0; column < GameConstants.columnCount; column++) {
                        for (int row = 0; row < GameConstants.rowCount; row++) {
                            if (LevelState.isPassable(column, row) && (LevelState.INSTANCE.tileFlags[column][row] & (31 << 21)) >> 21 == 31) {
                                Gem placeholder = solver.board.getCell(column, row).piece;
                                placeholder.setColorIndex(MatchThreeGame.scheduler.nextIntUpTo(LevelState.INSTANCE.gemKinds - 1));
                                solver.pieceList.add(placeholder);
                                solver.removeMask[column][row] = true;
                            }
                        }
                    }
                    solver.shuffleUntilValid(true);
                }
            }
            else {
                // Otherwise only the first listed gem is recolored until hasMatch holds, and then
                // the list is emptied.
                while (!solver.hasMatch()) {
                    solver.pieceList.get(0).setColorIndex(MatchThreeGame.scheduler.nextIntUpTo(LevelState.INSTANCE.gemKinds - 1));
                }
                solver.pieceList.clear();
            }
        }
        else {
            // Without board data, the solver only marks removals.
            solver.markRemovals();
        }
        game.shuffleSolver.syncSprites();
        game.cellMask.setVisible(true);
        if (AnimationFactory.instance == null) {
            AnimationFactory.instance = new AnimationFactory();
        }
        AnimationFactory factory = AnimationFactory.instance;
        // Each reward type's effect is created once and kept in the factory; the type's ordinal,
        // from 0 to 3, picks the action type and effect class, and onBegin is called on every
        // begin.
        if (!factory.listeners.containsKey(GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType))) {
            switch (GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType).ordinal()) {
                case 0: {
                    factory.listeners.put(ActionType.Flip, new BonusSpawnEffect());
                    break;
                }
                case 1: {
                    factory.listeners.put(ActionType.Object, new BonusSpawnEffect());
                    break;
                }
                case 2: {
                    factory.listeners.put(ActionType.Score, new ThresholdEffect());
                    break;
                }
                case 3: {
                    factory.listeners.put(ActionType.Multiple_Collect, new BonusSpawnEffect());
                    break;
                }
            }
        }
        factory.listeners.get(GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType)).onBegin(game);
        // A level with blockers or collectibles replaces a plain FallManager with a
        // GemColumnManager; a strategy of any other type is kept.
        if ((LevelState.getBlockers() != null || LevelState.getCollectibles() != null) && game.fallStrategy instanceof FallManager) {
            game.fallStrategy = new GemColumnManager(game);
        }
        BoardLogic strategy = game.fallStrategy;
        // The column manager is rebuilt for this level: counts, per-column weights, the autoFill
        // flag and per-column queues are all cleared before being refilled from LevelState.
        if (strategy instanceof GemColumnManager) {
            GemColumnManager TEMP_PLUNGER = (GemColumnManager) strategy;
            Map<Integer, Integer> counts = TEMP_PLUNGER.counts;
            if (counts == null) {
                TEMP_PLUNGER.counts = new HashMap<>();
            } else {
                counts.clear();
            }
            LevelState level = LevelState.INSTANCE;
            Map<Integer, Integer> stoneTargets = level.blockerCounts;
            int[][] tileFlags = level.tileFlags;
            // counts records how many cells already hold each color that is a blocker target;
            // three cells of such a color give it a count of 3.
            for (int column = 0; column < tileFlags.length; column++) {
                for (int row = 0; row < tileFlags[0].length; row++) {
                    int TEMP_LOC = BoardEffects.getColor(tileFlags[column][row]);
                    if (stoneTargets.keySet().contains(TEMP_LOC)) {
                        int current = TEMP_PLUNGER.counts.containsKey(Integer.valueOf(TEMP_LOC))
                                ? TEMP_PLUNGER.counts.get(Integer.valueOf(TEMP_LOC)).intValue() : 0;
                        TEMP_PLUNGER.counts.put(TEMP_LOC, current + 1);
                    }
                }
            }
            TEMP_PLUNGER = (GemColumnManager) game.fallStrategy;
            for (int column = 0; column < TEMP_PLUNGER.columns.length; column++) {
                Holder weights = TEMP_PLUNGER.columns[column].weights;
                if (weights != null) {
                    weights.entries.clear();
                }
            }
            TEMP_PLUNGER.autoFill = false;

            List<ShortData> collectibles = LevelState.getCollectibles();
            if (collectibles != null) {
                for (int startColumn = 0; startColumn < collectibles.size(); startColumn++) {
                    ShortData data = collectibles.get(startColumn);

                    int TEMP_VAR = BoardEffects.getColor(data.gemId);
                    // A collectible is skipped when its color has a goal and counts already
                    // reaches that goal, so no spawn weights are added for it.
                    if (TEMP_PLUNGER.goals.containsKey(TEMP_VAR)) {
                        int TEMP_LOC = TEMP_PLUNGER.goals.get(TEMP_VAR).intValue();
                        if ((TEMP_PLUNGER.counts.containsKey(Integer.valueOf(TEMP_VAR)) ? TEMP_PLUNGER.counts.get(Integer.valueOf(TEMP_VAR)).intValue() : 0) >= TEMP_LOC) {
                            continue;
                        }
                    }

                    // Each set bit of the 16-bit columnMask names a column, so mask 0b101 gives
                    // columns 0 and 2; columns beyond the manager's array are ignored.
                    LinkedList<Integer> maskColumns = new LinkedList<>();
                    for (int bit = 0; bit < 16; bit++) {
                        if ((data.columnMask >> bit & 1) == 1) {
                            maskColumns.add(Integer.valueOf(bit));
                        }
                    }
                    for (int index = 0; index < maskColumns.size(); index++) {
                        int column = maskColumns.get(index);
                        GemColumnManager.Column[] columns = TEMP_PLUNGER.columns;
                        if (column < columns.length) {
                            // Weight lists are created on demand, entries come from libGDX's pool,
                            // and only positive weights are added.
                            if (columns[column].weights == null) {
                                columns[column].weights = new Holder<>(-1);
                            }
                            Holder weights = TEMP_PLUNGER.columns[column].weights;
                            float weight = data.weight;
                            if (!(weight <= 0.0f)) {
                                Holder.Entry entry = (Holder.Entry) Pools.get(Holder.Entry.class, 100).obtain();
                                entry.key = weight;
                                entry.value = data.gemId;
                                weights.entries.add(entry);
                            }
                        }
                    }
                    // autoFill turns on for each collectible that was not skipped, even if none of
                    // its columns or weights produced an entry.
                    TEMP_PLUNGER.autoFill = true;
                }
            }
            TEMP_PLUNGER = (GemColumnManager) game.fallStrategy;
            for (int column = 0; column < TEMP_PLUNGER.columns.length; column++) {
                Queue<IntPair> queue = TEMP_PLUNGER.columns[column].queue;
                if (queue != null) {
                    queue.clear();
                }
            }
            // bonusActive is true only when the level lists at least one blocker, and each blocker
            // replaces its column's queue with a fresh list.
            TEMP_PLUNGER.bonusActive = false;
            List<ShortListData> blockers = LevelState.getBlockers();
            if (blockers != null) {
                if (blockers.size() > 0) {
                    TEMP_PLUNGER.bonusActive = true;
                }
                for (int index = 0; index < blockers.size(); index++) {
                    ShortListData tuple = blockers.get(index);
                    byte columnIndex = tuple.column;
                    GemColumnManager.Column column = TEMP_PLUNGER.columns[columnIndex];
                    LinkedList<IntPair> queue = new LinkedList<>();
                    for (Short packed : tuple.values) {
                        short value = packed;
                        // low byte and high byte of the packed value
                        byte[] arr = {(byte) value, (byte) (value >> 8 & 0xFF)};
                        // Java bytes are signed, so 0x0203 yields IntPair(3, 2), and any byte of
                        // 0x80 or more comes out negative.
                        queue.add(new IntPair(arr[0], arr[1]));
                    }
                    column.queue = queue;
                }
            }
        }
        // init runs for every strategy type, after the column manager setup above.
        game.fallStrategy.init();
        // Phase 1 lasts until the scheduled StateReset runs.
        this.phase = 1;
        this.callbacks.schedule(new StateReset(this));
        // Rebuilt on every begin in row order, starting at row 0; each entry's x is the column and
        // its y is the row.
        stateCells = new ArrayList<>();
        for (int row = 0; row < GameConstants.rowCount; row++) {
            for (int column = 0; column < GameConstants.columnCount; column++) {
                if (!Square.isIdleState(GameBoard.getInstance().getCell(column, row).state)) {
                    stateCells.add(new Vector2(column, row));
                }
            }
        }
    }

    // ===============================================================
    // GAME LOOP
    // ===============================================================
    public void update(float delta){
        // Each frame first adds that frame's misses to baseScore. Crossing GameState.stars queues
        // selection index 9: with stars 100, baseScore 90 and 15 misses, the total of 105 queues
        // it, and a later crossing needs baseScore below 100 again. A frame with no misses on a
        // stable board resets baseScore to 0.
        int baseScore = ScoreRules.baseScore;
        int misses = ScoreRules.misses;
        boolean result = false;
        if (misses > 0) {
            int total = ScoreRules.baseScore = misses + baseScore;
            int stars = GameState.stars;
            if (total >= stars && baseScore < stars) {
                GameBoard.getInstance().gemSelection.pendingIndices.add(Integer.valueOf(9));
            }
        } else if (GameBoard.getInstance().isStable()) {
            ScoreRules.baseScore = 0;
        }
        int hits = ScoreRules.hits;
        boolean ready = true;
        // A frame with hits extends the streak; without hits or misses, the streak ends after more
        // than 1.8 seconds, and that timer runs only while no slot is held.
        if (hits > 0) {
            ScoreRules.streak++;
            ScoreRules.ratio = 0.0f;
        } else if (ScoreRules.misses > 0) {
            ScoreRules.ratio = 0.0f;
        } else if (ScoreRules.streak != 0) {
            if (instance != null && instance.isReady() && (ScoreRules.ratio += delta) > 1.8f) {
                ScoreRules.streak = 0;
            }
        }
        // hits and misses count a single frame, so they are cleared here after use.
        ScoreRules.hits = 0;
        ScoreRules.misses = 0;
        FadeToggle ticker = this.ticker;
        float elapsed = ticker.elapsed;
        // elapsed counts down only while positive, so it stops once it reaches zero or just below.
        if (elapsed > 0.0f) {
            ticker.elapsed = elapsed - delta;
        }
        boolean tickerActive = ticker.active;
        Gem nextGem = null;
        // When hints are on, timer counts down; on reaching zero, a target is picked from
        // MoveFinder's candidate set (none, the only one, or a random one), attached to the
        // board's HintActor, and the timer restarts at five seconds.
        if (tickerActive && MatchThreeGame.getCurrentSession().hintsEnabled) {
            float timer = ticker.timer;
            if (timer > 0.0f && (ticker.timer = timer - delta) <= 0.0f) {
                GameBoard game = ticker.owner;
                HintActor pool = game.animator;
                MoveFinder piecePicker = game.selector;
                piecePicker.resolveGrid(false);
                Array candidates = piecePicker.pieceSet;
                if (candidates.size == 0) {
                    piecePicker.lastPiece = null;
                } else if (candidates.size == 1) {
                    piecePicker.lastPiece = (Gem) candidates.get(0);
                } else {
                    piecePicker.lastPiece = (Gem) candidates.random();
                }
                piecePicker.pieceSet.clear();
                pool.attachTarget(piecePicker.lastPiece);
                ticker.elapsed = 2.0f;
                ticker.timer = 5.0f;
            }
        }

        // The phase machine below runs only until finishLevel sets tutorialDone or endGame sets
        // adsEnabled; after that, only the final level-type check runs.
        if (!GameState.tutorialDone && !GameState.adsEnabled) {
            // For item span 2, the speedFactor budget drains in real time and stops at zero, but
            // only while no slot is held.
            if (isReady() && GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 2) {
                float speed = GameState.speedFactor;
                if (speed > 0.0f && (GameState.speedFactor = speed - delta) < 0.0f) {
                    GameState.speedFactor = 0.0f;
                }
            }

            // Phase 12 owns the frame: one card drops each interval until the cards run out or the
            // id queue empties, then the held slot is released and play returns to phase 0.
            if (this.phase == 12) {
                AnimationConfig pourer = this.dropper;
                if (pourer.mode == 1) {
                    Array cards = pourer.cards;
                    if (!(cards.size > 0)) {
                        int cl = pourer.pendingTarget;
                        if (cl != 0) {
                            instance.tryActivate(cl);
                        }
                        pourer.mode = 0;
                        pourer.pendingTarget = 0;
                    } else {
                        // Each drop shortens the next interval by 0.02 seconds, from 0.3 to 0.28
                        // and so on; after about fifteen drops the interval is near zero and a
                        // card drops every frame.
                        if ((pourer.elapsed += delta) >= pourer.interval) {
                            Gem piece = (Gem) cards.pop();
                            // Queued ids are assigned in pendingIds order, and once that list is
                            // empty the copy gets type 0.
                            int type = !GameState.pendingIds.isEmpty() ? GameState.pendingIds.pop().intValue() : 0;
                            // The pooled copy appears at the card's cell, transparent and five
                            // times larger, then shrinks and fades in over 0.6 seconds. At 0.4 and
                            // 0.5 seconds it triggers the card's delay task and a glow, and after
                            // the tween ActorAdder runs with a slot that drainCooldown took for
                            // this drop.
                            Gem dupe = (Gem) Pools.get(Gem.class, 100).obtain();
                            dupe.flags = 0;
                            dupe.setColorIndex(piece.color);
                            dupe.setGemType(type);
                            ActorPool group = pourer.game.effects;
                            int dropNumber = ++pourer.counter;
                            int cl = instance.drainCooldown();
                            Square source = GameBoard.getInstance().getCell(piece.getRow(), piece.getColumn());
                            group.actors.add(dupe);
                            group.addActor(dupe);
                            dupe.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                            dupe.setScale(5.0f);
                            dupe.setPosition(source.getX(), source.getY());
                            Interpolation interpolation = Interpolation.pow3In;
                            dupe.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.6f, interpolation),
                                    Actions.alpha(1.0f, 0.6f, interpolation),
                                    Actions.delay(0.4f, Actions.run(new ActionDelayTask(piece))),
                                    Actions.delay(0.5f, Actions.run(new GlowEffect(group, dropNumber, source)))),
                                    Actions.run(new ActorAdder(group, dupe, source, piece, cl))));
                            pourer.interval -= 0.02f;
                            pourer.elapsed = 0.0f;
                        }
                        // The drop ends as soon as the id queue is empty, even if cards remain;
                        // until then ready stays false and phase 12 persists.
                        if (GameState.isQueueEmpty()) {
                            int h = pourer.pendingTarget;
                            if (h != 0) {
                                instance.tryActivate(h);
                            }
                            pourer.mode = 0;
                            pourer.pendingTarget = 0;
                        } else {
                            ready = false;
                        }
                    }
                }
                if (ready) {
                    this.phase = 0;
                }
                return;
            }

            // Queued ids start a drop only when the host is not busy, no slot is held, and the
            // board is stable and has idle gems; in every case the rest of the frame waits while
            // ids are queued.
            if (!GameState.isQueueEmpty()) {
                if (!this.callbacks.isBusy() && isReady() && board.isStable()) {
                    AnimationConfig pourer = this.dropper;
                    if (!GameState.isQueueEmpty() && (pourer.cards = pourer.game.getIdleGems(true)).size != 0) {
                        pourer.mode = 1;
                        pourer.interval = 0.3f;
                        // The slot taken here keeps hints off for the whole drop and is released
                        // through tryActivate when the drop ends.
                        pourer.pendingTarget = instance.drainCooldown();
                        pourer.elapsed = 0.0f;
                        pourer.counter = 0;
                        pourer.cards.shuffle();
                        GameState.pendingIds.shuffle();
                        result = true;
                    }
                    if (result) {
                        this.phase = 12;
                        return;
                    }
                }
                return;
            }

            // hintShown is raised once per attempt when play is paused or muted, when a mode 1
            // level has no speedFactor left, or when a mode 0 level has no progress left; raising
            // it takes a slot, so hints stop.
            if (!this.callbacks.isLocked() && !GameState.hintShown) {
                if (GameState.paused || GameState.muted) {
                    GameState.hintShown = true;
                }
                int mode = GlEnumSupport.toIndex(GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType));
                if (mode != 0) {
                    if (mode == 1 && GameState.speedFactor <= 0.0f) {
                        GameState.hintShown = true;
                    }
                } else if (GameState.progress <= 0) {
                    GameState.hintShown = true;
                }
                if (GameState.hintShown) {
                    this.pendingSlot = drainCooldown();
                }
            }

            if (GameState.hintShown && !this.callbacks.isLocked()) {
                if (this.phase == 0) {
                    // Both paused and muted stop play here, but the StartTask runs only when
                    // paused.
                    if (GameState.paused || GameState.muted) {
                        boolean wasPaused = GameState.paused;
                        StartTask endTask = new StartTask(this);
                        if (wasPaused) {
                            endTask.run();
                        }
                        return;
                    }
                    // Once the board is idle, mode 0 moves to phase 5 so that finishLevel is
                    // deferred only once, and mode 1 waits; other modes, or a board that is not
                    // idle, fall through to the final check.
                    if (isIdle()) {
                        int mode = GlEnumSupport.toIndex(GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType));
                        if (mode == 0) {
                            if (this.phase == 0) {
                                this.phase = 5;
                                this.callbacks.defer(this::finishLevel);
                            }
                            return;
                        }
                        if (mode == 1) {
                            return;
                        }
                    }
                } else if (!this.callbacks.isWaiting()) {
                    // Phase 7 waits for a stable board, then resets the spawner and starts the
                    // bonus sweep in phase 8.
                    if (this.phase == 7 && this.board.isStable()) {
                        AnimationState spawner2 = this.spawner;
                        spawner2.resetState();
                        spawner2.stepCount = 1;
                        this.phase = 8;
                        return;
                    }
                    // The sweep runs in steps: step 1 spends the remaining progress or speedFactor
                    // on idle gems, step 2 triggers special gems ring by ring, step 3 triggers any
                    // that remain, and step 4 moves on to phase 9.
                    if (this.phase == 8) {
                        AnimationState spawner = this.spawner;
                        int additionalBricks = spawner.stepCount;
                        sweep:
                        {
                            if (additionalBricks == 1) {
                                if (spawner.cards == null) {
                                    (spawner.cards = spawner.game.getIdleGems(true)).shuffle();
                                }
                                // The tick length depends on pace: above 4.5 it is 0.15 s, above 3
                                // it is 0.2 s, and otherwise 0.25 s, so a pace of 4 ticks every
                                // 0.2 s.
                                float tick = spawner.tickTimer += delta;
                                float pace = spawner.pace;
                                if (tick > (pace > 4.5f ? 0.15f : pace > 3.0f ? 0.2f : 0.25f)) {
                                    spawner.tickTimer = 0.0f;
                                    // Mode 0 spends one unit of progress per tick. Mode 1 spends
                                    // five units of speedFactor while at least 2.5 remain, so 7
                                    // becomes 2, and the next tick zeroes that 2 without spending;
                                    // other modes spend nothing.
                                    int mode = GlEnumSupport.toIndex(GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType));
                                    boolean consumed;
                                    if (mode != 0) {
                                        if (mode != 1) {
                                            consumed = false;
                                        } else {
                                            float speed = GameState.speedFactor;
                                            if (!(speed >= 2.5f)) {
                                                GameState.speedFactor = 0.0f;
                                                consumed = false;
                                            } else {
                                                if ((GameState.speedFactor = speed - 5.0f) < 0.0f) {
                                                    GameState.speedFactor = 0.0f;
                                                }
                                                consumed = true;
                                            }
                                        }
                                    } else {
                                        int progress = GameState.progress;
                                        if (progress <= 0) {
                                            consumed = false;
                                        } else {
                                            GameState.progress = progress - 1;
                                            consumed = true;
                                        }
                                    }
                                    // With nothing left to spend and the spawner's pool free, step
                                    // 2 starts and every lit cell is locked; while the pool is in
                                    // use, the step waits.
                                    if (!consumed && !spawner.pool.isInUse()) {
                                        spawner.stepCount = 2;
                                        for (int column = 0; column < GameConstants.columnCount; column++) {
                                            for (int row = 0; row < GameConstants.rowCount; row++) {
                                                if (spawner.game.grid.isLit(column, row)) {
                                                    spawner.game.getCell(column, row).setLocked(true);
                                                }
                                            }
                                        }
                                    } else if (consumed) {
                                        // Each spent unit applies the active effect to the next
                                        // shuffled idle gem; once the gems run out, each unit adds
                                        // 1000 to totalScore and plays one of four sound ids in
                                        // turn, 22 to 25.
                                        Array remaining = spawner.cards;
                                        if (remaining.size != 0) {
                                            nextGem = (Gem) remaining.pop();
                                        }
                                        if (nextGem != null) {
                                            AnimationState.activeEffect.apply(nextGem, spawner);
                                        } else {
                                            GameState.totalScore += 1000;
                                            SoundBank.playSound(++AnimationState.nextId % 4 + 22);
                                        }
                                    }
                                }
                            } else if (additionalBricks == 2) {
                                // Ring k is the L shape made of column k from the top row down to
                                // row rowCount-1-k, plus that row for columns 0 to k-1; ring 0 is
                                // the top cell of column 0, and ring 1 adds three cells around it.
                                // Each scan waits longer than friction, which shrinks by 0.12 for
                                // each ring visited.
                                float waited = spawner.resistance += delta;
                                // velocity reaching rowCount-1 means the last ring has been
                                // scanned, so lit cells start a 0.5-second animation and step 3
                                // begins.
                                if (spawner.velocity >= GameConstants.rowCount - 1) {
                                    for (int column = 0; column < GameConstants.columnCount; column++) {
                                        for (int row = 0; row < GameConstants.rowCount; row++) {
                                            if (spawner.game.grid.isLit(column, row)) {
                                                spawner.game.getCell(column, row).startAnimation(0.5f, false);
                                            }
                                        }
                                    }
                                    spawner.stepCount = 3;
                                } else if (waited > spawner.friction && !spawner.game.isOverlayVisible()) {
                                    spawner.resistance = 0.0f;
                                    int ring = spawner.velocity;
                                    boolean triggered = false;
                                    // Scanning starts at velocity. Below ring 5, the scan stops
                                    // after the first ring that triggers anything, and the next
                                    // tick starts again at that ring; from ring 5 on, all
                                    // remaining rings are scanned in one tick.
                                    while (true) {
                                        int row = GameConstants.rowCount;
                                        if (ring >= row) {
                                            break;
                                        }
                                        spawner.velocity = ring;
                                        spawner.friction -= 0.12f;
                                        while (true) {
                                            row--;
                                            if (row < GameConstants.rowCount - 1 - ring) {
                                                break;
                                            }
                                            Gem gem = spawner.game.getCell(ring, row).piece;
                                            // Only special gems that are neither active nor picked
                                            // are triggered: type 4 connects from a random board
                                            // gem if one exists, and other types connect to
                                            // nothing and are marked for removal when they cannot
                                            // swap.
                                            if (gem != null && BoardEffects.isSpecialType(gem) && !gem.isActive() && !gem.isPicked()) {
                                                if (gem.gemType != 4) {
                                                    gem.markConnectedTo(null);
                                                    if (!BoardEffects.canSwap(gem)) {
                                                        gem.setPendingRemoval(true);
                                                    }
                                                } else {
                                                    Gem target = spawner.game.pickRandomGem(false);
                                                    if (target != null) {
                                                        gem.markConnectedFrom(0.0f, target, null);
                                                    }
                                                }
                                                triggered = true;
                                            }
                                        }
                                        for (int column = 0; column < ring; column++) {
                                            Gem gem = spawner.game.getCell(column, GameConstants.rowCount - 1 - ring).piece;
                                            if (gem != null && BoardEffects.isSpecialType(gem) && !gem.isActive() && !gem.isPicked()) {
                                                if (gem.gemType != 4) {
                                                    gem.markConnectedTo(null);
                                                    if (!BoardEffects.canSwap(gem)) {
                                                        gem.setPendingRemoval(true);
                                                    }
                                                } else {
                                                    Gem target = spawner.game.pickRandomGem(false);
                                                    if (target != null) {
                                                        gem.markConnectedFrom(0.0f, target, null);
                                                    }
                                                }
                                                triggered = true;
                                            }
                                        }
                                        if (ring < 5.0f && triggered) {
                                            break;
                                        }
                                        ring++;
                                    }
                                }
                            } else if (additionalBricks == 3) {
                                float clear = spawner.clearTimer += delta;
                                spawner.brickCount += delta;
                                spawner.idleTime += delta;
                                // Every 0.1 seconds, with the overlay hidden, at most one
                                // remaining special gem is triggered, searching column by column;
                                // a trigger restarts idleTime and skips the advance check for that
                                // frame.
                                if (clear >= 0.1f && !spawner.game.isOverlayVisible()) {
                                    spawner.clearTimer = 0.0f;
                                    for (int column = 0; column < GameConstants.columnCount; column++) {
                                        for (int row = 0; row < GameConstants.rowCount; row++) {
                                            Gem gem = spawner.game.getCell(column, row).piece;
                                            if (gem != null && BoardEffects.isSpecialType(gem) && !gem.isActive() && !gem.isPicked()) {
                                                if (gem.gemType != 4) {
                                                    gem.markConnectedTo(null);
                                                    if (!BoardEffects.canSwap(gem)) {
                                                        gem.setPendingRemoval(true);
                                                    }
                                                } else {
                                                    Gem target = spawner.game.pickRandomGem(false);
                                                    if (target != null) {
                                                        gem.markConnectedFrom(0.0f, target, null);
                                                    }
                                                }
                                                spawner.idleTime = 0.0f;
                                                break sweep;
                                            }
                                        }
                                    }
                                } else {
                                    ready = false;
                                }
                                // Step 4 follows once a scan finds nothing and the board is stable
                                // or seven seconds have passed without a trigger; frames between
                                // scans never advance.
                                if ((spawner.game.isStable() || spawner.idleTime > 7.0f) && ready) {
                                    spawner.stepCount = 4;
                                }
                            } else if (additionalBricks == 4) {
                                result = true;
                            }
                        }
                        if (result) {
                            this.phase = 9;
                        }
                        return;
                    }
                    // endGame sets adsEnabled, so this runs only once.
                    if (this.phase == 9) {
                        if (!GameState.adsEnabled) {
                            endGame();
                        }
                        return;
                    }
                }
            } else if (isIdle() && !this.board.selector.resolveGrid(true) && !this.callbacks.isLocked()) {
                if (this.phase == 0) {
                    this.phase = 4;
                    ScoreRules.reset();
                    if (this.board.isStable()) {
                        if (this.board.shuffleBoard(true)) {
                            this.phase = 0;
                            return;
                        }
                        this.callbacks.scheduleLater(this::finishLevel);
                        return;
                    }
                }
                return;
            }
        }

        // Reached only when no branch above returned; ready is still true and result still false
        // here, so lowEnergy ends up true exactly when phase is 0 and speedFactor is at most 5.
        if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 2) {
            if (!(GameState.speedFactor <= 5.0f)) {
                ready = false;
            }
            if (this.phase == 0) {
                result = ready;
            }
            if (lowEnergy != result) {
                lowEnergy = result;
            }
        }
    }

    /**
     * Ends the level once: phase 10 and adsEnabled stop the phase machine, the effect layers are
     * emptied, every GemTracker listener receives the shared counts map, and the host is told
     * through onClear.
     */
    public void endGame() {
        this.phase = 10;
        GameState.adsEnabled = true;
        clearActors();
        if (GemTracker.listeners != null) {
            for (GemTracker.CountListener listener : GemTracker.listeners) {
                listener.onChanged(GemTracker.counts);
            }
        }

        this.callbacks.onClear();
    }

    /**
     * Restarts the level on this screen in the same order as the constructor. It also resets the
     * no-op effect handler, the spawner and the hint ticker to five seconds, but places no gems;
     * begin does that.
     */
    public void reset(){
        this.pendingTasks.clear();
        this.endTasks.clear();
        this.refill();
        clearActors();
        initGlobals();
        EffectHandlerHolder.noOpHandler.reset();
        this.board.reset();
        this.spawner.resetState();
        this.ticker.elapsed = 0.0f;
        this.ticker.timer = 5.0f;
        this.ticker.setActive(true);
        this.phase = 0;
        PairFlipper.flipListener = this;
        buildBoard();
        if (GemTracker.counts == null) {
            GemTracker.counts = new HashMap<>();
        }
        GemTracker.counts.clear();
    }

    public void queueBlockOnGrid(EffectGroup2.PoolableEffect action) {
        // Effects arrive in board coordinates and are shifted by the board's position into this
        // screen's coordinates before they are queued.
        action.moveBy(this.board.getX(), this.board.getY());
        this.bottomLayer.actions.add(action);
    }

    public void addToColumn(Actor actor, int column) {
        actor.moveBy(this.board.getX(), this.board.getY());
        // The index must be 0, 1 or 2, since there are three layers; any other value throws
        // ArrayIndexOutOfBoundsException.
        this.layers[column].addActor(actor);
    }

    public void queueEffect(EffectGroup2.PoolableEffect effect) {
        effect.moveBy(this.board.getX(), this.board.getY());
        this.topLayer.actions.add(effect);
    }

    /**
     * Cancels pending input and stops hints before taking a slot: every node in the board's input
     * scheduler pool goes back to libGDX's pools, then the ticker is turned off and a new slot id
     * is returned for a later tryActivate.
     */
    public int drainCooldown() {
        ActionScheduler scheduler = this.board.inputHandler;
        while (true) {
            NodeList pendingTasks = scheduler.pool;
            if (pendingTasks.head == null) {
                break;
            }
            Pools.free(pendingTasks.removeFirst());
        }
        ticker.setActive(false);
        return this.cooldown.obtain();
    }

    /**
     * The screen calls onStart from finishLevel, onClear from endGame, tick from onFlip and
     * schedule from begin; update uses the busy, waiting and locked checks together with defer and
     * scheduleLater.
     */
    public interface StageCallbacks {
        void onStart();

        void onToggle(boolean enabled);

        void onClear();

        boolean isFinished();

        void schedule(Callback0 callback);

        boolean isBusy();

        boolean isWaiting();

        void scheduleLater(Callback0 callback);

        boolean isLocked();

        void defer(Callback0 callback);

        void post(Callback0 callback);

        void tick();

        boolean canAdvance();

        boolean isPaused();

        void showPhaseTutorial();
    }

}
