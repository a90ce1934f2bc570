/*
 * Spawns a ring of particles inside target's bounds and adds the pooled particle group to target.
 */
package app.ui.chest2;

import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;
import java.util.Objects;

public final class ParticleBurstAtCenter implements Runnable {
    public final ChestWidget2 target;
    public final int inset;
    public final int radius;

    public ParticleBurstAtCenter(ChestWidget2 target, int inset, int radius) {
        this.target = target;
        this.inset = inset;
        this.radius = radius;
    }

    @Override
    public final void run() {
        ChestWidget2 target = this.target;
        int inset = this.inset;
        int radius = this.radius;
        Objects.requireNonNull(target);
        // A pooled group may carry earlier particles, so it is reset before spawning.
        ParticleGroup group2 = Pools.get(ParticleGroup.class, 100).obtain();
        ParticleGroup group = group2;
        group.reset();
        // The area starts half the inset from the origin, and its extents subtract the full inset
        // and the ring diameter: size 100, inset 20 and radius 10 give 100 - 20 - 20 = 60.
        ParticleSpawner.spawnRing(
                group,
                new ParticleSpawner.Rect2(
                        inset / 2,
                        inset / 2,
                        target.getHeight() - inset - radius * 2,
                        target.getWidth() - inset - radius * 2,
                        radius
                ),
                200,
                8.0f
        );
        target.addActor(group2);
    }
}
