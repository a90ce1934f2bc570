/*
 * Runnable that plays sound 81 and attaches a pooled particle effect to a gem, so the effect
 * follows that gem on the cursor layer.
 */
package app.game.booster;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import app.board.PlayScreen;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;

public final class ShowLabelTask implements Runnable {
	public final ParticleEffectPool.PooledEffect fadeAction;
	public final Gem targetActor;
	@Override
	public final void run() {
		ParticleEffectPool.PooledEffect fadeAction = this.fadeAction;
		Gem target = this.targetActor;
		SoundBank.playSound(81);
		// Half width and half height place the effect at the gem's local centre;
		// PlayScreen.instance must exist.
		PlayScreen.instance.cursor.addTrackedEffect(fadeAction, target, target.getWidth() / 2.0F, target.getHeight() / 2.0F);
	}

	public ShowLabelTask(ParticleEffectPool.PooledEffect fadeAction, Gem targetActor) {
		this.fadeAction = fadeAction;
		this.targetActor = targetActor;
	}
}
