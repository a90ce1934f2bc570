package app.ui.chest2;

import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.audio.SoundManager;
import app.core.f_2;
import c.b.a.u.Interpolation;

/**
 * Reveals a mission target: resets it, plays sound 34, spawns a ring effect, then re-enables touch
 * when its animation sequence ends.
 */
public final class ShowMissionRunnable implements Runnable {

	public final ClickableActor target;
	public final ParticleGroup actor;
	public final ParticleSpawner.Rect2 effect;

	public ShowMissionRunnable(ClickableActor target, ParticleGroup actor, ParticleSpawner.Rect2 effect) {
		this.target = target;
		this.actor = actor;
		this.effect = effect;
	}

	@Override
	public final void run() {
		ClickableActor t = target;
		ParticleGroup group = actor;
		ParticleSpawner.Rect2 r = effect;
		t.reset();

		SoundManager.play(34);
		ParticleSpawner.spawnRing(group, r, 250, 4f);
		t.addActor(group);

		group.addAction(f_2.W0(1.5f, f_2.a2()));
		// Touch comes back only through SetTouchableRunnable at the end of this sequence.
		t.addAction(f_2.i2(f_2.h2(1, 1,0.2f, Interpolation.d), f_2.e2(new SetTouchableRunnable(t))));

	}
}
