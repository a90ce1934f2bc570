/*
 * Holds one pooled sprite particle that ParticleGroup steps and draws. act() moves the particle
 * with a fixed 0.016 second step, applies drag and gravity, can stretch the sprite along its path
 * or turn it to face its motion, and shrinks it after fadeStart. draw() renders the region
 * centered on x, y with the particle's tint and alpha. reset() restores the defaults so a pooled
 * instance behaves like a new one.
 */
package app.effects.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
public class Particle implements Pool.Poolable {

    public float age;

    /**
     * Holds the displacement of the most recent step rather than an absolute position.
     */
    public Vector2 lastPosition = new Vector2();

    public Color tint = new Color(1, 1, 1, 1);

    public float x, y;
    public float velocityX, velocityY;
    public float rotation, stretch;
    public float scale, width, height, drag, gravity;
    public float alpha, sizeScale, fadeStart, scaleDecay, alphaDecay, rotationOffset;
    public float widthScale = 1, heightScale = 1;

    public TextureRegion region;

    public boolean stretched, rotates;

    /**
     * Sets the motion defaults and then calls reset(), which sets the same values again and clears
     * all per-particle state.
     */
    public Particle () {
        drag = 0.02f;
        gravity = -130;
        stretch = 1.8f;

        fadeStart = 0.10f;
        scaleDecay = 0.06f;
        alphaDecay = 0;

        rotationOffset = -90;
        stretched = false;
        rotates = false;

        reset();
    }

    public void draw (Batch batch, float dx, float dy, float parentAlpha) {
        // A particle with no region draws nothing. act() likewise leaves it unchanged.
        if (region == null) return;

        float prev = batch.getPackedColor();

        // Multiplies the tint alpha by the particle alpha and the parent alpha. The previous
        // packed color is restored after drawing.
        batch.setColor(tint.r, tint.g,
                tint.b, tint.a * alpha * parentAlpha);

        TextureRegion subRegion = this.region;

        float x = this.x + dx;
        float y = this.y + dy;
        float width = this.width;
        float centerX = this.width / 2;

        float height = this.height * sizeScale;
        float centerY = this.height / 2;

        float scale = this.scale;

        // The height is stretched by sizeScale and centered vertically on y. The origin still uses
        // the unstretched half-height.
        batch.draw(subRegion, x - centerX, y - height / 2, centerX, centerY, width, height, scale, scale, rotation);

        batch.setPackedColor(prev);
    }

    public void act (float delta) {
        TextureRegion region = this.region;

        if (region != null) {
            // Ages and moves by a fixed 0.016 per call whatever delta is passed, so motion speed
            // depends on the frame rate.
            age += 0.016f;

            width = region.getRegionWidth() * widthScale;
            height = region.getRegionHeight() * heightScale;

            float prevX = x;
            float prevY = y;

            x += velocityX * 0.016f;
            y += velocityY * 0.016f;

            lastPosition.x = x;
            lastPosition.y = y;
            lastPosition.x -= prevX;
            lastPosition.y -= prevY;

            float length = (float)Math.sqrt(lastPosition.x * lastPosition.x + lastPosition.y * lastPosition.y);

            rotation = 0;
            sizeScale = 1;

            if (stretched) {
                // Stretch follows distance per step. For example, a speed of 200 moves 3.2 units
                // per step, and 3.2 x 1.8 gives a sizeScale of 5.76, clamped to the range 1 to 10.
                sizeScale = MathUtils.clamp(length * stretch, 1.0f, 10.0f);
            }

            if (rotates) {
                // Turns the sprite to its direction of travel, in degrees, plus rotationOffset.
                // The default of -90 lines up the region's vertical axis with the motion.
                rotation = MathUtils.atan2(lastPosition.y, lastPosition.x) * 57.295776f + rotationOffset;
            }

            // Each step removes 2% of the velocity by default. Gravity adds -130 x 0.016 = -2.08
            // to velocityY per step.
            velocityX -= velocityX * drag;
            velocityY = gravity * 0.016f + velocityY - velocityY * drag;

            // Age first reaches 0.10 on the 7th step, since 7 x 0.016 = 0.112. After that, scale
            // falls by 0.06 per step, from 1 to 0 in about 17 steps, and ParticleGroup frees the
            // particle once scale is 0.01 or less.
            if (age >= fadeStart) {
                scale = MathUtils.clamp(scale - scaleDecay, 0.0f, 1.0f);
                alpha = MathUtils.clamp(alpha - alphaDecay, 0.0f, 1.0f);
            }
        }
    }

    @Override
    public void reset () {
        lastPosition.x = 0;
        lastPosition.y = 0;

        tint.set(1, 1, 1, 1);

        stretched = false;
        rotates = false;

        drag = 0.02f;
        gravity = -130;
        stretch = 1.8f;

        fadeStart = 0.10f;
        scaleDecay = 0.06f;
        alphaDecay = 0;

        rotationOffset = -90;

        region = null;
        widthScale = 1;
        heightScale = 1;

        width = 0;
        height = 0;

        sizeScale = 0;
        rotation = 0;
        scale = 1;
        alpha = 1;

        age = 0;
        velocityX = 0;
        velocityY = 0;
    }
}
