/*
 * Deferred task that plays sound 34, resets the given PlayButton and only then adds the particle
 * group to its content group, so the group is attached to the content as it stands after the
 * reset.
 */
package app.ui.chest2;

import app.audio.SoundManager;
import app.effects.particle.ParticleGroup;

public final class AddActorRunnable implements Runnable {

    public final PlayButton screen;
	public final ParticleGroup actor;

	public AddActorRunnable(PlayButton screen, ParticleGroup actor) {
		this.screen = screen;
		this.actor = actor;
	}

	@Override
	public final void run() {
		SoundManager.play(34);
		screen.reset();
		screen.content.addActor(actor);
    }
}
