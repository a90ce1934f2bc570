/*
 * Shows a ring of particles on a card: takes a ParticleGroup from the shared pool, resets it,
 * spawns a 100-particle ring into it and adds it to the card. startIntro runs it after a 0.7 s
 * delay.
 */
package app.dailybonus.ui;

import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;

public final class ShowLivesRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        Group actor = card;

        ParticleGroup target = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
        // A pooled group may keep particles from its last use, so it is reset before spawning.
        target.reset();

        ParticleSpawner.spawnRing(target, new ParticleSpawner.Rect2(5.f, 5.f, 105.f, 66.f, 5.f), 100, 10.f);
        actor.addActor(target);
    }

    public ShowLivesRunnable(BonusCard card) {
        this.card = card;
    }
}
