/*
 * Shows a victory sequence: a dimmer, one Spine victory animation and six firework animations, all
 * drawn through a separate batch. show resets the actors and sets waitingForBoard. act then polls
 * each frame until no gem on the board is picked, and after that starts the timed sequence and
 * sets phase 1. The event listener moves phase to 2 and then 3, and finish sets phase 4, removes
 * the overlay and passes levelIndex to resultListener. requestExit can cut the "victory" animation
 * short.
 */
package app.game.popup;

import app.profile.util.StringUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.GameBoard;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.board.effect.Gem;
import app.game2.ScreenScale;
import app.sound.playback.AssetLoader;
import app.tutorial.PulseEffect;
import app.tutorial.SkipGuide;
import app.ui.EffectActor;
import app.ui.PausableActor;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.io.InputStreamReader;

/**
 * Victory celebration overlay with fireworks.
 *
 * <p>Plays a victory animation with fireworks, manages its animation phases
 * and reports the level index to a callback once it finishes.
 */
public class VictoryOverlay extends PausableActor {
  public RewardAnimator.Callback resultListener;

  public Image dimmer;

  public EffectActor victoryAnim;

  public EffectActor[] fireworks;

  /**
   * Seconds per firework index. Each value is used both as the Spine delay for that firework's
   * explosion and as the action delay for its PulseAction.
   */
  public static final float[] burstDelays = new float[] {
      1.3f, 1.9f, 0.9f, 1.1f, 1.5f, 1.6999999f};

  public int levelIndex;

  /**
   * Set by show, and cleared by act once no board gem is picked.
   */
  public boolean waitingForBoard;

  public boolean completed;

  public boolean exitPending;

  /**
   * The burstXs and burstYs entries at each index give one firework's position before dp scaling.
   * The fireworks array length comes from this array, so all three arrays must stay at six
   * entries.
   */
  public static final float[] burstYs = new float[] {
      630.0f, 680.0f, 630.0f, 230.0f, 280.0f, 230.0f};

  /**
   * Filled by show, instead of scheduling AddListenerAction, when the skip guide reports it should
   * skip.
   */
  public class PendingResult {
    private PendingResult() {}

    public int levelIndex;

    public RewardAnimator.Callback resultListener;
  }

  /**
   * 0 idle, 1 sequence started, 2 "victory" playing, 3 "victory_exit" playing, 4 finished.
   */
  public int phase;

  public static final float[] burstXs = new float[] {
      50.0f, 240.0f, 400.0f, 50.0f, 240.0f, 400.0f};

  public PendingResult pendingResult;

