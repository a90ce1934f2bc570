/*
 * Emits one burst of pooled particles from a fixed point. Every particle gets the same region and
 * its own random motion, and is queued on the layer's actions list. Returning true finishes the
 * action after its first act.
 */
package app.game.play.fx.actions;

import app.board.effect.EffectGroup2;
import app.board.effect.Particle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Bursts count star particles from (x, y) into the layer once, when it first acts, with the
 * random motion of Particle.spawn.
 */
public class StarParticleAction extends Action {
    public final float x;
    public final float y;
    public final TextureAtlas.AtlasRegion region;
    public final int count;
    public final EffectGroup2 layer;

    public StarParticleAction(float x, float y, TextureAtlas.AtlasRegion region, int count, EffectGroup2 layer) {
        this.x = x;
        this.y = y;
        this.region = region;
        this.count = count;
        this.layer = layer;
    }

    @Override
    public boolean act(float delta) {
        // A count of zero or less adds no particles, but the action still finishes.
        for (int i = 0; i < this.count; i++) {
            Particle particle = Particle.POOL.obtain();
            particle.x = this.x;
            particle.y = this.y;
            // Each of the three values is drawn separately and uniformly from its inclusive
            // integer range. For example, the second value ranges from -240 to 640.
            particle.setMotion(MathUtils.random(-320, 320), MathUtils.random(-240, 640), MathUtils.random(-900, 900));
            particle.setRegion(this.region);
            this.layer.actions.add(particle);
        }
        return true;
    }
}
