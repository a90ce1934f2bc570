/*
 * Pooled sprite particles are queued on the play screen, then moved, spun, scaled and faded on
 * each act call until they fall a region diagonal below y zero, shrink or fade away. Spawning
 * takes a particle from a shared, prefilled pool; free returns it, and the pool calls reset so
 * stale growth, fade, alpha and scale do not carry into the next spawn.
 */
package app.board.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.GameConstants;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.network2.DrawHelper;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class Particle extends EffectGroup2.PoolableEffect implements Pool.Poolable
{
    public TextureRegion region;
    public float velocity, drag, rotationSpeed, radius, growth, fade;
    public boolean finished;

    /**
     * Five particles per grid cell; the pool keeps at most this many free particles, and the
     * static block fills it to that limit up front so early spawns allocate nothing.
     */
    public static final int MAX_PARTICLES = GameConstants.columnCount * GameConstants.cellCount * 5;
    public static Pool<Particle> POOL = new Pool<Particle>(MAX_PARTICLES, MAX_PARTICLES) {
        @Override
        public Particle newObject() {
            return new Particle();
        }
    };
    static {
        for (int i = 0; i < MAX_PARTICLES; i++) POOL.free(new Particle());
    }

    /** spawns a particle with a random velocity and spin */
    public static Particle spawn(TextureRegion region, float spawnX, float spawnY)
    {
        // The integer bounds give whole-number values; the second random value is passed as drag,
        // which act feeds into the vertical step.
        return spawnMoving(region,
                spawnX, spawnY,
                MathUtils.random(-320, 320), // x velocity
                MathUtils.random(-240, 640), // y velocity
                MathUtils.random(-900, 900)); // rotation speed
    }

    public static Particle spawnGrowing(TextureRegion region, float x, float y, float velocity, float drag, float rotation, float startSize, float fade, float growth)
    {
        // obtain does not reset the particle (reset already ran when it was freed); unlike
        // spawnMoving, this sets scale, growth and fade explicitly.
        Particle p = POOL.obtain();
        if(p.x != x) p.x = x;
        if(p.y != y) p.y = y;
        p.velocity = velocity;
        p.drag = drag;
        p.rotationSpeed = rotation;
        p.fade = fade;
        p.growth = growth;
        p.setRegion(region);
        p.scaleX = startSize;
        p.scaleY = startSize;
        PlayScreen.instance.queueEffect(p);
        return p;
    }

    public static Particle spawnMoving(TextureRegion region, float x, float y, float velocity, float drag, float rotation)
    {
        // For a pooled particle, scale, growth and fade keep the values reset gave them (1, 0, 0),
        // so it neither grows nor fades.
        Particle p = POOL.obtain();
        if(p.x != x) p.x = x;
        if(p.y != y) p.y = y;
        p.velocity = velocity;
        p.drag = drag;
        p.rotationSpeed = rotation;
        p.setRegion(region);
        PlayScreen.instance.queueEffect(p);
        return p;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        if(finished) return;
        final float oldCol = batch.getPackedColor();
        batch.setColor(1, 1, 1, this.alpha * GameBoard.getInstance().getColor().a);
        DrawHelper.drawRegionScaled(batch, this.region, x, y, scaleX, rotation);
        batch.setPackedColor(oldCol);
    }

    @Override
    public void act(float delta)
    {
        if(finished) return;
        // The horizontal speed is constant; the vertical step comes from drag and
        // GameConstants.originY, and drag then changes by originY per second.
        this.moveBy(velocity * delta, StringUtils.displacement(drag, GameConstants.originY, delta));
        drag += GameConstants.originY * delta;
        final float dR = rotationSpeed * delta;
        if (dR != 0)
            rotation = ((rotation + dR)) % 360f;
        this.scaleX += growth * delta;
        this.scaleY += growth * delta;
        // Clamped to 0..1; with fade -2, a particle at alpha 1 passes the 0.01 cutoff after about
        // half a second.
        this.alpha = MathUtils.clamp(alpha + fade * delta, 0, 1);


        // Because radius is the region's diagonal, a particle is not finished until it is at least
        // that far below y zero.
        if (this.y < -radius || this.scaleX <= 0.01 || this.alpha <= 0.01f)
            finished = true;

    }

    @Override
    public boolean isDone()
    {
        return finished;
    }

    @Override
    public void free()
    {
        POOL.free(this);
    }


    public void setRegion(TextureRegion region)
    {
        this.region = region;
        int width = region.getRegionWidth();
        int height = region.getRegionHeight();
        // For example, a 30 by 40 region gives a radius of 50.
        this.radius = (float) Math.sqrt(width * width + height * height);
    }

    public void setMotion(float velocity, float drag, float spin)
    {
        this.velocity = velocity;
        this.drag = drag;
        this.rotationSpeed = spin;
    }

    @Override
    public void reset() {
        // velocity, drag and rotationSpeed are left as they were, because both spawn methods
        // overwrite them.
        finished = false;
        growth = fade = 0;
        region = null;
        alpha = 1;
        scaleX = scaleY = 1;
    }
}
