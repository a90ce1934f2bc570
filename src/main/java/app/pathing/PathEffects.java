/*
 * Drives a projectile that flies on an arc from its current position to a corner cell in row
 * cellCount - 1, then applies board effects to its source square. enqueue() collects actors into
 * shuffled lists kept in the static map queues, which is sorted by integer key. PooledEffectGroup
 * is the projectile: a glow sprite with an attached flash particle effect and a top-centre anchor
 * that serves as its tip. ArcMoveAction runs on that group and builds a Catmull-Rom path on its
 * first act(). It then queues the flight actions and, while hitCheck is set, tests the tip against
 * the source square each frame. finish() applies the board effects once and schedules the
 * projectile's removal.
 */
package app.pathing;

import app.ui.PathActor;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.Square;
import app.board.view.Textures;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import app.board.effect.EffectGroup;
import game.ui.effects.EffectSpawner;
import app.ui.hud.widgets.ThumbnailIcon;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import java.util.TreeMap;

public class PathEffects {
    public static TreeMap<Integer, Array<Actor>> queues = new TreeMap<>();
    public static int queueDepth = 3;

    /**
     * The first actor for an id creates a list of capacity 32 holding that actor. Later actors go
     * through insert() at an index from scheduler.nextIntUpTo(size - 1).
     */
    public static void enqueue(int queueId, Actor actor) {
        // The list is unordered, so libGDX's insert moves the element at the chosen index to the
        // end and puts the new actor in its place, which shuffles the order instead of preserving
        // it.
        if (queues.containsKey(queueId)) {
            queues.get(queueId).insert(MatchThreeGame.scheduler.nextIntUpTo(queues.get(queueId).size - 1), actor);
        } else {
            Array<Actor> actors = new Array<>(false, 32);
            actors.add(actor);
            queues.put(queueId, actors);
        }
    }

    public static class PooledEffectGroup extends Group implements Pool.Poolable {
        public Actor anchor;
        public Actor center;
        public PooledEffect pooledEffect;
        public ThumbnailIcon sprite;

