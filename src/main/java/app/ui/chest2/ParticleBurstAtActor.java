/*
 * Spawns a ring of particles at the centre of target's chestIcon and adds the particle group to
 * target.
 */
package app.ui.chest2;

import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;
import java.util.Objects;

public final class ParticleBurstAtActor implements Runnable {
    public final ChestPopup target;
    public final int radius;

    public ParticleBurstAtActor(ChestPopup target, int radius) {
        this.target = target;
        this.radius = radius;
    }

    @Override
    public final void run() {
        ChestPopup target = this.target;
        int radius = this.radius;
        Objects.requireNonNull(target);
        // Groups come from a shared libGDX pool that keeps up to 100 free instances; an obtained
        // group may be recycled, hence reset() before use.
        ParticleGroup group2 = Pools.get(ParticleGroup.class, 100).obtain();
        ParticleGroup group = group2;
        group.reset();
        // Centre is position plus half size: chestIcon at x 40 with width 60 gives cx 70.
        float cx = target.chestIcon.getX() + target.chestIcon.getWidth() / 2;
        float cy = target.chestIcon.getY() + target.chestIcon.getHeight() / 2;
        ParticleSpawner.spawnRing(
                group,
                new ParticleSpawner.Rect2(
                        cx,
                        cy,
                        0.0f,
                        0.0f,
                        radius
                ),
                5,
                8.0f
        );
        target.addActor(group2);
    }
}
