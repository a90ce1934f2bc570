/*
 * Static entry points that turn board events on a gem or grid cell into visual and sound effects:
 * pooled four-arm sprite beams, pooled line rays, particle bursts, tile waves and stage actions.
 * Cell-based methods convert column and row to pixel centres through BoardGrid and delegate to the
 * pixel-based spawners. Those obtain an object from a libGDX pool, fill in its position and
 * lengths measured from the board and screen edges, and queue it on PlayScreen's grid. Gem-based
 * methods branch on gem.gemType, and several add particles only while GameConstants.soundEnabled
 * is set. Shared state lives in public static fields: activeHandler, when non-null, takes over
 * updateOrAct, and cachedSpawner is built once by createEffect and reused.
 */
package game.ui.effects;

import app.core.GlEnumSupport;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import app.board.GameBoard;
import game.board.action.RemoveAndRecycle;
import app.board.effect.EffectGroup;
import app.board.effect.TileWave;
import app.board.effect.TimedEffect;
import app.ui.actor.LegacyActor;
import app.ui.actor.TexturedActor;
import app.effects.particles.ParticleTypes;
import app.effects.particle.ParticleAssets;
import app.board2.ActionType;
import app.game.board.effect.Gem;
import app.tile.anim.PulseAnimator;
import app.tile.effect.FlashEffect;
import app.ui.callback.ClearIfLoadedB;
import app.ui.callback.NotifyManagerTwo;
import app.ui.callback.OnListCallback;
import app.ui.callback.OnLoadCallback;
import app.ui.callback.OnObjectCallback;
import app.ui.callback.OnObjectCallbackB;
import app.ui.callback.OnPackageCallback;
import app.ui.callback.ReportErrorTask;
import app.ui.effect.CellAction;
import app.ui.effect.CellEffect;
import app.battle.effects.TimedSpriteEffect;
import app.effects.ray.RayActor;
import app.battle.actions.ShockwaveAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class EffectSpawner {
    public static boolean particlesEnabled;
    /**
     * Lazily created by createEffect(21) and returned on every later call with that type, so all
     * such callers share one CellEffect.
     */
    public static CellAction cachedSpawner;
    public static OnPackageCallback lineEffect;
    public static OnObjectCallbackB tintEffect;
    public static OnObjectCallback timeEffect;
    public static OnLoadCallback animator;
    public static TextureRegion[] regionArray;
    public static Animation<TextureRegion>[] regionArrayByType;
    /**
     * When non-null, updateOrAct hands its whole call to this handler and skips its own removal
     * sequence.
     */
    public static OnListCallback activeHandler;
    public static TextureRegion glowRegion;
    public static TextureRegion flashRegion;
    public static TextureRegion hitRegion;
    public static TextureRegion dustRegion;
    public static TextureRegion burstRegion;
    public static TextureRegion bloodRegion;
    public static TextureRegion smokeRegion;
    public static ParticleEffectPool sparkRegion;
    /**
     * spawnBurst plays this animation at the gem centre, so it must be assigned before spawnBurst
     * runs.
     */
    public static Animation fireAnimation;
    public static Animation smokeAnimation;
    public static Animation ringAnimation;
    public static Animation wispAnimation;
    public static Animation sparkAnimation;
    public static Array<? extends TextureRegion> regionPool;
    /**
     * Set to true by the first createEffect call and never cleared here.
     */
    public static boolean initialized;

    /**
     * Obtains a TimedSpriteEffect from the shared pool (at most 100 free instances kept), sets its
     * centre and four arm lengths rounded to whole pixels, and records which arms are enabled.
     */
    public static void spawnAt(float x, float y, boolean right, boolean bottom, boolean left, boolean top) {
        TimedSpriteEffect delayedEffect = (TimedSpriteEffect) Pools.get(TimedSpriteEffect.class, 100).obtain();
        if (delayedEffect.x != x) {
            delayedEffect.x = x;
        }
        if (delayedEffect.y != y) {
            delayedEffect.y = y;
        }
        // Lengths measured from the board's vertical position: with screen height 800, board y 100
        // and y 200, leftLength is 700 - 200 = 500 and topLength is 200 + 100 = 300.
        float boardTop = app.board.PlayScreen.instance.getHeight() - GameBoard.getInstance().getY();
        float boardBottom = GameBoard.getInstance().getY() - 0.0f;
        float rightDistance = app.game2.ScreenScale.horizontalMargin() + x;
        delayedEffect.rightLength = Math.round(GameBoard.getInstance().getX() + rightDistance);
        // Half of whatever 480 exceeds the grid size by; a gridSize of 432 gives an inset of 24.
        float boardInset = (480 - app.game.GameConstants.gridSize) / 2.0f;
        float bottomDistance = app.game2.ScreenScale.horizontalMargin() + boardInset;
        delayedEffect.bottomLength = Math.round(app.game.GameConstants.gridSize - x + bottomDistance);
        delayedEffect.leftLength = Math.round(boardTop - y);
        delayedEffect.topLength = Math.round(y + boardBottom);
        delayedEffect.rightEnabled = right;
        delayedEffect.bottomEnabled = bottom;
        delayedEffect.leftEnabled = left;
        delayedEffect.topEnabled = top;
        // Zeroing the timer starts the effect from its first frame whatever time the pooled
        // instance held before.
        delayedEffect.stateTime = 0.0f;
        app.board.PlayScreen.instance.queueBlockOnGrid(delayedEffect);
    }

    /**
     * Only gems of type 19 are affected; other types return without any change.
     */
    public static void emitBurst(Gem gem) {
        if (gem.gemType == 19) {
            // A gem already exiting is not flagged again.
            if (!gem.isExiting()) {
                gem.setPendingRemoval(true);
            }
            if (app.game.GameConstants.soundEnabled) {
                gem.addDelayedEffect(20);
                EffectGroup particles = GameBoard.getInstance().particles;
                float centerX = gem.getCenterX();
                float centerY = gem.getCenterY();
                // Fails with a NullPointerException before anything is taken from the dust pool if
                // the board has no particle group.
                Objects.requireNonNull(particles);
                ParticleEffect effect = (ParticleEffectPool.PooledEffect) ParticleAssets.dust.obtain();
                ((ParticleEffectPool.PooledEffect) effect).setPosition(centerX, centerY);
                particles.addGroundEffect((ParticleEffectPool.PooledEffect) effect);
            }
        }
    }

    /**
     * Without an activeHandler, a gem is removed only while stateHolder.state is 3 and canSpawn
     * approves it; otherwise nothing happens.
     */
    public static void updateOrAct(List<? extends Actor> objects, Gem gem) {
        if (activeHandler == null) {
            if (app.game.MatchThreeGame.stateHolder.state == 3 && canSpawn(gem)) {
                gem.markRemoved();
                // Paired with the releaseRef call that ends the action sequence, so the reference
                // is held exactly while the sequence runs.
                gem.retain();
                // Steps run in order: attach to the stage, scale up to 1.2 over 0.15 s with
                // pow3Out easing, run the three callbacks, then release the reference.
                gem.addAction(Actions.sequence(Actions.run(() -> gem.addToStage()), Actions.scaleTo(1.2f, 1.2f, 0.15f, Interpolation.pow3Out), Actions.run(new ClearIfLoadedB(gem)), Actions.run(ReportErrorTask.INSTANCE), Actions.run(new NotifyManagerTwo(gem)), Actions.run(() -> gem.releaseRef())));
            }
        } else {
            activeHandler.accept(objects, gem);
        }
    }

    /**
     * Enables all four arms of the beam at the cell centre.
     */
    public static void spawnDefault(int tileX, int tileY) {
        spawnAtTileFull(tileX, tileY, true, true, true, true);
    }

    /**
     * The vertical flag is passed on as spawnLine's topOnly and ends up in the ray's doubleSided
     * field.
     */
    public static void spawnAtTile(int col, int row, boolean vertical) {
        spawnLine(app.board.view.BoardGrid.cellCenterX(col), app.board.view.BoardGrid.cellCenterY(row), vertical);
    }

    public static void spawnAtTileFull(int col, int row, boolean right, boolean bottom, boolean left, boolean top) {
        spawnAt(app.board.view.BoardGrid.cellCenterX(col), app.board.view.BoardGrid.cellCenterY(row), right, bottom, left, top);
    }

    /**
     * Obtains a RayActor from its pool; head and tail lengths are computed only when topOnly is
     * false, using the same edge arithmetic as spawnAt.
     */
    public static void spawnLine(float x, float y, boolean topOnly) {
        RayActor timedEffect = (RayActor) Pools.get(RayActor.class, 100).obtain();
        if (timedEffect.x != x) {
            timedEffect.x = x;
        }
        if (timedEffect.y != y) {
            timedEffect.y = y;
        }
        timedEffect.doubleSided = topOnly;
        if (!topOnly) {
            float boardTop = app.board.PlayScreen.instance.getHeight() - GameBoard.getInstance().getY();
            float boardBottom = GameBoard.getInstance().getY() - 0.0f;
            timedEffect.headLength = Math.round(boardTop - y);
            timedEffect.tailLength = Math.round(y + boardBottom);
        }
        timedEffect.time = 0.0f;
        app.board.PlayScreen.instance.queueBlockOnGrid(timedEffect);
    }

    /**
     * Types 22 and 23 build a fresh effect on each call, type 21 returns the shared cached one,
     * and any other type returns null, which callers must check.
     */
    public static CellAction createEffect(int type) {
        if (!initialized) {
            initialized = true;
        }
        switch (type) {
            case 21:
                if (cachedSpawner == null) {
                    cachedSpawner = new CellEffect();
                }
                return cachedSpawner;
            case 22:
                return new app.ui.effect.ProgressEffect();
            case 23:
                return new app.ui.effect.GemEffect();
            default:
                return null;
        }
    }

    /**
     * Returns true only when the session is not paused, the level's reward type is
     * Multiple_Collect, and the gem is type 0 without a FusionEffect drawer; any failing condition
     * gives false.
     */
    public static boolean canSpawn(Gem gem) {
        if (!app.game.play.session.GameState.paused && GlEnumSupport.toRewardType(app.game.play.level.LevelState.INSTANCE.levelType) == ActionType.Multiple_Collect) {
            boolean basicType = false;
            if ((gem.gemType == 0) && !(gem.drawer instanceof app.tile.effect.FusionEffect)) {
                basicType = true;
            }
            if (basicType) {
                // For a gem that isNotBasicType, a positive bestTimes entry for its type approves
                // it; if that entry is missing or zero, the check below re-runs isNotBasicType,
                // gets true again, and the method falls through to false.
                if (app.game.board.effect.BoardEffects.isNotBasicType(gem)) {
                    // The null check comes first so that comparing the boxed map value with zero
                    // cannot throw on a missing key.
                    if ((app.game.play.session.GameState.bestTimes.get(gem.gemType) != null && app.game.play.session.GameState.bestTimes.get(gem.gemType) > 0)) {
                        return true;
                    }
                }
                if (!app.game.board.effect.BoardEffects.isNotBasicType(gem)) {
                    // Basic gems are approved by a positive rewardsByLevel entry for their colour;
                    // a missing entry counts as zero.
                    return ((app.game.play.session.GameState.rewardsByLevel.get(gem.color) != null && app.game.play.session.GameState.rewardsByLevel.get(gem.color) > 0));
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Runs exactly count times (count 5 gives five particles; zero or negative gives none), each a
     * random region jittered up to 12 px on each axis; with null regions the loop still runs but
     * spawns nothing.
     */
    public static void spawnRandomAround(Array regions, float centerX, float centerY, int count) {
        while (--count >= 0) {
            if (regions != null) {
                app.board.effect.Particle.spawn((TextureRegion) regions.random(), MathUtils.random(-12.0f, 12.0f) + centerX, MathUtils.random(-12.0f, 12.0f) + centerY);
            }
        }
    }

    public static void playSpawnEffects(Gem gem) {
        int type = gem.gemType;
        // Type 0 emits eight colour particles and returns with no sound; the other listed types
        // emit a fixed count plus a sound, and unlisted types emit nothing.
        if (type == 0) {
            Array colorRegions = ParticleTypes.colorRegions[gem.color];
            int count = 8;
            while (--count >= 0) {
                // Integer random ranges, inclusive at both ends; the vertical range -120 to 320
                // biases the particles upward.
                float velocityX = MathUtils.random(-180, 180);
                float velocityY = MathUtils.random(-120, 320);
                float spin = MathUtils.random(-900, 900);
                if (colorRegions != null) {
                    TextureRegion region = (TextureRegion) colorRegions.random();
                    // Each particle is jittered up to 12 px from the gem centre on both axes.
                    float x = gem.getCenterX() + MathUtils.random(-12.0f, 12.0f);
                    float centerY = gem.getCenterY();
                    app.board.effect.Particle.spawnGrowing(region, x, MathUtils.random(-12.0f, 12.0f) + centerY, velocityX, velocityY, spin, 1.0f, 0.0f, -1.0f);
                }
            }
            return;
        } else if (type == 4) {
            spawnRandomAround(ParticleTypes.neutralRegions, gem.getCenterX(), gem.getCenterY(), 5);
        } else if (type == 10) {
            spawnRandomAround(ParticleTypes.shatterRegions, gem.getCenterX(), gem.getCenterY(), 10);
            app.sound.playback.SoundBank.playSound(77);
        } else if (type == 16) {
            spawnRandomAround(ParticleTypes.lightRegions, gem.getCenterX(), gem.getCenterY(), 5);
            app.sound.playback.SoundBank.playSound(86);
        } else if (type == 17) {
            spawnRandomAround(ParticleTypes.colorBursts[gem.color], gem.getCenterX(), gem.getCenterY(), 10);
            app.sound.playback.SoundBank.playSound(77);
        } else if (type == 19) {
            spawnRandomAround(ParticleTypes.glowRegions, gem.getCenterX(), gem.getCenterY(), 15);
            app.sound.playback.SoundBank.playSound(77);
        } else if (type == 20) {
            spawnRandomAround(ParticleTypes.rayRegions, gem.getCenterX(), gem.getCenterY(), 5);
            app.sound.playback.SoundBank.playSound(84);
        }
    }

    /**
     * Does nothing once the session's hintShown flag is set.
     */
    public static void spawnClockEffect(Gem gem) {
        // Fails immediately with a NullPointerException if the game's state holder is absent.
        Objects.requireNonNull(app.game.MatchThreeGame.stateHolder);
        if (!app.game.play.session.GameState.hintShown) {
            float centerX = gem.getCenterX();
            float centerY = gem.getCenterY();
            TexturedActor texturedActor = (TexturedActor) Pools.get(TexturedActor.class, 100).obtain();
            // Subtracting half the 36 px size centres the sprite on the gem, and the origin at
            // 18,18 makes scaling and rotation pivot about its middle.
            texturedActor.setPosition(centerX - 18.0f, centerY - 18.0f);
            texturedActor.setSize(36.0f, 36.0f);
            texturedActor.setOrigin(18.0f, 18.0f);
            texturedActor.autoSize = false;
            texturedActor.applyRegionSize();
            texturedActor.region = app.game.MatchThreeGame.findRegion("in_game_effects", "clock_particle");
            texturedActor.applyRegionSize();
            // Wraps the actor's own action and a remove-and-recycle action in a parallel, which
            // then sits inside a sequence.
            ParallelAction innerAction = Actions.parallel(Actions.action(LegacyActor.class), (RemoveAndRecycle) Actions.action(RemoveAndRecycle.class));
            SequenceAction targetedAction = Actions.action(SequenceAction.class);
            targetedAction.addAction(innerAction);
            Actor target = targetedAction.getTarget();
            if (target != null) {
                innerAction.setTarget(target);
            }
            texturedActor.addAction(targetedAction);
            // Goes into column 2 of PlayScreen, followed by sound 57.
            app.board.PlayScreen.instance.addToColumn(texturedActor, 2);
            app.sound.playback.SoundBank.playSound(57);
        }
    }

    /**
     * A four-arm beam at the gem centre plus a tile wave over the breakable gems, capped at limitY
     * 0.4 and moving at speed 1650.
     */
    public static void spawnExplosion(Gem gem, HashSet<Gem> breakables) {
        spawnAt(gem.getCenterX(), gem.getCenterY(), true, true, true, true);
        TileWave spawner = TileWave.spawnByType(gem, breakables);
        spawner.limitY = 0.4f;
        spawner.speed = 1650.0f;
        app.sound.playback.SoundBank.playSound(54);
    }

    /**
     * Type 20 gems only, and their behavior must be a PulseAnimator or the cast throws. The first
     * call arms the pulse and returns; a call after that queues delayed effect 20 and marks the
     * gem for removal.
     */
    public static void updateFlash(Gem gem) {
        if (gem.gemType == 20) {
            PulseAnimator pulseAnimator = (PulseAnimator) gem.behavior;
            if (!pulseAnimator.pulsing) {
                pulseAnimator.pulsing = true;
                pulseAnimator.tile.setScale(1.0f);
                // Removing any running scale action keeps it from overriding the scale just reset
                // to 1.
                if (pulseAnimator.scaleAction != null) {
                    pulseAnimator.tile.removeAction(pulseAnimator.scaleAction);
                    pulseAnimator.scaleAction = null;
                }
                if (app.game.GameConstants.soundEnabled) {
                    FlashEffect flashEffect = (FlashEffect) gem.drawer;
                    flashEffect.flash(true);
                    gem.growX -= 7.0f;
                    gem.growY += 3.0f;
                    ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) ParticleAssets.blood.obtain();
                    effect.reset(true);
                    effect.setPosition(gem.getCenterX(), gem.getCenterY());
                    // The blood effect follows the gem, offset by half a tile on each axis.
                    app.board.PlayScreen.instance.cursor.addTrackedEffect(effect, gem, app.board.view.BoardGrid.HALF_TILE, app.board.view.BoardGrid.HALF_TILE);
                }
                return;
            }
            if (app.game.GameConstants.soundEnabled) {
                gem.addDelayedEffect(20);
            }
            if (!gem.isExiting()) {
                gem.setPendingRemoval(true);
            }
        }
    }

    public static void spawnSmoke(Gem gem, HashSet<Gem> breakables) {
        // The ray is double-sided only for gem type 2; otherwise its head and tail lengths are
        // computed from the board edges.
        spawnLine(gem.getCenterX(), gem.getCenterY(), gem.gemType == 2);
        TileWave spawner = TileWave.spawnByType(gem, breakables);
        spawner.limitY = 0.4f;
        spawner.speed = 1650.0f;
        app.sound.playback.SoundBank.playSound(53);
    }

    /**
     * Plays the gem's own particles and sound first, then a 0.5 s fire animation and a shockwave
     * action centred on the gem.
     */
    public static void spawnBurst(Gem gem) {
        float centerX = gem.getCenterX();
        float centerY = gem.getCenterY();
        playSpawnEffects(gem);
        TimedEffect.create(fireAnimation, 0.5f, centerX, centerY, 0.0f);
        ShockwaveAction action = Actions.action(ShockwaveAction.class);
        action.centerUnit = gem;
        // The gem is retained before the shockwave action holds it as centerUnit; findStage() is
        // dereferenced directly, so the gem must be on a stage.
        gem.retain();
        gem.findStage().addAction(action);
        app.sound.playback.SoundBank.playSound(56);
    }

    /**
     * Promotes type 18 to type 19; with sound enabled it also nudges the gem's growth values and
     * emits a spray effect at the centre.
     */
    public static void advanceStage(Gem gem) {
        if (gem.gemType == 18) {
            gem.setGemType(19);
            if (app.game.GameConstants.soundEnabled) {
                gem.growX -= 3.0f;
                gem.growY += 5.0f;
                ParticleEffectPool.PooledEffect child = (ParticleEffectPool.PooledEffect) ParticleAssets.spray.obtain();
                child.reset(true);
                float centerX = gem.getCenterX();
                float centerY = gem.getCenterY();
                child.setPosition(centerX, centerY);
                app.board.PlayScreen.instance.cursor.addEffect(child);
            }
        }
    }
}
