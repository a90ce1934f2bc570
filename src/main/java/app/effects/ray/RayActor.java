/*
 * Draws a pooled ray effect from two animations sampled by elapsed time. The wisp frame is drawn
 * either as two sideways beams or as a head pointing up and a tail pointing down. A ring frame is
 * then drawn at the same point. The effect reports itself done once time passes the wisp
 * animation's duration, and free() returns it to its pool.
 */
package app.effects.ray;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;
import app.board.GameBoard;
import app.board.effect.EffectGroup2;
import app.network2.DrawHelper;
import game.ui.effects.EffectSpawner;

public class RayActor extends EffectGroup2.PoolableEffect {

    /**
     * Number of pixel rows taken from the top of the wisp frame for the upward head and the
     * downward tail, each capped at the frame height.
     */
    public int headLength;
    public int tailLength;

    public boolean doubleSided;

    public float time;

    /**
     * Reusable region used to crop the current wisp frame, so no region is allocated per draw.
     */
    public final TextureRegion vertices = new TextureRegion();

    public boolean finished = false;

    @Override
    public void draw (Batch batch, float parentAlpha) {
        if (finished) return;
        float x = this.x;
        float y = this.y;

        TextureRegion region = (TextureRegion) EffectSpawner.wispAnimation.getKeyFrame(time);
        int width = region.getRegionWidth();
        int height = region.getRegionHeight();

        float p = -width / 2.0f;
        float color = batch.getPackedColor();

        // Opacity follows the board actor's alpha times parentAlpha, so the ray fades along with
        // the board.
        float max = GameBoard.getInstance().getColor().a * parentAlpha;
        batch.setColor(1, 1, 1, max);

        if (doubleSided) {
            // Both copies rotate about the bottom-center of the frame, by 90 and -90 degrees,
            // producing beams to each side of the point.
            batch.draw(region, x + p, y + 0, -p,0, width, height, 1, 1, 90.0f);
            batch.draw(region, x + p, y + 0, -p,0, width, height, 1, 1, -90.0f);
        } else {
            // For example, with a 64 pixel frame and headLength 100, h0 is 64 and the whole frame
            // is used. A tailLength of 20 would crop only the top 20 rows.
            int h0 = Math.min(headLength, height);
            vertices.setRegion(region, 0, height - h0, width, h0);

            batch.draw(vertices, x + p, y + 0, width, h0);

            int h1 = Math.min(tailLength, height);
            vertices.setRegion(region, 0, height - h1, width, h1);

            // The tail uses the same top rows rotated 180 degrees about the bottom-center, so it
            // extends downward from the point.
            batch.draw(vertices, x + p, y + 0, -p, 0, width, h1, 1, 1, 180);

            // Releases the texture reference held by the reusable region once drawing is done.
            vertices.setTexture(null);
        }

        DrawHelper.drawRegion(batch, (TextureRegion) EffectSpawner.ringAnimation.getKeyFrame(time), x, y, 0.0f);
        batch.setPackedColor(color);
    }

    @Override
    public void act (float delta) {
        if (!finished) {
            time += delta;

            // Also finishes when the wisp animation is missing, so the effect never waits on an
            // absent animation.
            if (EffectSpawner.wispAnimation == null || time > EffectSpawner.wispAnimation.getAnimationDuration()) {
                finished = true;
            }
        }
    }

    @Override
    public boolean isDone () {
        return finished;
    }

    @Override
    public void free () {
        Pools.free(this);
    }

    @Override
    public void reset() {
        finished = false;
        time = 0;
    }
}
