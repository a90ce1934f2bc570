package app.board.effect;

import com.badlogic.gdx.graphics.GL20;
import app.atlas.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import app.network2.DrawHelper;
import common.util.text.StringUtils;

public class SpriteParticle extends EffectGroup2.PoolableEffect implements Pool.Poolable {
    
    public c.b.a.s.q.v region;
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
    public void a(Batch batch, float parentAlpha) {
        if (dead) return;
        float packed = batch.getPackedColor();
        batch.setColor(1.0f, 1.0f, 1.0f, this.g);
        if (additive) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        DrawHelper.drawRegionScaled(batch,region, this.b, this.c_4, this.d, this.f);
        batch.setPackedColor(packed);
    }
    
    @Override
    public void act(float delta) {
        if (dead) return;
        // The position moves first; velocityY picks up gravity (−500 by default) afterwards.
        d(velocityX * delta, StringUtils.approach(velocityY, gravity, delta));
        velocityY += gravity * delta;
        float angularVelocity = spin * delta;
        if (angularVelocity != 0.0f) {
            // The modulo keeps f below 360 in magnitude.
            this.f = (this.f + angularVelocity) % 360.0f;
        }
        // Drift starts only once delay has counted down to 0 or below.
        if (delay <= (float) 0) {
            float z = drift * delta;
            this.d = this.d + (z);
            this.e = this.e + (z);
        }
        if (fadeDelay <= (float) 0) {
            this.g = MathUtils.clamp(this.g + fadeRate * delta, 0.0f, 1.0f);
        }
        // The particle dies once g or d is at or below 0.03, and it is never drawn or moved again.
        if (Math.abs(this.g) <= 0.03f || this.d <= 0.03f) {
            dead = true;
        }
        // Drag is applied once per call rather than per second. dragX 0.1 turns velocityX 100 into
        // 90.
        velocityX -= dragX * velocityX;
        velocityY -= dragY * velocityY;
        spin -= 0 * spin;
        fadeDelay -= delta;
        delay -= delta;
    }
    
    @Override
    public boolean isDone() {
        return dead;
    }
    
    @Override
    public void free() {
        // This returns the particle to the libGDX pool for its class, which runs reset.
        Pools.free(this);
    }
    
    /**
     * The third argument sets spin.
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
        this.d = 1;
        this.e = 1;
        this.f(0.0f);
        if (this.b != 0 || this.c_4 != 0)
            this.b = this.c_4 = 0;
        this.g = 1;
    }
}
