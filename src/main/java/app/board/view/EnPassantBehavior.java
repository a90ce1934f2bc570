/*
 * A two-step board element: the first swipe turns its hit texture into a shine, and the second
 * clears the cell, scores 50 points and fires a burst of path effects across the board. The burst
 * sorts the board's pieces and tiles into PathEffects queues by priority, then launches one
 * arc-moving effect group per queue depth from this cell. Particles and the sparkle only appear
 * when GameConstants.soundEnabled is set. release returns the element to its first step.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.GameConstants;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.effect.EffectGroup;
import app.board.effect.Particle;
import app.effects.particle.ParticleAssets;
import app.pathing.PathEffects;
import app.pathing.RemoveAndFreeTask;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.animation.listener.AnimationFactory;
import app.scoring.ScoreRules;
import app.game.play.session.GameState;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.TreeMap;

public class EnPassantBehavior extends BoardElement implements InputHandler, Renderer {
    /**
     * 0 before the first swipe and 1 after it; drawFrame picks the texture from this value.
     */
    public int state = 0;

    @Override
    public void drawFrame(final Batch batch, final float parentAlpha) {
        // Any state other than 0 or 1 draws nothing.
        switch (this.state) {
            case 0: {
                batch.draw(Textures.hitTexture, this.cell.getX(), this.cell.getY(), GameConstants.cellSize, GameConstants.cellSize);
                break;
            }
            case 1: {
                batch.draw(Textures.shineTexture, this.cell.getX(), this.cell.getY(), GameConstants.cellSize, GameConstants.cellSize);
                break;
            }
        }
    }

    @Override
    public void drawShadow(Batch batch, float parentAlpha) {

    }

    public EnPassantBehavior(final Square block) {
        this.cell = block;
    }

    @Override
    public void onSwipe(int direction, int distance) {
        if (this.state == 0) {
            this.state = 1;

            if (GameConstants.soundEnabled) {
                SoundBank.playSound(86);

                final Array<? extends TextureRegion> shineRegions = Textures.shineRegion;
                // Each shine region is spawned twice, each time at a random point 12 to 48 pixels
                // into the cell.
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < shineRegions.size; j++) {
                        Particle.spawn(shineRegions.get(j), this.cell.getX() + MathUtils.random(12.0f, 48.0f), this.cell.getY() + MathUtils.random(12.0f, 48.0f));
                    }
                }
            }

        } else if (this.state == 1) {
            if (GameConstants.soundEnabled) {
                final Array<? extends TextureRegion> sparkRegions = Textures.sparkRegion;
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < sparkRegions.size; j++) {
                        // Sparks mostly fly upward: vertical speed ranges from -100 to 400 against
                        // -150 to 150 sideways, with spin of up to 900 either way.
                        final float velocityX = MathUtils.random(-150, 150);
                        final float velocityY = MathUtils.random(-100, 400);
                        final float rotation = MathUtils.random(-900, 900);
                        final Particle ent = Particle.spawnMoving(sparkRegions.get(j), this.cell.getX() + MathUtils.random(25.0f, 35.0f), this.cell.getY() + MathUtils.random(25.0f, 35.0f), velocityX, velocityY, rotation);
                        ent.growth = -0.1f;
                    }
                }
            }
            // Sound 76 plays on the second swipe whether or not GameConstants.soundEnabled is set.
            SoundBank.playSound(76);

            this.cell.setState(0);
            AnimationFactory.selectListener().onMoveStart(this.cell, 29, 0, true);
            ScoreRules.addTotal(50);

            final Square cellView = this.cell;
            final TreeMap<Integer, Array<Actor>> effectList = PathEffects.queues;
            final GameBoard level = cellView.board.game;
            // The queues are shared statics, so they are emptied before this burst refills them.
            PathEffects.queues.clear();

            // queue the board's pieces and tiles for the path effects
            for (int i = 0; i < GameConstants.columnCount; ++i) {
                for (int j = 0; j < GameConstants.rowCount; ++j) {
                    final Square cView2 = level.getCell(i, j);
                    final Gem targetGem = cView2.piece;
                    if (targetGem != null) {
                        // Special pieces (non-zero gemType) get priority 2 when bestTimes holds a
                        // positive count for their type, and 1 when their type is not a valid
                        // kind. Otherwise they get -1 for type 4 or -2 for types 1, 2, 3 and 9,
                        // and other valid types are not queued.
                        final int grad = targetGem.gemType;
                        final int pri = targetGem.color;
                        if (grad != 0) {
                            if (GameState.bestTimes.containsKey(grad) && GameState.bestTimes.get(grad) > 0) {
                                PathEffects.enqueue(2, targetGem);
                            } else if (!BoardEffects.isValidKind(targetGem.gemType)) {
                                PathEffects.enqueue(1, targetGem);
                            } else {
                                if (grad == 4) {
                                    PathEffects.enqueue(-1, targetGem);
                                }
                                if (grad == 1) {
                                    PathEffects.enqueue(-2, targetGem);
                                }
                                if (grad == 2 || grad == 3) {
                                    PathEffects.enqueue(-2, targetGem);
                                }
                                if (grad == 9) {
                                    PathEffects.enqueue(-2, targetGem);
                                }
                            }
                        } else if (GameState.rewardsByLevel.containsKey(pri) && GameState.rewardsByLevel.get(pri) > 0) {
                            PathEffects.enqueue(1, targetGem);
                        } else {
                            PathEffects.enqueue(-3, targetGem);
                        }
                    }

                    final int targetInt = cView2.state;
                    // A cell state of 29 is never queued here; a square can be queued twice, once
                    // for its state and once for its stateBits.
                    if (targetInt != 29 && GameState.pendingRewards.containsKey(targetInt) && GameState.pendingRewards.get(targetInt) > 0) {
                        PathEffects.enqueue(2, cView2);
                    } else if (targetInt != 29 && cView2.state != 0) {
                        PathEffects.enqueue(1, cView2);
                    }

                    final int value = cView2.stateBits;
                    if (GameState.unlockedItems.containsKey(value) && GameState.unlockedItems.get(value) > 0) {
                        PathEffects.enqueue(2, cView2);
                    } else if (cView2.stateBits != 0) {
                        PathEffects.enqueue(1, cView2);
                    }
                }
            }

            // One effect group per queue depth, spaced 7 pixels apart starting 7 pixels left of
            // the cell, each rotated 30 degrees less than the last: a depth of 3 gives 30, 0 and
            // -30.
            final PathEffects.PooledEffectGroup[] fxs = new PathEffects.PooledEffectGroup[PathEffects.queueDepth];
            for (int i = 0; i < PathEffects.queueDepth; ++i) {
                (fxs[i] = new PathEffects.PooledEffectGroup()).setPosition(this.cell.getX() - 7.0f + i * 7, this.cell.getY());
                fxs[i].setRotation(30 - i * 30);

                // Actions.action takes the instance from a pool, and a reused action still holds
                // its last values, so the fields that steer the move are set again here.
                final PathEffects.ArcMoveAction action = Actions.action(PathEffects.ArcMoveAction.class);
                action.origin = this.cell;
                action.setTarget(null);
                action.finished = false;
                action.pathReady = false;
                // shakeId is taken only on first initialization; later uses keep that id.
                if (!action.shakeActive) {
                    action.shakeId = GameBoard.getInstance().comboTimer.obtain();
                    action.shakeActive = true;
                }
                action.direction = i;
                action.useBigScale = i % 2 == 0;
                fxs[i].addAction(action);
            }
            // The fixed indices 0 to 2 need queueDepth of at least 3, or the array access throws.
            GameBoard.getInstance().effects.addActor(fxs[1]);
            PlayScreen.instance.addToColumn(fxs[0], 0);
            PlayScreen.instance.addToColumn(fxs[2], 0);
            PlayScreen.instance.addToColumn(fxs[1], 0);

            if (GameConstants.soundEnabled) {
                final EffectGroup sparkleGroup = new EffectGroup();

                ParticleEffectPool.PooledEffect pEnt = ParticleAssets.sparkle.obtain();
                sparkleGroup.addGroundEffect(pEnt);
                PlayScreen.instance.addToColumn(sparkleGroup, 1);

                // After a 2-second delay, RemoveAndFreeTask is run with the group and the pooled
                // effect.
                sparkleGroup.addAction(Actions.delay(2.0F, Actions.run(new RemoveAndFreeTask(sparkleGroup, pEnt))));

                sparkleGroup.setX(this.cell.getX(1), 1);
                sparkleGroup.setY(this.cell.getY(4), 2);

                PlayScreen.instance.addToColumn(sparkleGroup, 1);

                SoundBank.playSound(110);
            }
        }
    }

    @Override
    public void release() {
        // Resetting state makes a reused element start again at the hit texture.
        super.release();
        this.state = 0;
    }
}
