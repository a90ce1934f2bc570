/*
 * A pooled sprite particle that moves under velocity and gravity, spins, scales and fades, and
 * flags itself dead so its owning group frees it back to the libGDX pool. draw restores the batch
 * colour and blend state it changed, and reset returns every field to its default for reuse.
 */
package app.board.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import app.network2.DrawHelper;
import app.profile.util.StringUtils;

public class SpriteParticle extends EffectGroup2.PoolableEffect implements Pool.Poolable {
    
    public TextureRegion region;
    public float velocityX;
    public float velocityY, delay;
    public float  fadeDelay;
    public float dragX;
    public float dragY;
    public float spin;
    public float fadeRate, drift;
    public boolean additive;
    public boolean dead;
    public float gravity = -500f;
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (dead) return;
        // The batch tint is saved and restored so this particle's alpha does not leak into later
        // draws.
        float packed = batch.getPackedColor();
        batch.setColor(1.0f, 1.0f, 1.0f, this.alpha);
        int blendSrc = batch.getBlendSrcFunc();
        int blendDst = batch.getBlendDstFunc();
        if (additive) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        DrawHelper.drawRegionScaled(batch,region, this.x, this.y, this.scaleX, this.rotation);
        if (additive) {
            batch.setBlendFunction(blendSrc, blendDst);
        }
        batch.setPackedColor(packed);
    }
    
    @Override
    public void act(float delta) {
        if (dead) return;
        // The vertical step is computed from velocityY before the next line applies gravity to it,
        // so the helper sees the velocity at the start of the step.
        moveBy(velocityX * delta, StringUtils.displacement(velocityY, gravity, delta));
        velocityY += gravity * delta;
        float angularVelocity = spin * delta;
        if (angularVelocity != 0.0f) {
            // The modulo keeps rotation below 360 in magnitude.
            this.rotation = (this.rotation + angularVelocity) % 360.0f;
        }
        if (delay <= (float) 0) {
            float z = drift * delta;
            this.scaleX = this.scaleX + (z);
            this.scaleY = this.scaleY + (z);
        }
        if (fadeDelay <= (float) 0) {
            this.alpha = MathUtils.clamp(this.alpha + fadeRate * delta, 0.0f, 1.0f);
        }
        // The particle dies once alpha or scaleX is at or below 0.03, and it is never drawn or moved again.
        if (Math.abs(this.alpha) <= 0.03f || this.scaleX <= 0.03f) {
            dead = true;
        }
        // Drag removes a fixed fraction per call and is not scaled by delta: dragX 0.1 turns
        // velocityX 200 into 180.
        velocityX -= dragX * velocityX;
        velocityY -= dragY * velocityY;
        spin -= 0 * spin;
        // Both countdowns run after the checks above, so a delay of zero lets drift and fade start
        // on the first call.
        fadeDelay -= delta;
        delay -= delta;
    }
    
    @Override
    public boolean isDone() {
        return dead;
    }
    
    @Override
    public void free() {
        Pools.free(this);
    }
    
    /**
     * The third argument becomes spin, in degrees per second given how act applies it.
     */
    public void setMotion(float x1, float y1, float duration1) {
        velocityX = x1;
        velocityY = y1;
        spin = duration1;
    }
    
    
    @Override
    public void reset() {
        dead = false;
        region = null;
        velocityY = 0;
        velocityX = 0;
        spin = 0;
        fadeRate = 0;
        drift = 0;
        dragX = 0;
        dragY = 0;
        delay = 0;
        fadeDelay = 0;
        gravity = -500f;
        additive = false;
        this.scaleX = 1;
        this.scaleY = 1;
        this.rotation = 0.0f;
        if (this.x != 0 || this.y != 0)
            this.x = this.y = 0;
        this.alpha = 1;
    }
}
