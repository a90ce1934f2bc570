/*
 * Runs one level of the match-three game as a scene2d screen. The constructor registers the
 * instance as the current tutorial screen and creates a PlayScreen whose callbacks point back
 * here, and init assembles the stage layers, the board input handler and the global effect hooks.
 * The world then calls back for level start, win, lose, phase tutorials and deferred popups, which
 * become RewardAnimator sequences, popups and analytics events. render advances the world by a
 * scaled delta and, once the board is stable, applies a tutorial move chosen earlier by
 * showTutorialFor. Much shared state is static (BoosterUtil panels, RewardAnimator.instance,
 * EffectSpawner hooks, GemTracker listeners), and each init reuses or replaces it.
 */
package app.bonus.chest;

import app.core.GlEnumSupport;
import app.chest.save.AdjustTracker;
import app.chest.save.ChestConstants;
import app.chest.save.InterstitialGate;
import app.chest.save.MatchGame;
import app.chest.save.RoundAnalytics;
import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.effect.t.FlyingEffect;
import app.ui.callback.Resolvers;
import game.ui.effects.EffectSpawner;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.board.input.BoardInputHandler;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.board2.GemTracker;
import app.game.animation.state.AnimationState;
import app.scoring.ScoreRules;
import app.item.config.PackageConfig;
import app.tutorial.PulseEffect;
import app.tutorial.SkipGuide;
import app.boost.guide.BoostGuide;
import app.game.booster.BoosterUtil;
import app.pvp.PvpManager;
import app.vallevio.tutorial.TutorialArrowSpawner;
import app.vallevio.tutorial.TutorialStepAction;
import app.game.meta.LevelCooldown;
import app.game.meta.RetentionReward;
import app.events.MissionQueueHandler;
import app.game.popup.RewardAnimator;
import app.game.popup.VictoryOverlay;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import app.ui.pvp.layout.BottomLayoutPanel;
import app.ui.pvp.layout.LayoutPanel;
import app.popup.booster.PopupLayer;
import app.popup.booster.PopupManager;
import app.ui.popup2.PauseMenuPopup;
import app.ui.popup2.LoseLevelPopup;
import app.ui.popup2.VictoryPopup;
import app.ui.popup2.WoodenPopup;
import app.game2.GameServices;
import app.network2.Bundle2;
import app.network2.Callback0;
import app.experiment.ExperimentHandler;

import com.badlogic.gdx.backends.android.AndroidInput;
import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;
import com.zentafen.three.game.tutorial.GameTutorialLayer;
import com.zentafen.three.game.tutorial.TutorialLayer;
import com.velnedex.vanEvents.VANSystem;

import java.util.Iterator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.Preferences;

public class LevelScreen extends TutorialScreen {
   /**
    * Returns the current tutorial screen only when its exact class is LevelScreen, so a subclass
    * or an empty slot yields null; the static callbacks built in init reach this screen through
    * this lookup.
    */
   public static LevelScreen getInstance() {
      TutorialScreen current = TutorialScreen.current;
      return current != null && current.getClass() == LevelScreen.class ? (LevelScreen) TutorialScreen.current : null;
   }
   /**
    * Set by showTutorialFor when a tutorial definition exists for the requested index; render
    * consumes and clears it once the board is stable.
    */
   public boolean tutorialActive;
   /**
    * Holds the value drained from gameWorld.drainCooldown() while a tutorial waits; render passes
    * it back through tryActivate and resets it, and zero means nothing is held.
    */
   public int savedMoves;
   public PlayScreen gameWorld;
   public Group hud;
   public RewardAnimator hints;
   public BottomLayoutPanel board;
   public PopupLayer overlay;
   public GameTutorialLayer tutorialLayer;
   public Image shadowActor;
   /**
    * Number of upcoming render calls to skip entirely; onClear sets it to 1 when the skip hint had
    * been shown.
    */
   public int pauseFrames;
   /**
    * Set only by onClear on the skip-hint path, read by isFinished and cleared by advance.
    */
   public boolean levelWon;
   /**
    * Decimal string of the move index used as the key into LevelState tutorialMoves; null when no
    * tutorial is pending.
    */
   public String tutorialMoveKey;
   /**
    * Multiplier applied to the render delta; 1.0 plays at normal speed.
    */
   public float timeScale;

