/*
 * Runs a match-three level screen with a scripted tutorial overlay on top. init reuses or builds
 * the shared layout panel, adds the background, board, tutorial and popup layers to the stage, and
 * installs static effect hooks plus an input handler that lets the tutorial layer decide which
 * touches reach the board. Each render that is not being skipped scales delta by speedScale,
 * draws, then calls advanceTime, which updates the board, a whole-plus-fractional play clock and a
 * one-time tutorial-finish check. scheduleTutorial arms a tutorial by key, and render shows it
 * only once the board is stable. schedule, scheduleLater, defer and post each drain the board's
 * cooldown and pass it with a listener to the shared RewardAnimator.
 */
package app.bonus.chest;

import app.core.GlEnumSupport;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.input.BoardInputHandler;
import app.board2.GemTracker;
import app.chest.save.ChestConstants;
import app.chest.save.InterstitialGate;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.audio.RandomMusicTask;
import app.audio.SoundManager;
import app.audio.SoundQueue;
import app.events.MissionQueueHandler;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.animation.state.AnimationState;
import app.game.booster.BoosterUtil;
import app.game.meta.LevelCooldown;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.game.popup.LevelProgressBanner;
import app.game.popup.RemoveAndNotifyQ;
import app.game.popup.RewardAnimator;
import app.game2.ScreenScale;
import app.game2.TimeSignature;
import app.item.config.PackageConfig;
import app.network2.Callback0;
import app.pvp.PvpManager;
import app.popup.booster.PopupLayer;
import app.popup.booster.PopupManager;
import app.boost.guide.BoostGuide;
import app.tutorial.PulseEffect;
import app.tutorial.SkipGuide;
import app.vallevio.tutorial.TutorialArrowSpawner;
import app.game2.GameServices;
import app.ui.callback.Resolvers;
import game.ui.effects.EffectSpawner;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import app.ui.pvp.layout.LayoutPanel;
import app.ui.pvp.layout.PvpLayoutPanel;
import app.ui.popup2.PvpPodiumScreen;
import app.ui.popup2.WoodenPopup;
import app.game.popup.start.QuitPopup;

import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;
import com.zentafen.three.game.tutorial.GameTutorialLayer;
import com.zentafen.three.game.tutorial.TutorialLayer;
import com.zentafen.three.game.tutorial.TutorialLayerNewVersion;

import java.util.Objects;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The constructor makes this screen TutorialScreen.current, which is how other code such as
 * LevelStartCallback reaches it.
 */
public class TutorialGameScreen extends TutorialScreen {

    public PlayScreen board;
    public LayoutPanel bottomPanel;

    public Group topGroup;
    public PopupLayer hudLayer;
    public GameTutorialLayer tutorialLayer;
    public RewardAnimator tutorialPresenter;

    /**
     * Number of upcoming render calls that are skipped entirely, with no drawing and no time
     * advance. onClear sets it to 1, while init and resetProgress set it to 0.
     */
    public int pendingFrames = 0;
    /**
     * elapsedTime holds the total as one float, while wholeSeconds plus fractionalTime hold the
     * same total split so that large whole counts keep their precision.
     */
    public float fractionalTime;
    public float elapsedTime;
    public long wholeSeconds;

    /**
     * Set by a back press that closes the tutorial layer; while true, scheduleTutorial arms
     * nothing until advance clears it.
     */
    public boolean tutorialDismissed;
    public boolean tutorialPending;

    /**
     * Board step captured when a tutorial is armed; 0 means none, and render passes it to
     * tryActivate before showing the tutorial.
     */
    public int pendingMoveId;
    /**
     * -1 marks "not yet captured". advanceTime fills it once ranking completes, and schedule
     * resets it.
     */
    public int lastMoveId = -1;
    public boolean resultShown;
    public String tutorialKey;
    /**
     * Multiplier applied to each render delta; 1.0 runs the board and clock at real time.
     */
    public float speedScale;

    /**
     * Frame-timer value taken in pause; resume uses it to replay the gap and then nulls it, and
     * resetProgress also nulls it so no gap is replayed.
     */
    public TimeSignature pauseTimestamp;
    public Image background;
    public TutorialLayerNewVersion newTutorialLayer;

