/*
 * Runs a batch of particles as a single pooled scene2d Group. Instead of child actors it holds
 * Particle objects in a set, steps them in act(), frees each one whose scale drops to 0.01 or
 * less, and removes itself when the set is empty unless keepAlive is set. draw() renders the
 * particles with additive blending. remove() and reset() cooperate so the group is freed to its
 * pool and detached from the stage.
 */
package app.effects.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashSet;
import java.util.Iterator;

public class ParticleGroup extends Group implements Pool.Poolable {
    /**
     * relative offsets the particles by the group's position. keepAlive stops an empty group from
     * removing itself. removed records that remove() started the pooling.
     */
    public boolean relative, keepAlive, removed;
    public HashSet <Particle> particles;
    public boolean useBlend = true;

    public ParticleGroup () {
        particles = new HashSet();
        setTransform(false);
    }

    @Override
    public void act (float delta) {
        // Runs the group's own actions before stepping the particles.
        super.act(delta);

        Iterator <Particle> it = particles.iterator();
        Particle particle;

        while (it.hasNext()) {
            particle = it.next();
            particle.act(delta);

            if (particle.scale <= 0.01f) {
                it.remove();
                Pools.free(particle);
            }
        }

        if (keepAlive) return;
        if (particles.size() == 0) {
            remove();
        }
    }

    @Override
    public void addActor (Actor actor) {
        // Children are not supported because particles live in the set. Any attempt to add an
        // actor throws.
        throw new GdxRuntimeException("group is not supporting addition of actors: " + actor);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        // Draws with additive blending, then restores standard alpha blending. Children and
        // super.draw are not drawn.
        if (useBlend) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        // The set has no defined iteration order, so the draw order among particles is not fixed.
        for (Particle particle : particles) {
            particle.draw(batch,
                    this.relative ? this.getX() : 0,
                    this.relative ? this.getY() : 0, parentAlpha);
        }
        if (useBlend) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    @Override
    public boolean remove () {
        // Setting removed before Pools.free lets reset() skip its own super.remove(). The detach
        // then happens once, after the group is pooled.
        removed = true;
        Pools.free(this);
        return super.remove();
    }

    @Override
    public void reset () {
        // Also runs when the group is freed directly. In that case removed is false and the group
        // detaches itself below.
        clear();

        for (Particle particle : particles) {
            Pools.free(particle);
        }
        particles.clear();

        this.setX(0.0f);
        this.setY(0.0f);

        if (!this.removed) {
            super.remove();
        }
        useBlend = true;
        relative = false;
        keepAlive = false;
        removed = false;
    }
}