   public LevelScreen() {
      // current is assigned before init, and gameWorld is created before it, because init builds
      // the tutorial layer, input handler and layout on gameWorld.
      this.pauseFrames = 0;
      this.setBatch(MatchThreeGame.instance.batch);
      TutorialScreen.current = this;
      this.timeScale = 1.0F;
      this.gameWorld = new PlayScreen();
      this.gameWorld.callbacks = this;
      this.init();
   }

   /**
    * True when the board has no running actions and reports itself stable; the skip loops in redo
    * use it as their stop condition.
    */
   public boolean isIdle() {
      return !this.gameWorld.board.hasActions() && this.gameWorld.board.isStable();
   }

   /**
    * Clears pause, hint and pulse state and releases the session gate before gameWorld.begin
    * restarts the level; advance calls this after its own resets.
    */
   public void resetLevelState() {
      this.pauseFrames = 0;
      SkipGuide.getInstance().hide();
      PulseEffect.getInstance().reset();
      MatchGame.getSession().releaseGate();
      if (LevelState.INSTANCE.tutorialEnabled) {
         PvpManager.getInstance();
         int level = MatchGame.getSession().selectedLevel;
         // Counts every newly reached level towards the PvP tutorial
         if (MatchGame.getPrefs().getInteger("CURRENT_LEVEL_PLAYED", 0) < level) {
            Preferences preferences = MatchGame.getPrefs();
            preferences.putInteger("CURRENT_LEVEL_PLAYED", level);
            // The counter grows only the first time a level above the stored one is played: with 5
            // stored, replaying level 5 changes nothing, while level 6 stores 6 and adds one.
            int tutorialLevels = MatchGame.getPrefs().getInteger("PVPManager_TUTORIAL_LEVELS_COUNTER", 0) + 1;
            preferences.putInteger("PVPManager_TUTORIAL_LEVELS_COUNTER", tutorialLevels);
         }
      }

      this.gameWorld.begin();
   }

   /**
    * Advances stage, world and pulse effect by one fixed 1/60 s frame, ignoring timeScale and
    * pauseFrames, so the skip loops can fast-forward without drawing.
    */
   public void stepSimulation() {
      this.stage.act(0.016666668F);
      this.gameWorld.update(0.016666668F);
      PulseEffect.getInstance().update(0.016666668F);
   }

   @Override
   public void onStart() {
      InterstitialGate.tryShowInterstitial();
      MatchGame.getSession().saveLatestUniqueLevel();
      PopupManager.getInstance().showPopup(new LoseLevelPopup("level_lose"));
   }