    /**
     * The board must exist before init runs, because init builds the tutorial layer and input
     * handler from board.board and lays the board out.
     */
    public TutorialGameScreen() {
        setBatch(MatchThreeGame.instance.batch);
        current = this;

        speedScale = 1.0f;

        board = new PlayScreen();
        board.callbacks = this;

        init();
    }

    /**
     * Returns null when current is a subclass or another screen type, because the check requires
     * this exact class.
     */
    public static TutorialGameScreen getInstance() {
        return current != null && current.getClass() == TutorialGameScreen.class ? (TutorialGameScreen) current : null;
    }

    /**
     * Scales the background to cover the virtual screen: the larger of the two ratios is used, so
     * one axis fits and the other overflows.
     */
    public void fitBackground() {
        if (background == null) {
            background = new Image(MatchGame.loadTextureRegionByKey("loading_atlas", "BG_Blue"));
            stage.getRoot().addActor(background);
        }
        LayoutPanel pvpLayoutPanel = BoosterUtil.targetCache;
        pvpLayoutPanel.getUpperPanel().getY();
        pvpLayoutPanel.getBottomPanel().getTop();
        float screenWidth = ScreenScale.virtualWidth();
        float screenHeight = ScreenScale.virtualHeight();
        float backgroundWidth= background.getWidth();
        float backgroundHeight = background.getHeight();
        float widthRatio = screenWidth / backgroundWidth;
        float heightRatio = screenHeight / backgroundHeight;
        // With a virtual size of 480x800 and a 400x800 image, the ratios are 1.2 and 1.0, so the
        // scale is 1.2 and the image becomes 480x960. A later call measures the already-scaled
        // image, so with an unchanged virtual size the scale comes out as 1.
        float scale = Math.max(widthRatio, heightRatio);
        float actorWidthScaled = background.getWidth() * scale;
        float actorHeightScaled = background.getHeight() * scale;

        background.setSize(actorWidthScaled, actorHeightScaled);

        // The image's center is placed at (240, 400) whatever the virtual size, so overflow splits
        // evenly on both sides of that point.
        background.setPosition(480 / 2f, 800 / 2f, Align.center);
    }

    /**
     * Resets per-attempt state and charges the entry fee before restarting the board.
     */
    public void resetProgress() {
        pendingFrames = 0;
        SkipGuide.getInstance().hide();
        PulseEffect.getInstance().reset();
        MatchGame.getSession().releaseGate();
        PvpManager pvpManager = PvpManager.getInstance();
        // Adding the negative fee deducts coins; the fee is looked up for PvpManager's
        // pendingCount.
        ItemWallet.addCoins(-pvpManager.getEntryFee(pvpManager.pendingCount));
        bottomPanel.getUpperPanel().children.get("COINS_LABEL").reset();
        board.begin();
        pauseTimestamp = null;
    }

    /**
     * Called with the scaled frame delta from render and with the replayed pause gap from resume.
     */
    public void advanceTime(float dt) {
        board.update(dt);
        elapsedTime += dt;

        float frameTime = fractionalTime + dt;
        fractionalTime = frameTime;

        if (frameTime >= 1.0f) {
            // floor of the accumulated seconds
            int whole = (int) (frameTime + 16384.0) - 16384;
            // With an accumulated 2.3, the adds cast 16386.3 down to 16386, so whole is 2;
            // wholeSeconds gains 2 and fractionalTime keeps 0.3.
            wholeSeconds += (long) whole;
            fractionalTime -= (float) whole;
        }

        // Captures the board step once per schedule: after the first capture lastMoveId is no
        // longer -1, and the float comparison is equivalent to an int test.
        if ((float) lastMoveId == -1.0f && PvpManager.getInstance().isRankingComplete()) {
            lastMoveId = board.drainCooldown();
        }

        // GameState.tutorialDone makes this fire at most once. The panel entry starts only when
        // ranking is complete and the board has no running actions and reports stable.
        if (!GameState.tutorialDone && PvpManager.getInstance().isRankingComplete()) {
            boolean stable = !board.board.hasActions() && board.board.isStable();
            if (stable) {
                GameState.hintShown = true;
                GameState.tutorialDone = true;
                int delay = board.drainCooldown();
                tutorialPresenter.playPanelEntry(delay, new PlayerSpawnListener(this));
            }
        }


        PvpManager.getInstance().update(dt);
        PulseEffect.getInstance().update(dt);
    }

