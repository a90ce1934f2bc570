package app.board.effect.t;

import app.network2.Bezier;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.LinkedList;
import java.util.List;

/**
 * A sprite flying along a quadratic curve (params.path) in params.duration seconds. On arrival it
 * leaves activeEffects and its stage, tells its callback where it landed and goes back to its
 * pool.
 */
public class FlyingEffect extends Actor implements Pool.Poolable {
    /** Drawn centred on the flight position; nothing is drawn while it is null. */
    public static Texture texture;
    public static final List<FlyingEffect> activeEffects = new LinkedList<>();

    public Params params;
    public Callback callback;
    public float elapsed;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (params == null) {
            return;
        }
        elapsed += delta;
        float progress = params.duration > 0 ? Math.min(1, elapsed / params.duration) : 1;
        Vector2 position = params.path.valueAt(progress);
        setPosition(position.x, position.y);
        if (progress >= 1) {
            activeEffects.remove(this);
            remove();
            if (callback != null) {
                callback.apply(getX(), getY());
            }
            Pools.free(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture != null) {
            batch.draw(texture, getX() - texture.getWidth() / 2f, getY() - texture.getHeight() / 2f);
        }
    }

    @Override
    public void reset() {
        if (params != null) {
            Pools.free(params);
        }
        params = null;
        callback = null;
        elapsed = 0;
        remove();
    }

    public interface Callback {
        void apply(float x, float y);
    }

    public static class Params implements Pool.Poolable {
        public float duration;
        public final Bezier.QuadraticBezier path = new Bezier.QuadraticBezier(new Vector2(), new Vector2(), new Vector2());

        @Override
        public void reset() {
            duration = 0;
        }
    }
}
