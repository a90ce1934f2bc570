/*
 * Pooled animations are queued on the play screen grid and play for a fixed lifetime, after which
 * isDone reports true and free hands the effect back to the pool registered in Pools.
 */
package app.board.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.GameConstants;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.network2.DrawHelper;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ReflectionPool;

public class TimedEffect extends EffectGroup2.PoolableEffect implements Pool.Poolable
{
    public static final int POOL_SIZE = GameConstants.columnCount * GameConstants.cellCount;
    static
    {
        // Registering the pool here means the Pools.get call in create finds it, so POOL_SIZE, not
        // the 100 passed there, caps the number of free instances.
        final ReflectionPool<TimedEffect> pool = new ReflectionPool<TimedEffect>(TimedEffect.class, POOL_SIZE, POOL_SIZE);
        Pools.set(TimedEffect.class, pool);
    }

    public Animation region;
    public float lifetime, elapsed;
    public boolean finished = false;

    public static TimedEffect create(Animation region, float lifetime, float x, float y, float rotation)
    {
        final TimedEffect effect = Pools.get(TimedEffect.class, 100).obtain();
        effect.region = region;
        effect.lifetime = lifetime;

        if(effect.x != x) effect.x = x;
        if(effect.y != y) effect.y = y;
        if(effect.rotation != rotation) effect.rotation = rotation;

        PlayScreen.instance.queueBlockOnGrid(effect);
        return effect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        if(finished) return;

        final float oldCol = batch.getPackedColor();
        batch.setColor(1, 1, 1, alpha * parentAlpha * GameBoard.getInstance().getColor().a);
        // The frame is chosen by elapsed time; the cast is needed because the field is a raw
        // Animation.
        DrawHelper.drawRegionScaled(batch, (TextureRegion) region.getKeyFrame(elapsed), x, y, scaleX, rotation);
        batch.setPackedColor(oldCol);
    }

    @Override
    public void act(float delta)
    {
        if(finished) return;
        elapsed += delta;
        // The comparison is strict: a lifetime of 0.5 with a delta of 0.25 finishes on the third
        // act, when elapsed reaches 0.75.
        if(elapsed > lifetime) finished = true;
    }

    @Override
    public boolean isDone()
    {
        return finished;
    }

    @Override
    public void free()
    {
        Pools.free(this);
    }

    @Override
    public void reset()
    {
        // lifetime, position and rotation are left as they were, because create sets them again.
        elapsed = 0;
        region = null;
        finished = false;
    }
}
