package app.particles;

import app.EffectRenderer;
import app.EffectUpdater;
import app.ParticleEffect;
import app.ParticleEmitter;
import app.emitters.ParticleBinding;
import app.ui.effects.f_2;

public class ParticleActor extends f_2 {
	public EffectRenderer owner;
	public ParticleEffect effect;
	public EffectUpdater updater;
	public boolean drawEnabled;

	{
		drawEnabled = true;
	}
	
	@Override
	public void act(float delta) {
		updater.update(delta);
		updater.apply(effect);
		super.act(delta);
	}

	@Override
	public void draw(c.b.a.s.q.b_2 batch, float _alpha) {
		// Blend settings are saved first and written back after rendering, but only while
		// drawEnabled.
		int src = batch.L();
		int dst = batch.F();
		int srcAlpha = batch.S();
		int dstAlpha = batch.o();

		c.b.a.s.a_2 color = effect.transform;
		// Alpha is scaled for this draw and restored after, e.g. 0.8 × 0.5 = 0.4 then 0.8 again,
		// so it never compounds.
		float alpha = color.M;
		color.M = alpha * _alpha;
		effect.x = getX();
		effect.y = getY();
		effect.updateTransform();
		owner.render(batch, effect);
		// restore defaults
		if (this.drawEnabled)
			batch.k(src, dst, srcAlpha, dstAlpha);
		color.M = alpha;
	}

	public void setEffect(ParticleEffect effect) {
		this.effect = effect;
		
		for (ParticleEmitter emitter : this.effect.emitters) {
			if (emitter.behavior instanceof ParticleBinding) {
				ParticleBinding binding = (ParticleBinding) emitter.behavior;
				// Skips actors already under this one, so setting the same effect twice adds no
				// duplicates.
				if (binding.actor.getParent() == this) continue;
				this.addActor(binding.actor);
			}
		}
	}
}
