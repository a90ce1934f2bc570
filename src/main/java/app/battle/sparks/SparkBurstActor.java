/*
 * Scene actor that emits a burst of spark particles along a Bezier path and draws them relative to
 * its own position. While elapsed is within lifetime, act emits particles at 350 per second at the
 * path point for the current progress, turned by startRotation and angle. Every particle ages and
 * goes back to the shared pool in SparkEffects when its life runs out. Once emission is over and
 * no particles remain, the actor removes itself from the stage and frees itself to the libGDX
 * pool.
 */
package app.battle.sparks;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.board.GameBoard;
import app.network2.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.Iterator;

public class SparkBurstActor extends Actor implements Pool.Poolable {
    public float lifetime;
    public float angle;
    public int count;
    public float elapsed;
    public TextureRegion dotTexture;
    public TextureRegion sparkTexture;
    public Bezier path;
    /**
     * Unordered array, so removals swap the last element into place and draw order is not kept.
     */
    public Array<BeamData> sparks = new Array<>(false, 128);
    public float startRotation;

    @Override
    public void act(float delta) {
        super.act(delta);
        Iterator<BeamData> iterator = this.sparks.iterator();
        while (iterator.hasNext()) {
            BeamData particle = iterator.next();
            // posX serves as a particle's age and posY as its lifespan; a particle is dropped once
            // its age reaches its lifespan.
            particle.posX += delta;
            // Every expired spark is removed through the iterator and returned to the pool.
            if (particle.posX >= particle.posY) {
                iterator.remove();
                SparkEffects.sparkPool.free(particle);
            }
        }
        // elapsed stops growing after it passes lifetime, which ends emission below.
        if (this.elapsed <= this.lifetime) {
            this.elapsed += delta;
        }
        if (this.elapsed <= this.lifetime) {
            // Emit particles along the path at 350 per second.
            int target = (int) (350.0F * this.elapsed);
            if (this.count < target) {
                float progress = this.elapsed / this.lifetime;
                Vector2 point = this.path.valueAt(MathUtils.clamp(progress, 0.0F, 1.0F));
                // setAngleDeg keeps the point's distance from the path origin and only replaces
                // its direction, which angle then rotates further.
                point.setAngleDeg(this.startRotation);
                point.rotateDeg(this.angle);
                do {
                    BeamData particle = SparkEffects.sparkPool.obtain();
                    particle.speedX = (point.x + MathUtils.random(-5.0F, 5.0F));
                    particle.speedY = (point.y + MathUtils.random(-5.0F, 5.0F));
                    // random(2) returns 0, 1 or 2, so about one particle in three is a large dot
                    // and the rest are small sparks.
                    particle.kind = (MathUtils.random(2) == 0 ? 0 : 1);
                    // A small negative start age delays each particle by up to 0.05 s; draw skips
                    // it until its age reaches zero.
                    particle.posX = (-MathUtils.random(0.05F));
                    particle.posY = (MathUtils.random(0.3F) + 0.2F);
                    // About 2 in 101 particles are strays: scattered up to 20 more units,
                    // longer-lived and always drawn as dots.
                    if (MathUtils.random(100) < 2) {
                        particle.speedX += MathUtils.random(-20.0F, 20.0F);
                        particle.speedY += MathUtils.random(-20.0F, 20.0F);
                        particle.posY += MathUtils.random(0.3F, 0.5F);
                        particle.kind = 0;
                    }
                    this.sparks.add(particle);
                    this.count += 1;
                }
                while (this.count < target);
            }
        } else if (this.sparks.size <= 0) {
            remove();
            Pools.free(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float x = getX();
        float y = getY();
        float packedColor = batch.getPackedColor();
        batch.setColor(1.0F, 1.0F, 1.0F, parentAlpha * GameBoard.getInstance().getColor().a);
        Iterator<BeamData> iterator = this.sparks.iterator();
        while (iterator.hasNext()) {
            BeamData particle = iterator.next();
            if (particle.posX >= 0.0F) {
                if (particle.kind == 0) {
                    // Dots are 36 by 36 and sparks 4 by 4, each centered on the particle's offset
                    // from the actor.
                    batch.draw(this.dotTexture, x + particle.speedX - 18.0F, y + particle.speedY - 18.0F, 36.0F, 36.0F);
                } else {
                    batch.draw(this.sparkTexture, x + particle.speedX - 2.0F, y + particle.speedY - 2.0F, 4.0F, 4.0F);
                }
            }
        }
        batch.setPackedColor(packedColor);
    }

    @Override
    public void reset() {
        // Outstanding particles go back to the shared pool before the array is emptied; path,
        // lifetime and the rotations are not reset here.
        SparkEffects.sparkPool.freeAll(this.sparks);
        this.sparks.clear();
        this.dotTexture = null;
        this.sparkTexture = null;
        this.elapsed = 0.0F;
        this.count = 0;
    }
}
