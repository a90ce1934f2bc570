/*
 * Reveal step for an AreaButton. It resets the button, plays sound 34 and spawns a ring of 250
 * particles into the given group. It then attaches that group to the button. Finally it scales the
 * button to 1 over 0.2 s and restores touch input only after that scaling ends.
 */
package app.ui.chest2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.audio.SoundManager;

public final class ShowMissionRunnable implements Runnable {

	public final AreaButton target;
	public final ParticleGroup actor;
	public final ParticleSpawner.Rect2 effect;

	public ShowMissionRunnable(AreaButton target, ParticleGroup actor, ParticleSpawner.Rect2 effect) {
		this.target = target;
		this.actor = actor;
		this.effect = effect;
	}

	@Override
	public final void run() {
		AreaButton t = target;
		ParticleGroup group = actor;
		ParticleSpawner.Rect2 r = effect;
		t.reset();

		SoundManager.play(34);
		ParticleSpawner.spawnRing(group, r, 250, 4f);
		t.addActor(group);

		// The particle group removes itself 1.5 s after being attached.
		group.addAction(Actions.delay(1.5f, Actions.removeActor()));
		t.addAction(Actions.sequence(Actions.scaleTo(1, 1,0.2f, Interpolation.smoother), Actions.run(new SetTouchableRunnable(t))));

	}
}