  public VictoryOverlay() {
    // Skeletons load at 1/aspectRatio, and their data sizes are multiplied by the same factor.
    float skelScale = ScreenScale.aspectRatio();

    dimmer = new Image(MatchGame.loadTextureRegionByKey("victory_atlas", "white"));
    // Spans x -480..960 and y -800..1600, three times a 480×800 area and centered on it.
    dimmer.setSize(1440, 2400);
    dimmer.setPosition(-480, -800);
    dimmer.setColor(0f, 0f, 0f, 0f);

    victoryAnim = new EffectActor(MatchThreeGame.instance.assetManager, MatchThreeGame.instance.json, null);
    TextureAtlas atlas = AssetLoader.instance.loadAtlas("victory_atlas");
    SkeletonJson skelLoader = new SkeletonJson(atlas);
    float invScale = 1.0f / skelScale;
    skelLoader.setScale(invScale);

    // The parsed result is discarded and any error is ignored
    try {
      FileHandle handle = Gdx.files.internal("skeletons/victory.json");
      InputStreamReader reader = new InputStreamReader(handle.read());
      new JsonReader().parse(reader);
    } catch (Exception e) {
    }

    SkeletonData skelData = skelLoader.readSkeletonData(
        Gdx.files.internal("skeletons/victory.json"));
    Skeleton emitter = new Skeleton(skelData);
    victoryAnim.emitter = emitter;
    AnimationStateData animState = new AnimationStateData(skelData);
    AnimationState animator = new AnimationState(animState);
    animator.setTimeScale(1.0f);
    victoryAnim.effect = animator;
    SkeletonData animData = victoryAnim.emitter.getData();
    float animWidth = animData.getWidth() * invScale;
    float animHeight = animData.getHeight() * invScale;
    victoryAnim.setSize(animWidth, animHeight);
    // Centers the animation horizontally in a width of 480 and places it dp(65) below the vertical
    // middle of a height of 800.
    victoryAnim.setX(480 / 2.0F);
    victoryAnim.setY(StringUtils.dp(-65.0F) + 800 / 2.0F);
    addActor(dimmer);
    addActor(victoryAnim);
    fireworks = new EffectActor[burstYs.length];

    for (int i = 0; i < burstYs.length; i++) {
      EffectActor fw = new EffectActor(MatchThreeGame.instance.assetManager, MatchThreeGame.instance.json, null);
      TextureAtlas fwAtlas = AssetLoader.instance.loadAtlas("victory_atlas");
      SkeletonJson fwLoader = new SkeletonJson(fwAtlas);
      fwLoader.setScale(invScale);

      try {
        FileHandle handle = Gdx.files.internal("skeletons/fireworks.json");
        InputStreamReader reader = new InputStreamReader(handle.read());
        new JsonReader().parse(reader);
      } catch (Exception e) {
      }

      SkeletonData fwData = fwLoader.readSkeletonData(
          Gdx.files.internal("skeletons/fireworks.json"));
      Skeleton fwEmitter = new Skeleton(fwData);
      fw.emitter = fwEmitter;
      AnimationStateData fwAnimState = new AnimationStateData(fwData);
      AnimationState fwAnimator = new AnimationState(fwAnimState);
      fwAnimator.setTimeScale(1.0f);
      fw.effect = fwAnimator;
      SkeletonData fwSizeData = fw.emitter.getData();
      float fwWidth = fwSizeData.getWidth() * invScale;
      float fwHeight = fwSizeData.getHeight() * invScale;
      fw.setSize(fwWidth, fwHeight);
      fireworks[i] = fw;
      // Positions go through StringUtils.dp, like the victory animation's offset.
      fireworks[i].setX(StringUtils.dp(burstXs[i]));
      fireworks[i].setY(StringUtils.dp(burstYs[i]));
      addActor(fireworks[i]);
    }

    pendingResult = new PendingResult();
    phase = 0;
  }

  @Override
  public void act(float delta) {
    // While exitPending is set, the overlay and its children act twice per frame, so timers and
    // animations run at double speed.
    super.act(delta);

    if (exitPending) {
      super.act(delta);
    }

    if (!waitingForBoard) {
      return;
    }
    GameBoard board = GameBoard.getInstance();
    boolean hasActiveAnimation = false;

    // Waits until no cell's gem is picked. The break only leaves the row loop; the flag stops the
    // column loop.
    for (int col = 0; col < GameConstants.columnCount
        && !hasActiveAnimation; col++) {
      // Scans columnCount × cellCount cells.
      for (int row = 0; row < GameConstants.cellCount; row++) {
        Gem drawerGem = board.getCell(col, row).piece;
        if (drawerGem != null && drawerGem.isPicked()) {
          hasActiveAnimation = true;

          break;
        }
      }
    }

    if (hasActiveAnimation) {
      return;
    }

    // The setup below runs once per show, because waitingForBoard is now false and act returns
    // early from then on.
    waitingForBoard = false;
    phase = 1;
    // Fades the dimmer to 40% opacity over 0.4 s.
    dimmer.addAction(Actions.alpha(0.4f, 0.4f));
    dimmer.addAction(Actions.delay(0.77f,
        Actions.run(new TrackEvent35())));
    addAction(Actions.delay(2.82f, Actions.run(
        new ShowIfReady(this))));
    // This listener drives the phase changes to 2 and 3 and calls finish.
    victoryAnim.effect.addListener(new VictoryEventListener(this));
    addAction(Actions.delay(0.4f, Actions.run(
        new BounceAction(this))));

    // Firework i explodes after burstDelays[i] seconds, and its PulseAction runs at the same
    // moment; index 2, for example, fires at 0.9 s.
    for (int i = 0; i < burstDelays.length; i++) {
      fireworks[i].effect.addAnimation(0, "explosion", false, burstDelays[i]);
      addAction(Actions.delay(burstDelays[i], Actions.run(
          new PulseAction(this, i))));
    }

    victoryAnim.effect.addAnimation(0, "victory", false, 0.4f);
    // Spine measures this delay from the start of the previous entry, so the exit begins 1.82 s
    // after "victory", about 2.22 s in.
    victoryAnim.effect.addAnimation(0, "victory_exit", false, 1.8199999f);
  }