    @Override
    public void onStart() {
        // Both here and in onClear() the result popup is shown and also appended to the
        // manager's hidden queue.
        InterstitialGate.tryShowInterstitial();
        // Shows a possible interstitial, saves the level, drains the board's cooldown and hides
        // the board before the podium result popup appears.
        MatchGame.getSession().saveLatestUniqueLevel();
        PlayScreen.instance.drainCooldown();
        GameBoard.getInstance().setVisible(false);
        PopupManager popupManager = PopupManager.getInstance();

        PvpPodiumScreen result = new PvpPodiumScreen();

        popupManager.showPopup(result);
        popupManager.hidden.addLast(result);
    }

    @Override
    public boolean canAdvance() {
        return false;
    }

    @Override
    public void onToggle(boolean showHints) {
        // Only for level types whose item span is 1, and only when hints are turned off, it arms
        // the tutorial keyed by remaining steps plus one.
        if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 1 && !showHints) {
            scheduleTutorial(GameState.remainingSteps() + 1);
        }
    }

    @Override
    public void onClear() {
        // If the skip-guide hint is showing, the next render frame is skipped and isFinished
        // starts returning true.
        if (SkipGuide.getInstance().hintShown) {
            pendingFrames = 1;
            resultShown = true;
        }

        SkipGuide.getInstance().hide();
        PulseEffect.getInstance().reset();
        // Alpha is set to zero as well as visibility false, so showing the board again alone would
        // still leave it transparent.
        GameBoard.getInstance().setColor(1.0f, 1.0f, 1.0f, 0.0f);
        GameBoard.getInstance().setVisible(false);
        MatchGame.getSession().saveLatestUniqueLevel();
        PopupManager popupManager = PopupManager.getInstance();
        PvpPodiumScreen result = new PvpPodiumScreen();
        popupManager.showPopup(result);
        popupManager.hidden.addLast(result);
    }

    @Override
    public void showPhaseTutorial() {
        // Phase tutorials use negative keys: phase 2 looks up the tutorial move "-2".
        scheduleTutorial(-board.phase);
    }

    @Override
    public void dispose() {
        stage.dispose();
        super.dispose();
    }

    @Override
    public boolean isBusy() {
        return !PopupManager.getInstance().isQueueEmpty();
    }

    @Override
    public void schedule(Callback0 callback) {
        // Resets the play clock and lastMoveId, so advanceTime captures a fresh step once ranking
        // completes. GameState.progress is set to Integer.MAX_VALUE.
        int cooldown = board.drainCooldown();

        tutorialPresenter.playTargetPopup(cooldown, new LevelStartListener(this, callback));
        elapsedTime = 0.0f;
        fractionalTime = 0.0f;
        wholeSeconds = 0L;
        lastMoveId = -1;

        GameState.progress = Integer.MAX_VALUE;
    }

    @Override
    public boolean isWaiting() {
        return tutorialLayer.isLayerVisible();
    }

    @Override
    public void hide() {
        // Whether this screen is current is read once. The PlayScreen instance and the input
        // processor are cleared only in that case, so hiding a screen that is not current leaves
        // them untouched.
        boolean active = current == this;
        if (current == this) {
            clear();
        }
        if (active) {
            PlayScreen.instance = null;
            ((AndroidInput) Gdx.input).setInputProcessor(null);
        }

        super.hide();
    }

    @Override
    public boolean isLocked() {
        return !PopupManager.getInstance().isQueueEmpty() || tutorialLayer.isLayerVisible();
    }

    @Override
    public void init() {
        // Builds the stage contents and hooks. The constructor calls it after the board is
        // created, and it must run before any render.
        SoundQueue.playAll(17, 18);

        GameServices.executeInBackground(RandomMusicTask.INSTANCE);
        PackageConfig.initPackageState();
        // The layout panel is shared through BoosterUtil: an existing one is reset and reused,
        // otherwise a new one is created.
        if(BoosterUtil.targetPanelA != null) {
            PvpLayoutPanel pvpLayoutPanel = BoosterUtil.targetPanelA;
            pvpLayoutPanel.reset();
        }
        else {
            BoosterUtil.targetPanelA = new PvpLayoutPanel();
        }
        // Any secondary panel is removed from its parent, finished and dropped, so only panel A
        // remains in use.
        if (BoosterUtil.targetPanelB != null) {
            BoosterUtil.targetPanelB.remove();
            BoosterUtil.targetPanelB.finish();
            BoosterUtil.targetPanelB = null;
        }
        bottomPanel = BoosterUtil.targetCache = BoosterUtil.targetPanelA;

        // fitBackground reads BoosterUtil.targetCache, so it must follow the assignment above.
        fitBackground();

        hudLayer = new PopupLayer();
        topGroup = new Group();

        tutorialLayer = new GameTutorialLayer(board.board, board);

        PopupLayer layer = this.hudLayer;
        // RewardAnimator is a shared singleton; each init points its stage at this screen's new
        // hudLayer, so popups play on the newest screen.
        if (RewardAnimator.instance == null) {
            RewardAnimator.instance = new RewardAnimator();
        }

        this.tutorialPresenter = RewardAnimator.instance;
        RewardAnimator presenter = this.tutorialPresenter;
        presenter.stage = layer;
        this.topGroup.setTouchable(Touchable.childrenOnly);
        this.bottomPanel.setTransform(false);
        this.hudLayer.setTransform(false);
        this.tutorialLayer.setTransform(false);
        this.newTutorialLayer = new TutorialLayerNewVersion();
        PulseEffect.getInstance().reset();


        BoostGuide.resetState();
        PopupManager.attachToStage(this.hudLayer);
        // The tutorial layer starts fully transparent; it becomes visible only through fadeIn when
        // render shows a tutorial.
        tutorialLayer.getColor().a = 0.0f;

        BoardInputHandler handler = new BoardInputHandler(board.board);
        handler.stage = board;
        // Undo and redo are disabled for board dragging: both do nothing and report that they
        // cannot run.
        handler.dragControl = new BoardInputHandler.ItemDragControl() {
            @Override
            public void undo() {

            }

            @Override
            public void redo() {

            }

            @Override
            public boolean canUndo() {
                return false;
            }

            @Override
            public boolean canRedo() {
                return false;
            }
        };

        // Touch hit-testing and the finger animation are delegated to the tutorial layer, and the
        // handler treats it as active only while that layer is visible.
        handler.dragTarget = new BoardInputHandler.DragTarget() {
            @Override
            public boolean contains(float x, float y) {
                return tutorialLayer.isTouchable(x, y);
            }

            @Override
            public FingerClickAnim getBoard() {
                return tutorialLayer.getFingerClickAnim();
            }

            @Override
            public boolean isActive() {
                return tutorialLayer.isLayerVisible();
            }
        };


        // Actors added later draw above earlier ones, so the panel sits at the bottom, then
        // topGroup, the board, the tutorial layer, the popup layer, and finally newTutorialLayer.
        this.stage.getRoot().addListener(handler);
        this.stage.getRoot().addActor(bottomPanel);
        this.stage.getRoot().addActor(topGroup);
        this.stage.getRoot().addActor(board);

        // These static hooks route board effects and events back to this screen; a later screen's
        // init replaces them.
        EffectSpawner.activeHandler = new BoardChangeListener(this);

        EffectSpawner.lineEffect = new MoveEventForwarder(this);
        EffectSpawner.timeEffect = new AdEventForwarder(this);
        Resolvers.activeResolver = new SpawnEventForwarder(this);
        EffectSpawner.animator = new ReplayEventForwarder(this);
        EffectSpawner.tintEffect = new UndoEventForwarder(this);

        AnimationState.activeEffect = new TutorialArrowSpawner();

        stage.getRoot().addActor(tutorialLayer);
        stage.getRoot().addActor(hudLayer);


        tutorialPresenter.reset();

        LayoutPanel pvpLayoutPanel = BoosterUtil.targetCache;
        // The board is laid out between the top of the arrow item, in bottom-panel-relative terms
        // plus the panel's Y, and the upper panel's Y.
        float topPanelHeight = pvpLayoutPanel.getUpperPanel().getY();
        Actor arrow = pvpLayoutPanel.getBottomPanel().findItem("ARROW_ID");
        float bottomPanelY = pvpLayoutPanel.getBottomPanel().getY();
        float arrowBottom = arrow.getTop() + bottomPanelY;


        board.layout(arrowBottom, topPanelHeight);
        GemTracker.resetListeners();
        MissionQueueHandler missionQueueHandler = MissionQueueHandler.getInstance();

        if (GemTracker.listeners == null) {
            GemTracker.resetListeners();
        }

        // The mission handler is appended to the listener list after the reset; the null check
        // ensures the list exists before addLast.
        GemTracker.listeners.addLast(missionQueueHandler);

        pendingFrames = 0;

        stage.getRoot().addActor(newTutorialLayer);
    }

    @Override
    public void scheduleLater(Callback0 callback) {
        // Plays the bonus entry after the drained cooldown, then invokes the callback directly
        // through SimpleInvokeListener.
        int cooldown = board.drainCooldown();

        tutorialPresenter.playBonusEntry(cooldown, new SimpleInvokeListener(callback));
    }

    @Override
    public void defer(Callback0 callback) {


        // Past the last configured level with a package move key set, it shows the package offer
        // popup, and the callback is not passed on. Otherwise it plays the hint entry.
        LevelCooldown.getInstance().update();

        String packageId = PackageConfig.currentMoveKey();
        int currentLevel = MatchGame.getSession().selectedLevel;

        if (currentLevel >= GameConstants.levelCount && packageId != null) {
            PopupManager popupManager = PopupManager.getInstance();
            WoodenPopup packagePopup = new WoodenPopup(
                    BoosterUtil.getPackageOffer(packageId));
            popupManager.showPopup(packagePopup);
        } else {
            int cooldown = board.drainCooldown();
            tutorialPresenter.playHintEntry(cooldown, new ScreenTransitionListener(this, callback));
        }
    }

    @Override
    public void post(Callback0 callback) {
        // A zero-length update refreshes PvpManager before its rank is read: rank 1 plays the
        // effects group, rank 2 the level banner, and any other rank the panel entry.
        PvpManager.getInstance().update(0.0f);
        if (PvpManager.getInstance().getPlayerRank()==1) {
            RewardAnimator rewardAnimator = tutorialPresenter;
            int cooldown = board.drainCooldown();
            ScreenStepListener delayListener = new ScreenStepListener(this, callback);
            rewardAnimator.stage.addActor(rewardAnimator.effectsGroup);
            rewardAnimator.effectsGroup.show(cooldown, delayListener);
        }
        else if (PvpManager.getInstance().getPlayerRank()==2)
        {
            RewardAnimator rewardAnimator = tutorialPresenter;
            int cooldown = board.drainCooldown();
            ProgressStepListener delayListener = new ProgressStepListener(this, callback);
            rewardAnimator.stage.addActor(rewardAnimator.itemGroup);
            LevelProgressBanner levelBanner = rewardAnimator.itemGroup;
            levelBanner.clearActions();
            // The banner removes itself and notifies the listener 1.8 s after start; each slide
            // sequence lasts 1.3 s (0.5+0.06+0.06+0.03+0.35+0.3), so both slides finish first.
            levelBanner.addAction(Actions.delay(1.8f ,
                    Actions.run(new RemoveAndNotifyQ(levelBanner, delayListener, cooldown))));

            float margin = ScreenScale.horizontalMargin();
            float topOffset = PlayScreen.instance.getY() + GameBoard.getInstance().getY(1);
            // e.g. with designWidth 480 and labelSpacing 100, centerX is 190.
            float centerX = ChestConstants.designWidth / 2.0f - levelBanner.labelSpacing / 2.0f;
            float completeTextStart = centerX + levelBanner.levelLabel.getWidth() + 10.0f;
            levelBanner.content.clearActions();
            // The start position must be set before the actions are built, because the first
            // moveBy reads content.getX() at construction time.
            levelBanner.content.setPosition(-levelBanner.content.getWidth() - margin, topOffset);
            Actor content = levelBanner.content;
            // Net path: the content arrives at centerX+20, bounces -20, +15, -10 to rest at
            // centerX+5, waits, then slides off the left edge.
            Action[] actions = new Action[]{
                    Actions.moveBy(centerX + 20.0f - content.getX(), 0.0f, 0.5f, Interpolation.pow3Out),
                    Actions.moveBy(-20.0f, 0.0f, 0.06f),
                    Actions.moveBy(15.0f, 0.0f, 0.06f),
                    Actions.moveBy(-10.0f, 0.0f, 0.03f),
                    Actions.delay(0.35f),
                    Actions.moveBy(-ChestConstants.designWidth - margin, 0.0f, 0.3f, Interpolation.pow3In)
            };
            content.addAction(Actions.sequence(actions));

            levelBanner.completeContent.clearActions();
            levelBanner.completeContent.setPosition(ChestConstants.designWidth + margin, topOffset);
            Actor completeContent = levelBanner.completeContent;
            // The mirror of the level label: it enters from the right edge to completeTextStart,
            // bounces +20, -15, +10 to rest 15 past it, then exits left.
            completeContent.addAction(Actions.sequence(
                    Actions.moveBy(completeContent.getX() * -1.0f + completeTextStart, 0.0f, 0.5f, Interpolation.pow3Out),
                    Actions.moveBy(20.0f, 0.0f, 0.06f),
                    Actions.moveBy(-15.0f, 0.0f, 0.06f),
                    Actions.moveBy(10.0f, 0.0f, 0.03f),
                    Actions.delay(0.35f),
                    Actions.moveBy(-ChestConstants.designWidth - margin, 0.0f, 0.3f, Interpolation.pow3In)
            ));
            SoundManager.play(35);

        }

        else {

            RewardAnimator rewardAnimator = tutorialPresenter;
            int cooldown = board.drainCooldown();
            TutorialStepListener delayListener = new TutorialStepListener(this, callback);
            rewardAnimator.playPanelEntry(cooldown, delayListener);
        }

    }

    @Override
    public void tick() {

    }

    @Override
    public void attachActor(Actor grabbedItem, int xIndex) {
        board.addToColumn(grabbedItem, xIndex);
    }

    @Override
    public void onBackPressed() {
        // With no popup queued, back closes a visible tutorial or else opens the quit popup. With
        // popups queued, it releases the current popup when a hint was shown and otherwise
        // advances the popup queue.
        if (PopupManager.getInstance().isQueueEmpty()) {
            if (tutorialLayer.isLayerVisible()) {
                tutorialLayer.clear();
                tutorialLayer.fadeOut(0.1f);
                board.ticker.setActive(true);
                // Closing the tutorial restarts the board ticker and blocks further tutorials
                // until advance resets the flag.
                tutorialDismissed = true;
            } else {
                PopupManager popupManager = PopupManager.getInstance();
                QuitPopup quitPopup = new QuitPopup();
                popupManager.showPopup(quitPopup);
            }
        } else if (GameState.hintShown) {
            PopupManager.getInstance().peekCurrent().onRelease();
        } else {
            PopupManager.getInstance().processNext();
        }
    }

    @Override
    public int getStepIndex() {
        // The step index is whatever board.drainCooldown returns; LevelStartCallback stores it in
        // Tutorials.lastClearId.
        return board.drainCooldown();
    }

    @Override
    public void pause() {
        super.pause();
        // Records a frame-timer value so resume can replay the paused time into advanceTime.
        pauseTimestamp = MatchGame.instance.getFrameTimer(500L);
    }

    @Override
    public void setStepIndex(int level) {
        // Restoring a step delegates to board.tryActivate, the same call render uses for
        // pendingMoveId.
        board.tryActivate(level);
    }

    @Override
    public LayoutPanel getTutorialData() {
        return bottomPanel;
    }

    @Override
    public void render(float delta) {
        // A skipped frame neither draws nor advances time, and its delta is dropped.
        if (pendingFrames > 0) {
            --pendingFrames;
        } else {
            // With speedScale 2 and a 16 ms frame, both drawing and the clock advance by 32 ms.
            float frameTime = delta * speedScale;
            super.render(frameTime);
            advanceTime(frameTime);
            GameBoard board = this.board.board;
            // An armed tutorial waits for a stable board, so it never appears over moving pieces.
            if (tutorialPending && board.isStable()) {
                tutorialPending = false;
                if (pendingMoveId != 0) {
                    this.board.tryActivate(pendingMoveId);
                    pendingMoveId = 0;
                }

                TutorialMoveDef moveDef = LevelState.INSTANCE.tutorialMoves.get(tutorialKey);
                GameTutorialLayer tutorialLayer = this.tutorialLayer;
                // Touch is limited to the expected move's cells when one exists; otherwise every
                // visible cell is touchable.
                int[][] cells = moveDef.expectedMove.length > 0 ? moveDef.expectedMove : moveDef.visibleCells;
                tutorialLayer.setTouchableCells(cells);
                tutorialLayer.setVisibleCells(moveDef.visibleCells);
                tutorialLayer.setTutorials(moveDef.tutorials);
                tutorialLayer.setExpectedMove(moveDef.expectedMove);
                if (moveDef.expectedMove.length > 0) {
                    // Each expectedMove entry is stored as [x, y], while getCell takes y first.
                    int index = moveDef.expectedMove[0][1];
                    int xIndex = moveDef.expectedMove[0][0];
                    // e.g. a first entry of {3, 5} reads grid cell (5, 3) and attaches that piece
                    // as the animator's target.
                    board.animator.attachTarget(board.grid.getCell(index, xIndex).piece);
                }

                tutorialLayer.fadeIn(0.2f);
                // The board ticker stays stopped while the tutorial shows; scheduleTutorial and a
                // back press restart it.
                this.board.ticker.setActive(false);
            }

            Objects.requireNonNull(MatchGame.instance);
        }
    }

    @Override
    public void resume() {
        if (pauseTimestamp != null) {
            TimeSignature current = MatchGame.instance.getFrameTimer(500L);
            // The difference is treated as milliseconds: a 3000 ms gap replays 3.0 s, adding 3 to
            // wholeSeconds.
            float elapsed = current.compareTo(pauseTimestamp);
            advanceTime(elapsed / 1000.0f);
            pauseTimestamp = null;
        }

    }

    @Override
    public Group getRootGroup() {
        return topGroup;
    }

    @Override
    public void show() {
        Input application = Gdx.input;
        Stage stage = this.stage;
        ((AndroidInput)application).setInputProcessor(stage);
    }

    @Override
    public TutorialLayer getTutorialLayer() {
        return tutorialLayer;
    }

    @Override
    public Group getOverlay() {
        return hudLayer;
    }

    @Override
    public boolean isFinished() {
        return resultShown;
    }

    @Override
    public boolean isActive() {
        return board.isReady();
    }

    @Override
    public void advance() {
        System.out.println("on reset and start level");
        // Resets the board, tutorial state and panels for a restart; resetProgress charges the
        // entry fee, and resultShown is cleared last.
        board.reset();
        tutorialPending = false;
        tutorialDismissed = false;
        SkipGuide.getInstance().hide();
        PulseEffect.getInstance().reset();
        tutorialPresenter.reset();
        tutorialLayer.clear();
        tutorialLayer.getColor().a = 0.0f;


        bottomPanel.reset();
        fitBackground();
        PackageConfig.initPackageState();
        bottomPanel.getBottomPanel().setVisible(true);
        bottomPanel.getUpperPanel().setVisible(true);
        resetProgress();
        resultShown = false;
    }

    /**
     * Always hides any current tutorial and resumes the ticker, even when no new tutorial is
     * armed.
     */
    public void scheduleTutorial(int figureType) {
        tutorialPending = false;
        tutorialKey = null;
        tutorialLayer.clear();
        tutorialLayer.fadeOut(0.4f);
        board.ticker.setActive(true);
        // Nothing is armed after a back-press dismissal or when the level defines no tutorial
        // moves.
        if (!tutorialDismissed && !LevelState.INSTANCE.tutorialMoves.isEmpty()) {
            TutorialMoveDef moveDef = LevelState.INSTANCE.tutorialMoves.get(figureType + "");
            if (moveDef != null) {
                tutorialKey = figureType + "";
                tutorialPending = true;
                // The first captured step is kept until render consumes it and sets it back to 0,
                // so repeated calls before the board stabilizes do not overwrite it.
                if (pendingMoveId == 0) {
                    pendingMoveId = board.drainCooldown();
                }
            }
        }

    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