   @Override
   public void onToggle(boolean noMovesRemaining) {
      // Applies only to levels whose type has span 1 and only while moves remain; with 4 remaining
      // steps it looks up tutorial key "5".
      if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 1 && !noMovesRemaining) {
         this.showTutorialFor(GameState.remainingSteps() + 1);
      }
   }

   @Override
   public void onClear() {
      // Win path: records level_win, hides the board by zeroing its alpha and visibility, saves
      // progress and queues the VictoryPopup.
      RoundAnalytics.trackLevelEnd("level_win", true);
      // After a skip, one render frame is dropped and levelWon makes isFinished report true.
      if (SkipGuide.getInstance().hintShown) {
         this.pauseFrames = 1;
         this.levelWon = true;
      }

      SkipGuide.getInstance().hide();
      PulseEffect.getInstance().reset();
      GameBoard.getInstance().setColor(1.0F, 1.0F, 1.0F, 0.0F);
      GameBoard.getInstance().setVisible(false);
      MatchGame.getSession().saveLatestUniqueLevel();
      PopupManager.getInstance().showPopup(new VictoryPopup());
   }

   @Override
   public void showPhaseTutorial() {
      // Negates the phase, so phase 3 looks up tutorial key "-3", apart from the move-index keys
      // onToggle builds.
      this.showTutorialFor(-this.gameWorld.phase);
   }

   @Override
   public void dispose() {
      this.stage.dispose();
      super.dispose();
   }

   @Override
   public boolean canAdvance() {
      // Refused during PvP; otherwise allowed from level ChestConstants.minChain upward.
      return BoosterUtil.isPvpActive() ? false : MatchGame.getSession().selectedLevel >= ChestConstants.minChain;
   }

   @Override
   public boolean isBusy() {
      return !PopupManager.getInstance().isQueueEmpty();
   }

   @Override
   public void schedule(Callback0 callback) {
      // The intro target animation gets the drained cooldown value, and LevelStartCallback wraps
      // the caller's callback; the analytics that follow run right away, not after the animation.
      this.hints.playTargetPopup(this.gameWorld.drainCooldown(), new LevelStartCallback(this, callback));
      RoundAnalytics.startRound();
      RetentionReward.grantRetentionReward();
      int level = MatchGame.getSession().selectedLevel;
      int gameCount = MatchGame.getSession().getLevelStartCounter(level);
      Bundle2 bundle = Bundle2.obtain2();
      bundle.put("level", Integer.toString(level));
      bundle.put("game_count", gameCount);
      bundle.put("best_score", MatchGame.getSession().levelIndex);
      bundle.put("ordinal", level);
      bundle.put("loop", 1);
      bundle.put("level_definition_id", RoundAnalytics.getLevelDefinitionId());
      bundle.put("game_round_id", RoundAnalytics.gameRoundId);
      bundle.put("progression", "normal");
      bundle.put("number_of_objectives", RoundAnalytics.getInitialObjectives());
      bundle.put("game_mode", RoundAnalytics.getRoundType());
      bundle.put("seed", "NULL");
      // Move fields are sent only for levels whose type has span 1, the same test onToggle uses.
      if (GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 1) {
         bundle.put("level_moves", LevelState.INSTANCE.moveCount);
         bundle.put("additional_moves_granted", 0);
      }

      VANSystem.getInstance().trackEvent("game_start", bundle);
      MatchGame.getSession().recordAttempt();
      MatchGame.instance.trackEvent2("level_start", null);
      AdjustTracker.tracker.trackEvent("level_start");
   }

   @Override
   public boolean isWaiting() {
      return this.tutorialLayer.isLayerVisible();
   }

   @Override
   public void hide() {
      // Only when this screen is still current does it clear the static screen, drop
      // PlayScreen.instance and detach input; if another screen already took over, those globals
      // belong to it and stay.
      boolean isCurrentScreen = TutorialScreen.current == this;
      if (TutorialScreen.current == this) {
         TutorialScreen.clear();
      }

      if (isCurrentScreen) {
         PlayScreen.instance = null;
         ((AndroidInput) Gdx.input).setInputProcessor(null);
      }

      super.hide();
   }

   @Override
   public boolean isLocked() {
      // Locked while either the popup queue has entries or the tutorial layer is visible, i.e.
      // isBusy or isWaiting.
      return !PopupManager.getInstance().isQueueEmpty() || this.tutorialLayer.isLayerVisible();
   }

   @Override
   public void init() {
      SoundQueue.playAll(17, 18);
      GameServices.executeInBackground(RandomMusicTask.INSTANCE);
      PackageConfig.initPackageState();
      // Panel B lives across screens in BoosterUtil and is reset rather than recreated, while any
      // panel A is removed, finished and discarded.
      if (BoosterUtil.targetPanelB != null) {
         BoosterUtil.targetPanelB.reset();
      } else {
         BoosterUtil.targetPanelB = new BottomLayoutPanel();
      }

      if (BoosterUtil.targetPanelA != null) {
         BoosterUtil.targetPanelA.remove();
         BoosterUtil.targetPanelA.finish();
         BoosterUtil.targetPanelA = null;
      }

      // The cached panel becomes this.board, which positionHint reads next, so the assignment must
      // come first.
      BoosterUtil.targetCache = BoosterUtil.targetPanelB;
      this.board = (BottomLayoutPanel) BoosterUtil.targetCache;
      this.positionHint();
      this.overlay = new PopupLayer();
      this.hud = new Group();
      this.tutorialLayer = new GameTutorialLayer(this.gameWorld.board, this.gameWorld);
      // RewardAnimator is a shared singleton; each init points its stage at this screen's overlay
      // so the sequences it plays appear here.
      if (RewardAnimator.instance == null) {
         RewardAnimator.instance = new RewardAnimator();
      }

      RewardAnimator animator = RewardAnimator.instance;
      animator.stage = this.overlay;
      this.hints = animator;
      this.hud.setTouchable(Touchable.childrenOnly);
      this.board.setTransform(false);
      this.overlay.setTransform(false);
      this.tutorialLayer.setTransform(false);
      PulseEffect.getInstance().reset();
      BoostGuide.resetState();
      PopupManager.attachToStage(this.overlay);
      // The tutorial layer starts fully transparent; render fades it in when a tutorial applies.
      this.tutorialLayer.getColor().a = 0.0F;
      BoardInputHandler inputHandler = new BoardInputHandler(this.gameWorld.board);
      inputHandler.stage = this.gameWorld;
      // undo and canUndo start the pulse effect in phases 7 to 9; redo and canRedo implement
      // skipping the rest of a won level.
      inputHandler.dragControl = new BoardInputHandler.ItemDragControl() {
         @Override
         public void undo() {
            PulseEffect.getInstance().start();
         }

         @Override
         public boolean canUndo() {
            PulseEffect.getInstance();
            int phaseIndex = LevelScreen.getInstance().gameWorld.phase;
            int level = MatchGame.getSession().selectedLevel;
            // Allowed only in phases 7 to 9 inclusive and from level minChain on.
            return phaseIndex >= 7 && phaseIndex <= 9 && level >= ChestConstants.minChain;
         }

         @Override
         public void redo() {
            SkipGuide skipGuide = SkipGuide.getInstance();
            // Runs at most once per hint, since hintShown is set before any work, and only when
            // the remote is_skip_active flag, defaulting to false, is on.
            if (!skipGuide.hintShown) {
               ExperimentHandler exper = ExperimentHandler.getInstance();
               Boolean boo = Boolean.FALSE;
               exper.update();
               boolean isSkipActive = exper.getValue("is_skip_active", boo);
               if (isSkipActive) {
                  skipGuide.hintShown = true;
                  // An open victory overlay is closed by hand: it is removed, its listener gets
                  // the stored level index as if it had finished, and completed is set.
                  if (LevelScreen.getInstance().hints.effectsGroup.hasParent()) {
                     VictoryOverlay victoryOverlay = LevelScreen.getInstance().hints.effectsGroup;
                     if (victoryOverlay.hasParent()) {
                        VictoryOverlay.PendingResult pendingResult = victoryOverlay.pendingResult;
                        victoryOverlay.remove();
                        if (pendingResult.resultListener != null) {
                           pendingResult.resultListener.onDone(pendingResult.levelIndex);
                        }

                        victoryOverlay.completed = true;
                     }
                  }

                  // Steps the simulation until the board settles, capped at 10000 steps
                  int step = 0;
                  while (true) {
                     if (LevelScreen.getInstance().isIdle()) {
                        LevelScreen.getInstance().stepSimulation();
                        break;
                     }

                     LevelScreen.getInstance().stepSimulation();
                     // Both exits take one extra step; steps 0 to 10000 plus the extra one cap the
                     // loop at 10002 frames, about 167 seconds of game time.
                     if (step >= 10000) {
                        LevelScreen.getInstance().stepSimulation();
                        break;
                     }

                     ++step;
                  }

                  AnimationState spawner = PlayScreen.instance.spawner;
                  // Runs only in spawner state 1 and moves it to 2, so the move-to-bonus
                  // conversion happens once.
                  if (spawner.stepCount == 1) {
                     // The idle gem list is fetched and shuffled lazily, then popped from the end,
                     // so gems are picked in random order.
                     if (spawner.cards == null) {
                        (spawner.cards = spawner.game.getIdleGems(true)).shuffle();
                     }

                     // Each active flying effect is finished at once: its callback is cast to
                     // TutorialStepAction and applied, and the effect goes back to the pool.
                     for (Iterator<FlyingEffect> it = FlyingEffect.activeEffects.iterator(); it.hasNext(); ) {
                        FlyingEffect effect = it.next();
                        FlyingEffect.Callback listener = effect.callback;
                        if (listener != null) {
                           ((TutorialStepAction) listener).apply(0.0F, 0.0F);
                        }

                        it.remove();
                        Pools.free(effect);
                     }

                     // Turns every remaining move into a bonus gem and points
                     while(GameState.progress > 0) {
                        // With progress 3 and two idle gems, two gems become type 2 or 3 at
                        // random, the third pass finds the list empty, and 3000 points are added
                        // in all.
                        --GameState.progress;
                        Gem gemCard = spawner.cards.size == 0 ? null : (Gem) spawner.cards.pop();
                        if (gemCard != null) {
                           gemCard.setGemType(MathUtils.randomBoolean() ? 2 : 3);
                        }

                        ScoreRules.addTotal(1000);
                     }

                     // Every lit cell on the grid is locked before the second fast-forward.
                     for(int colIdx = 0; colIdx < GameConstants.columnCount; ++colIdx) {
                        for(int drawerIdx = 0; drawerIdx < GameConstants.cellCount; ++drawerIdx) {
                           if (spawner.game.grid.isLit(colIdx, drawerIdx)) {
                              spawner.game.getCell(colIdx, drawerIdx).setLocked(true);
                           }
                        }
                     }

                     spawner.stepCount = 2;
                  }

                  // Steps until the board is idle outside phases 7 to 9, capped at 10000 steps
                  step = 0;
                  while (true) {
                     if (LevelScreen.getInstance().isIdle()) {
                        // Unlike the first loop, an idle board is not enough while the phase is 7
                        // to 9; stepping continues until the phase leaves that range or the cap is
                        // hit.
                        int phaseIndex = PlayScreen.instance.phase;
                        if (phaseIndex < 7 || phaseIndex > 9) {
                           LevelScreen.getInstance().stepSimulation();
                           break;
                        }
                     }

                     LevelScreen.getInstance().stepSimulation();
                     if (step >= 10000) {
                        LevelScreen.getInstance().stepSimulation();
                        break;
                     }

                     ++step;
                  }

                  // The guide's hand actor is stopped and detached once the skip completes.
                  if (skipGuide.hand != null) {
                     skipGuide.hand.clearActions();
                     skipGuide.hand.remove();
                  }
               }
            }

         }

         @Override
         public boolean canRedo() {
            SkipGuide.getInstance();
            // Without the victory overlay on screen, skipping is refused outside phases 7 to 9;
            // otherwise SkipGuide.shouldSkip decides.
            if (!LevelScreen.getInstance().hints.effectsGroup.hasParent()) {
               int phaseIndex = PlayScreen.instance.phase;
               if (phaseIndex < 7 || phaseIndex > 9) {
                  return false;
               }
            }

            return SkipGuide.getInstance().shouldSkip();
         }
      };
      // Restricts touches to cells the tutorial layer allows and supplies its finger animation;
      // the restriction applies only while the layer is visible.
      inputHandler.dragTarget = new BoardInputHandler.DragTarget() {
         @Override
         public boolean contains(float x, float y) {
            return LevelScreen.this.tutorialLayer.isTouchable(x, y);
         }

         @Override
         public FingerClickAnim getBoard() {
            return LevelScreen.this.tutorialLayer.getFingerClickAnim();
         }

         @Override
         public boolean isActive() {
            return LevelScreen.this.tutorialLayer.isLayerVisible();
         }
      };
      // Add order sets draw and hit order: the background from positionHint, then board, hud,
      // world, tutorial layer and overlay on top.
      this.stage.getRoot().addListener(inputHandler);
      this.stage.getRoot().addActor(this.board);
      this.stage.getRoot().addActor(this.hud);
      this.stage.getRoot().addActor(this.gameWorld);
      // These static hooks are replaced on each init, so effects raised by game code reach the
      // screen that initialized last.
      EffectSpawner.activeHandler = new RewardForwarder(this);
      EffectSpawner.lineEffect = new ScreenPropListener(this);
      EffectSpawner.timeEffect = new ScreenEventListener(this);
      Resolvers.activeResolver = new ListDrawAdapter(this);
      EffectSpawner.animator = new ViewEventAdapter(this);
      EffectSpawner.tintEffect = new ActionEventAdapter(this);
      AnimationState.activeEffect = new TutorialArrowSpawner();
      this.stage.getRoot().addActor(this.tutorialLayer);
      this.stage.getRoot().addActor(this.overlay);
      this.hints.reset();
      float y = this.board.getUpperPanel().getY();
      float top = this.board.getBottomPanel().getTop();
      // The world is fitted between the bottom panel's top and the upper panel's y.
      this.gameWorld.layout(top, y);
      GemTracker.resetListeners();
      MissionQueueHandler missionHandler = MissionQueueHandler.getInstance();
      // The null check repeats the reset so addLast has a list to append the mission handler to.
      if (GemTracker.listeners == null) {
         GemTracker.resetListeners();
      }

      GemTracker.listeners.addLast(missionHandler);
      this.pauseFrames = 0;
   }

   @Override
   public void scheduleLater(Callback0 callback) {
      // The bonus entry plays with the drained cooldown value and runs the callback through
      // IntInvokeListener.
      this.hints.playBonusEntry(this.gameWorld.drainCooldown(), new IntInvokeListener(callback));
   }

   @Override
   public void defer(Callback0 callback) {
      LevelCooldown.getInstance().update();
      String packageName = PackageConfig.currentMoveKey();
      // From level GameConstants.levelCount on, with a current move key, a package offer popup
      // replaces the hint animation, and the callback is handed on only in the hint branch.
      if (MatchGame.getSession().selectedLevel >= GameConstants.levelCount && packageName != null) {
         PopupManager.getInstance().showPopup(new WoodenPopup(BoosterUtil.getPackageOffer(packageName)));
      } else {
         this.hints.playHintEntry(this.gameWorld.drainCooldown(), new ScreenAdvanceListener(this, callback));
      }

   }

   @Override
   public void post(Callback0 callback) {
      // Shows the victory overlay by adding it to the animator's stage and starting it with the
      // drained value, then logs level_complete with score, moves left and the star level
      // BoardEffects derives from the score.
      RewardAnimator animator = this.hints;
      int stepIndex = this.gameWorld.drainCooldown();
      BoostGuideListener listener = new BoostGuideListener(this, callback);
      animator.stage.addActor(animator.effectsGroup);
      animator.effectsGroup.show(stepIndex, listener);
      Bundle2 bundle = new Bundle2();
      bundle.put("Level", "" + MatchGame.getSession().selectedLevel);
      bundle.put("Score", GameState.totalScore + "");
      bundle.put("LeftMoves", GameState.progress + "");
      bundle.put("stars", BoardEffects.getLevel(GameState.totalScore) + "");
      MatchGame.instance.trackEvent2("level_complete", bundle);
   }

   @Override
   public void attachActor(Actor actor, int layer) {
      // Places the actor in the world column selected by layer.
      this.gameWorld.addToColumn(actor, layer);
   }

   @Override
   public void onBackPressed() {
      // When the queue has nothing to process, back opens the pause menu.
      if (!PopupManager.getInstance().processNext()) {
         PopupManager.getInstance().showPopup(new PauseMenuPopup());
      }

   }

   @Override
   public int getStepIndex() {
      // Reads through drainCooldown, the same call the scheduling methods use for the value they
      // pass on.
      return this.gameWorld.drainCooldown();
   }

   @Override
   public void pause() {
      super.pause();
      boolean shouldShowPopup = false;
      if (this.gameWorld.phase == 0) {
         int gameState = MatchThreeGame.stateHolder.state;
         // && binds tighter than ||: state 2 always qualifies, while state 3 qualifies only in
         // mode 2. The pause menu appears only in phase 0 with an empty queue.
         if (gameState == 2 || gameState == 3 && GlEnumSupport.getItemSpan(LevelState.INSTANCE.levelType) == 2) {
            boolean isPopupQueueEmpty = PopupManager.getInstance().isQueueEmpty();
            if (isPopupQueueEmpty) {
               shouldShowPopup = true;
            }
         }
      }

      if (shouldShowPopup) {
         PopupManager.getInstance().showPopup(new PauseMenuPopup());
      }

   }

   @Override
   public void setStepIndex(int stepIndex) {
      // Hands the value to tryActivate, as render does with savedMoves.
      this.gameWorld.tryActivate(stepIndex);
   }

   @Override
   public LayoutPanel getTutorialData() {
      return this.board;
   }

   @Override
   public void render(float delta) {
      // Skips rendering while frames are held back
      if (this.pauseFrames > 0) {
         --this.pauseFrames;
      } else {
         delta *= this.timeScale;
         super.render(delta);
         this.gameWorld.update(delta);
         PulseEffect.getInstance().update(delta);
         GameBoard board = this.gameWorld.board;
         // A pending tutorial waits until the board is stable, so matches from the previous move
         // settle before cells are highlighted.
         if (this.tutorialActive && board.isStable()) {
            this.tutorialActive = false;
            if (this.savedMoves != 0) {
               this.gameWorld.tryActivate(this.savedMoves);
               this.savedMoves = 0;
            }

            TutorialMoveDef def = LevelState.INSTANCE.tutorialMoves.get(this.tutorialMoveKey);
            // Touchable cells are the expected move when it has one, otherwise all visible cells,
            // so a tutorial without a move lets the player tap anything shown.
            this.tutorialLayer.setTouchableCells(def.expectedMove.length > 0 ? def.expectedMove : def.visibleCells);
            this.tutorialLayer.setVisibleCells(def.visibleCells);
            this.tutorialLayer.setTutorials(def.tutorials);
            this.tutorialLayer.setExpectedMove(def.expectedMove);
            if (def.expectedMove.length > 0) {
               // The first expected move's pair is passed to getCell in reverse order, index 1
               // then index 0, and that cell's piece becomes the animator's target.
               board.animator.attachTarget(board.grid.getCell(def.expectedMove[0][1], def.expectedMove[0][0]).piece);
            }

            this.tutorialLayer.fadeIn(0.2F);
            // The ticker stops while the tutorial shows; showTutorialFor turns it back on.
            this.gameWorld.ticker.setActive(false);
         }

      }
   }

   @Override
   public Group getRootGroup() {
      return this.hud;
   }

   @Override
   public void show() {
      ((AndroidInput) Gdx.input).setInputProcessor(this.stage);
   }

   @Override
   public TutorialLayer getTutorialLayer() {
      return this.tutorialLayer;
   }

   @Override
   public Group getOverlay() {
      return this.overlay;
   }

   @Override
   public boolean isFinished() {
      return this.levelWon;
   }

   @Override
   public boolean isPaused() {
      return false;
   }

   @Override
   public void tick() {
   }

   @Override
   public void advance() {
      System.out.println("on reset and start level");
      this.gameWorld.reset();
      this.tutorialActive = false;
      SkipGuide.getInstance().hide();
      PulseEffect.getInstance().reset();
      this.hints.reset();
      this.tutorialLayer.clear();
      this.tutorialLayer.getColor().a = 0.0F;
      this.board.reset();
      this.positionHint();
      PackageConfig.initPackageState();
      this.resetLevelState();
      this.levelWon = false;
   }

   @Override
   public boolean isActive() {
      return this.gameWorld.isReady();
   }

   public void positionHint() {
      // The background image is created once and added under the layers init adds later.
      if (this.shadowActor == null) {
         Texture shapeTexture = MatchGame.getBackground(false);
         this.shadowActor = new Image(shapeTexture);
         this.stage.getRoot().addActor(this.shadowActor);
      }

      float lowerEdge = this.board.getUpperPanel().getY() + 35.0F;
      float upperEdge = this.board.getBottomPanel().getTop() - 35.0F;
      // The larger of the two fits covers both directions: with edges at 1135 and 165 the height
      // is 970, so a 485-tall image needs 2.0, while a 720-wide world over a 400-wide image needs
      // 1.8; 2.0 wins.
      float scaleFactor = Math.max((lowerEdge - upperEdge) / this.shadowActor.getHeight(), this.getStage().getViewport().getWorldWidth() / this.shadowActor.getWidth());
      this.shadowActor.setSize(this.shadowActor.getWidth() * scaleFactor, this.shadowActor.getHeight() * scaleFactor);
      // Centred on the design width and placed at the lower edge, reaching 35 units past each
      // panel edge.
      this.shadowActor.setX((float)ChestConstants.designWidth / 2.0F - this.shadowActor.getWidth() / 2.0F);
      this.shadowActor.setY(upperEdge);
   }

   public void showTutorialFor(int moveIndex) {
      // Always cancels any shown tutorial first, fading out over 0.4 s and resuming the ticker,
      // then marks a new one pending only if a definition exists under the decimal key.
      this.tutorialActive = false;
      this.tutorialMoveKey = null;
      this.tutorialLayer.clear();
      this.tutorialLayer.fadeOut(0.4F);
      this.gameWorld.ticker.setActive(true);
      if (!LevelState.INSTANCE.tutorialMoves.isEmpty()) {
         TutorialMoveDef def = LevelState.INSTANCE.tutorialMoves.get("" + moveIndex);
         if (def != null) {
            this.tutorialMoveKey = moveIndex + "";
            this.tutorialActive = true;
            // Only the first drain is kept, so repeated calls before render do not overwrite the
            // held value.
            if (this.savedMoves == 0) {
               this.savedMoves = this.gameWorld.drainCooldown();
            }
         }

      }
   }
}
