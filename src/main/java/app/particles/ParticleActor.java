/*
 * Wraps a Spine skeleton as a scene2d group: act advances the AnimationState and applies it to the
 * skeleton before the children act, and draw moves the skeleton to the actor's position and
 * renders it through the SkeletonRenderer. setEffect adds the actor of each ParticleBinding slot
 * attachment as a child, so bound particle actors act and draw with this group. owner, updater and
 * effect must be set before act or draw runs.
 */
package app.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.AnimationState;
import app.emitters.ParticleBinding;

public class ParticleActor extends Group {
	public SkeletonRenderer owner;
	public Skeleton effect;
	public AnimationState updater;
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
	public void draw(Batch batch, float _alpha) {
		// The four blend factors are saved before rendering so they can be put back afterwards
		// when drawEnabled is set.
		int src = batch.getBlendSrcFunc();
		int dst = batch.getBlendDstFunc();
		int srcAlpha = batch.getBlendSrcFuncAlpha();
		int dstAlpha = batch.getBlendDstFuncAlpha();

		Color color = effect.getColor();
		float alpha = color.a;
		color.a = alpha * _alpha;
		effect.setX(getX());
		effect.setY(getY());
		effect.updateWorldTransform();
		owner.draw(batch, effect);
		// restore defaults
		if (this.drawEnabled)
			batch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
		// Restores the skeleton's own alpha so the parent multiplication never compounds; without
		// it 1.0 times 0.5 would become 0.25 on the next frame.
		color.a = alpha;
	}

	public void setEffect(Skeleton effect) {
		this.effect = effect;
		
		for (Slot emitter : this.effect.getSlots()) {
			if (emitter.getAttachment() instanceof ParticleBinding) {
				ParticleBinding binding = (ParticleBinding) emitter.getAttachment();
				// Skips actors already parented here, so calling setEffect again does not re-add
				// them.
				if (binding.actor.getParent() == this) continue;
				this.addActor(binding.actor);
			}
		}
	}
}
