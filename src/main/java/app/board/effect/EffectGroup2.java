/*
 * Holds a list of pooled effects inside one Actor: act steps each effect, then frees and drops
 * those that report done, and draw renders the rest shifted by the actor's position. Effects store
 * group-local coordinates, and draw offsets them only for the draw call before restoring them.
 * With blending set, the whole pass uses additive blending and the batch is then put back to
 * standard alpha blending.
 */
package app.board.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class EffectGroup2 extends Actor {
    public boolean blending;
    /**
     * Unordered, so removeIndex fills the gap with the last element instead of shifting the rest.
     */
    public Array<PoolableEffect> actions = new Array<>(false, 16, PoolableEffect.class);
    
    public static abstract class PoolableEffect implements Pool.Poolable {
        public float x, y, rotation;
        public float scaleX = 1, scaleY = 1, alpha = 1;

        public void moveBy(float dx, float dy) {
            x += dx;
            y += dy;
        }

        public abstract void draw(Batch batch, float parentAlpha);
        public abstract void act(float delta);
        public abstract boolean isDone();
        public abstract void free();
    }
    
    @Override
    public void act(float delta) {
        if (actions.isEmpty()) return;
        // Walking backwards means the element that removeIndex moves into slot i was already
        // stepped this frame, so none is skipped or run twice.
        for (int i = actions.size -1; i >=0; i--) {
            actions.get(i).act(delta);
            if (actions.get(i).isDone()) {
                actions.get(i).free();
                actions.removeIndex(i);
            }
        }
    }
    
    @Override
    public void clear() {
        super.clear();
        if (actions.size > 0) {
            for(PoolableEffect action:actions) {
                if (action == null) continue;
                action.free();
            }
        }
        actions.clear();
        actions.ensureCapacity(16);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (actions.isEmpty()) return;
        if (blending)
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        float x = this.getX();
        float y = this.getY();
        for(int i = 0, n = actions.size; i<n;i++) {
            // Group at (100, 50), effect at (10, 20): drawn at (110, 70), then stored back as (10,
            // 20).
            actions.get(i).moveBy(x, y);
            actions.get(i).draw(batch,parentAlpha);
            actions.get(i).moveBy(-x, -y);
        }
        if (blending) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }
}
