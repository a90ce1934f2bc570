/*
 * Plays sound 34, calls reset() on the PlayLevelButton, and then adds the stored particle group to
 * its content, so the group is added after the reset.
 */
package app.ui.chest2;

import app.audio.SoundManager;
import app.effects.particle.ParticleGroup;
import java.util.Objects;

public final class ResetAndAddTask implements Runnable {
    public final PlayLevelButton target;
    public final ParticleGroup actor;

    public ResetAndAddTask(PlayLevelButton target, ParticleGroup actor) {
        this.target = target;
        this.actor = actor;
    }

    @Override
    public final void run() {
        PlayLevelButton target = this.target;
        ParticleGroup actor = this.actor;
        Objects.requireNonNull(target);
        SoundManager.play(34);
        target.reset();
        target.content.addActor(actor);
    }
}
