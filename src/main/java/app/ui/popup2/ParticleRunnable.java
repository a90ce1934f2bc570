/*
 * Plays sound 100 and bursts pooled particles from the middle of the podium screen's ticket frame.
 * The burst group is added to a target and removes itself after two seconds.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.MatchThreeGame;
import app.audio.SoundManager;
import app.chest.save.MatchGame;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;

public final class ParticleRunnable implements Runnable
{
	public final PvpPodiumScreen popup;
	public final Group target;

	@Override
	public final void run()
	{
		PvpPodiumScreen popup = this.popup;

		Group target = this.target;
		SoundManager.play(100);

		// getX(1) and getY(1) give the frame's centre inside the counter widget; adding the
		// widget's own position moves that point into the widget's parent.
		float x = popup.counterWidget.getX() + popup.counterWidget.ticketFrame.getX(1);
		float y = popup.counterWidget.getY() + popup.counterWidget.ticketFrame.getY(1);

		ParticleGroup group = Pools.get(ParticleGroup.class, 100).obtain();
		// Pooled objects may still carry state from earlier use, so the group and the template are
		// reset before they are configured.
		group.reset();
		group.relative = true;

		Particle template = Pools.get(Particle.class, 100).obtain();
		template.reset();
		template.velocityX = 180f;
		template.velocityY = 180f;
		MatchGame game = MatchGame.instance;
		template.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
		template.scale = 0.3f;
		template.gravity = 0f;
		template.drag = 0.05f;

		template.scaleDecay = 0.01f;
		template.fadeStart = 0.1f;


		// The spawn rectangle has zero width and height, so every particle starts from the single
		// computed point.
		ParticleSpawner.spawnFromTemplate(group, new ParticleSpawner.Rect2(x, y, 0,0, 1.5f), 20, 8f, template);
		// The delayed removeActor detaches the whole burst from target two seconds after it is
		// added.
		group.addAction(Actions.delay(2.0F, Actions.removeActor()));
		target.addActor(group);
	}

	public ParticleRunnable(PvpPodiumScreen popup, Group target)
	{
		this.popup = popup;
		this.target = target;
	}
}