  @Override
  public void clearActions() {
    // Fully resets for reuse: the overlay's actions and listeners, all flags, the phase, the
    // hidden actor colors and the animation tracks.
    super.clearActions();
    super.clearListeners();
    waitingForBoard = false;
    completed = false;
    exitPending = false;
    phase = 0;
    victoryAnim.clearActions();
    // Also strips the dimmer's own actions and listeners.
    dimmer.clear();
    dimmer.setColor(0.0F, 0.0F, 0.0F, 0.0F);
    victoryAnim.setColor(1.0F, 1.0F, 1.0F, 0.0F);

    for (EffectActor fw : fireworks) {
      fw.clearActions();
      fw.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      fw.effect.clearTracks();
    }

    victoryAnim.effect.clearTracks();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // Pause the parent batch, draw the children with the shared batch, then resume
    batch.end();
    Batch childBatch = MatchThreeGame.instance.assetManager;
    childBatch.setProjectionMatrix(batch.getProjectionMatrix());
    // computeTransform places the children in this overlay's coordinate space within the separate
    // batch.
    childBatch.setTransformMatrix(computeTransform());
    childBatch.begin();
    drawChildren(childBatch, parentAlpha);
    childBatch.end();
    batch.begin();
  }

  /**
   * Catches all touches while visible.
   */
  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Coordinates and the touchable flag are ignored, so the children are never hit-tested.
    return !isVisible() ? null : this;
  }

  /**
   * Unlike clearActions, this keeps listeners and does not clear the firework tracks. Setting
   * waitingForBoard starts the board polling in act.
   */
  public void show(int levelIndex,
      RewardAnimator.Callback resultCallback) {
    super.clearActions();
    dimmer.setColor(0.0F, 0.0F, 0.0F, 0.0F);
    victoryAnim.setColor(1.0F, 1.0F, 1.0F, 0.0F);

    for (EffectActor fw : fireworks) {
      fw.clearActions();
      fw.setColor(1.0F, 1.0F, 1.0F, 0.0F);
    }

    victoryAnim.effect.clearTracks();
    this.levelIndex = levelIndex;
    resultListener = resultCallback;
    exitPending = false;
    waitingForBoard = true;
    SkipGuide skipGuide = SkipGuide.getInstance();
    if (skipGuide.shouldSkip()) {
      pendingResult.levelIndex = this.levelIndex;
      pendingResult.resultListener = resultListener;
    } else if (MatchGame.getSession().getCumulativeLevel() >= ChestConstants.minChain) {
      // Only at cumulative level ChestConstants.minChain or higher, and only when not skipping,
      // AddListenerAction runs 0.4 s in.
      addAction(Actions.delay(0.4f, Actions.run(
          new AddListenerAction(this))));
    }
  }

  /**
   * Precondition: show must have set resultListener, because it is called without a null check.
   */
  public final void finish() {
    phase = 4;

    for (EffectActor fw : fireworks) {
      fw.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      fw.effect.setEmptyAnimation(0, 0.0F);
    }

    victoryAnim.effect.setEmptyAnimation(0, 0.0F);
    remove();
    // Removal comes before the callback, so the callback runs with the overlay already detached.
    resultListener.onDone(levelIndex);
    completed = true;

    if (exitPending) {
      // The pulse effect starts only when the finish followed an exit request.
      PulseEffect.getInstance().start();
    }
  }

  public void requestExit() {
    // Ignored once finished.
    if (phase >= 4) {
      return;
    }

    // In phase 2 the exit plays at once, and clearing the actions drops the pending timed runs,
    // such as ShowIfReady and the remaining pulses. In other phases only the flag is set, which
    // speeds act up.
    if (phase == 2) {
      victoryAnim.effect.setEmptyAnimation(0, 0.0F);
      victoryAnim.effect.addAnimation(0, "victory_exit", false, 0.0F);
      super.clearActions();
    }
    exitPending = true;
  }
}