        public PooledEffectGroup() {
            setPosition(0.0f, 0.0f);
            sprite = new ThumbnailIcon(Textures.glowTexture);
            // Alignment 12 is bottom|left, so the sprite scales and rotates about its corner.
            sprite.setOrigin(12);
            sprite.setPosition(0f, 0f);
            setSize(sprite.getWidth(), sprite.getHeight());
            
            center = new Actor();
            // Alignment 16 is right, and the centre actor has zero width, so it sits at half the
            // group width. The anchor at (width/2, height) marks the top-middle point that
            // ArcMoveAction uses as the tip.
            center.setX(getWidth() / 2.0f, 16);
            anchor = new Actor();
            anchor.setPosition(getWidth() / 2.0f, getHeight());
            setColor(1.0f, 1.0f, 1.0f, 1.0f);
            
            addActor(sprite);
            addActor(center);
            addActor(anchor);
            if (GameConstants.soundEnabled) {
                pooledEffect = (PooledEffect) ParticleAssets.flash.obtain();
                
                // The flash effect is registered with the cursor together with this group and the
                // centre point offset by the negated board position.
                PlayScreen.instance.cursor.addTrackedEffect(
                    pooledEffect,
                    this,
                    (-GameBoard.getInstance().getX()) + center.getX(),
                    (-GameBoard.getInstance().getY()) + center.getY()
                );
            }
            
            // Alignment 4 is bottom, which puts the group's origin at its bottom centre, so
            // rotation swings the top anchor around it.
            setOrigin(4);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
        
        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        @Override
        public void reset() {
            // Removing the group from its parent keeps a pooled instance off the stage. The flash
            // effect reference is kept as it is.
            remove();
            sprite.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    public static class ArcMoveAction extends Action {
        public Vector2[] path;
        /**
         * Stays false until the first act() builds the path; reset() clears it so that a reused
         * action builds a new one.
         */
        public boolean pathReady;
        public Square origin;
        public Actor targetActor;
        public Square source;
        public Square landing;
        public boolean hitCheck;
        public boolean finished = false;
        /**
         * 0 forces the column-0 corner and 2 forces the last-column corner; any other value picks
         * the corner farther from origin's column.
         */
        public int direction;
        public boolean useBigScale;
        public Vector2 velocity = new Vector2();
        /**
         * act() returns true, ending the action, only when this is set.
         */
        public boolean done = false;
        public boolean shakeActive;
        public int shakeId;
        public Action hitAction = null;

        @Override
        public boolean act(float delta) {
            if (!pathReady) {
                if (direction == 0) {
                    landing = origin.board.getCell(0, GameConstants.cellCount - 1);
                } else if (direction == 2) {
                    landing = origin.board.getCell(GameConstants.columnCount - 1, GameConstants.cellCount - 1);
                } else if (Math.abs((GameConstants.columnCount - 1) - origin.column) > origin.column) {
                    landing = origin.board.getCell(GameConstants.columnCount - 1, GameConstants.cellCount - 1);
                } else {
                    landing = origin.board.getCell(0, GameConstants.cellCount - 1);
                }
                
                // MathUtils.random(int, int) includes both bounds, so the end-tangent point lies
                // 3, 4 or 5 grid sizes down.
                float plusXXX = MathUtils.random(3, 5);
                float landingX = landing.getX() + GameBoard.getInstance().getX();
                float landingY = landing.getY() + GameBoard.getInstance().getY();
                
                // Points are relative to the actor. With four points and no looping, libGDX's
                // Catmull-Rom spans only the middle pair, from vec (the actor itself) to vec0 (the
                // landing cell raised by one cellSize). vec2 and vec3 only bend the start and end
                // tangents.
                Vector2 vec2 = new Vector2(landingX - actor.getX(), GameConstants.gridSize * -3.0f);
                Vector2 vec = new Vector2(0.0f, 0.0f);
                Vector2 vec0 = new Vector2(landingX - actor.getX(), (landingY - actor.getY()) + GameConstants.cellSize);
                Vector2 vec3 = new Vector2(landingX - actor.getX(), -GameConstants.gridSize * plusXXX);
                
                // A short vertical drop gets an end tangent only half as steep.
                if (Math.abs(landing.row - origin.row) <= 2) {
                    vec3.y /= 2.0f;
                }
                
                // When the landing corner is at most one column away and on the side that
                // direction requested, the end-tangent point moves to x = -gridSize. For drops of
                // more than two rows, the start tangent is also made 1.5 times steeper.
                if (Math.abs(landing.column - origin.column) <= 1) {
                    int landingCol = landing.column;
                    if ((landingCol == 0 && direction == 0) ||
                        (landingCol == GameConstants.columnCount - 1 && direction == 2)) {
                        if (Math.abs(landing.row - origin.row) <= 2) {
                            vec3.x = -GameConstants.gridSize;
                        } else {
                            vec3.x = -GameConstants.gridSize;
                            vec2.y *= 1.5f;
                        }
                    }
                }
                
                this.path = new Vector2[] { vec2, vec, vec0, vec3 };
                
                // shift the first control point until the path starts along the actor's rotation
                if (actor.getRotation() != 0.0f) {
                    CatmullRomSpline<Vector2> copy = new CatmullRomSpline<>();
                    copy.set(path, false);
                    
                    Vector2 tempVec = new Vector2();
                    copy.derivativeAt(tempVec, 0.001f);
                    
                    float floatDegree = 0.0f;
                    float angle = tempVec.angleDeg();
                    floatDegree = (float) angle;
                    
                    float delta_control = actor.getRotation() < 0.0f ? 5.0f : -5.0f;
                    float final_degree = 90.0f - actor.getRotation();
                    
                    // The start tangent is half of vec minus vec2, so each 5-unit step of vec2.x
                    // turns it, and the step's sign follows the direction of the actor's rotation.
                    // The loop stops once the tangent is within 1 degree of 90 minus the rotation.
                    while (Math.abs(floatDegree - final_degree) > 1.0f) {
                        path[0].x += delta_control;
                        copy.set(path, false);
                        copy.derivativeAt(tempVec, 0.0001f);
                        angle = tempVec.angleDeg();
                        floatDegree = (float) angle;
                    }
                }
                
                PathActor pathAction = PathActor.create(path, true);
                // pow3In starts slowly and accelerates into the landing over one second, and the
                // 270 offset turns the path tangent into the actor's facing.
                pathAction.setDuration(1.0f);
                pathAction.rotationOffset = 270.0f;
                pathAction.setInterpolation(Interpolation.pow3In);
                
                Action action = null;
                // Either a quick pop from 0.85 to 1 or a plain 0.1 s pause comes first, followed
                // in order by the launch sound, the flight and PathStarter.
                if (useBigScale) {
                    action = Actions.sequence(
                        Actions.scaleTo(0.85f, 0.85f, 0.0f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.smoother)
                    );
                } else {
                    action = Actions.delay(0.1f);
                }
                
                actor.addAction(Actions.sequence(
                    action,
                    Actions.run(PlaySoundTask.INSTANCE),
                    pathAction,
                    Actions.run(new PathStarter(this))
                ));
                
                CatmullRomSpline<Vector2> curve = new CatmullRomSpline<>();
                curve.set(path, false);
                Vector2 out = new Vector2();
                // valueAt(0) is the first spanned point (0,0), so the position stays the same.
                // Setting the rotation from the start tangent with the same 270 offset as
                // pathAction avoids a jump on the first frame.
                curve.valueAt(out, 0.0f);
                
                actor.setPosition(actor.getX() + out.x, actor.getY() + out.y);
                curve.derivativeAt(out, 0.0f);
                
                float angle = out.angleDeg();
                actor.setRotation(angle + 270.0f);
                pathReady = true;
            }
            
            if (hitCheck) {
                boolean flag = false;
                if (targetActor != null) {
                    // Requires the actor to be a PooledEffectGroup. The tip is half the anchor
                    // height, rotated by the actor's rotation and added to the actor's horizontal
                    // centre and y, then tested against the source square's rectangle shifted into
                    // stage space by the board position. For example, an anchor height of 40 and
                    // rotation 90 put the tip 20 units left of centre.
                    Actor anchor = ((PooledEffectGroup) actor).anchor;
                    velocity.x = 0.0f;
                    velocity.y = anchor.getY() / 2.0f;
                    Vector2 rotated = velocity.rotateDeg(actor.getRotation());
                    velocity = rotated;
                    
                    float x = actor.getX(1) + velocity.x;
                    float y = actor.getY() + velocity.y;
                    float xxx = GameBoard.getInstance().getX() + source.getX();
                    float yyy = GameBoard.getInstance().getY() + source.getY();
                    if (xxx <= x && x <= xxx + source.getWidth()) {
                        if (yyy <= y && y <= yyy + source.getHeight()) {
                            flag = true;
                        }
                    }
                }
                
                // A hit counts only while hitAction is still set, and clearing it keeps this path
                // from calling finish again.
                if (flag && hitAction != null) {
                    actor.removeAction(hitAction);
                    hitAction = null;
                    finish();
                }
            }
            
            if (done) {
                return true;
            }
            return false;
        }

        public final void finish() {
            // The finished flag is set at the end, so any later call, including one from act(),
            // returns here without effect.
            if (finished || actor == null) return;
            
            if (GameConstants.soundEnabled) {
                PooledEffectGroup actor2 = (PooledEffectGroup) actor;
                // allowCompletion stops the flash from emitting new particles while the live ones
                // fade out.
                actor2.pooledEffect.allowCompletion();
            }
            SoundBank.playSound(112);

            Square fixedData = source;
            // A Gem passed as the source is swapped for its data square, and the piece on that
            // square is the gem that gets affected.
            if ((Object) fixedData instanceof Gem) {
                fixedData = ((Gem) (Object) fixedData).data;
            }
            Gem gem = fixedData != null ? fixedData.piece : null;

            // A square with nonzero state only has its limit zeroed. Otherwise a live,
            // non-blocking gem is scaled, then either disconnected if movable or given spawn
            // effects, and its square is reset. The gem is then flagged for removal when it cannot
            // swap and its gemType is not 4.
            if (fixedData.state != 0) {
                fixedData.setLimit(0.0f);
            } else if (gem != null && gem.isNotRemoved() && BoardEffects.isNotBlocking(gem)) {
                gem.addScaleAction(0.05f);
                if (BoardEffects.isMovable(gem)) {
                    gem.markConnectedTo(null);
                } else {
                    EffectSpawner.playSpawnEffects(gem);
                }
                fixedData.resetAndSet(0.0f);
                if (!BoardEffects.canSwap(gem) && gem.gemType != 4) {
                    gem.setPendingRemoval(true);
                }
            }
            
            // Checked independently of the branch above, so a square with both state and stateBits
            // set gets setLimit twice.
            if (fixedData.stateBits != 0) {
                fixedData.setLimit(0.0f);
            }
            
            // These run in this order on the actor's next act and end by taking the projectile off
            // the stage.
            actor.addAction(Actions.sequence(
                Actions.run(new SpreadEffectTask(this)),
                Actions.run(new FinishTask(this)),
                Actions.removeActor()
            ));
            
            if (GameConstants.soundEnabled) {
                GameBoard.getInstance().shake(0.2f);
                var group = new EffectGroup();
                var ripple = (PooledEffect) ParticleAssets.ripple.obtain();
                group.addGroundEffect(ripple);
                PlayScreen.instance.addToColumn(group, 1);
                
                final var lamGroup = group;
                final var lamRipple = ripple;
                // Two seconds later the ripple group removes itself and returns the ripple to its
                // pool.
                group.addAction(Actions.delay(2.0f, Actions.run(
                    new RemoveAndFreeTaskCopy(lamGroup, lamRipple)
                )));
                
                // Alignment 1 is centre, so the ripple sits at the middle of the source square.
                group.setPosition(source.getX(1), source.getY(1));
                PlayScreen.instance.addToColumn(group, 1);
            }
            finished = true;
        }

        @Override
        public void reset() {
            targetActor = null;
            origin = null;
            landing = null;
            source = null;
            path = null;
            pathReady = false;
            hitCheck = false;
            direction = 0;
            useBigScale = false;
            finished = false;
            done = false;
            // The combo timer slot is released only if one was taken and the flag is then cleared,
            // so a reused action does not release it twice.
            if (shakeActive) {
                GameBoard.getInstance().comboTimer.release(shakeId);
                shakeActive = false;
            }
        }
    }
}
