package app.ui;

import android.opengl.GLES20;

import app.atlas.b_2;
import app.atlas.v;
import app.chest.save.MatchGame;
import app.bonus.chest.BaseStageScreen;

/**
 * Dimming layer drawn as filled shapes with blending; fades animate the color's M, which opacity
 * scales further.
 */
public class FadeOverlay extends c.b.a.w.a.f_2 {

	private float opacity;
	public v darkBack;

	public FadeOverlay() {
		this(0.7f);
	}

	public FadeOverlay(float opacity) {
		this.setOpacity(opacity);
		this.setColor(c.b.a.s.a_2.e);
	}

	// Starts filled shape drawing with blending, tinted by the actor color and opacity
	public void begin(b_2 batch, float parentAlpha) {
		// begin and end must be paired: end reverses the batch and blending calls made here.
		batch.b();
		GLES20.glEnable(3042);
		GLES20.glBlendFunc(770, 771);
		MatchGame.instance.atlasHolder.T(((BaseStageScreen) MatchGame.instance.screen).getStage().c_4.a.f);
		MatchGame.instance.atlasHolder.a(c.b.a.s.s.r.a_2.Filled);
		c.b.a.s.a_2 color = this.getColor();
		// Final M is color M × parentAlpha × opacity, e.g. 1 × 1 × 0.7 = 0.7.
		MatchGame.instance.atlasHolder.O(color.J, color.K, color.L, color.M * parentAlpha * this.opacity);
	}

	public void end(b_2 batch) {
		MatchGame.instance.atlasHolder.b();
		GLES20.glDisable(3042);
		batch.e();
	}

	public void fadeIn() {
		this.fadeIn(0.2f);
	}

	public void fadeOut() {
		this.fadeOut(0.5f);
	}

	public void fadeIn(float duration) {
		// Clearing actions stops a running fade, so two fades never compete.
		this.clearActions();
		this.setVisible(true);
		// Starting from M of 0 makes every fade-in begin invisible whatever state it was in.
		this.getColor().M = 0.0f;
		this.addAction(c.b.a.f_2.Z0(duration));
	}

	public void fadeOut(float duration) {
		this.clearActions();
		this.addAction(c.b.a.f_2.i2(c.b.a.f_2.b1(duration), c.b.a.f_2.t2(false)));
	}

	public void fadeIn(float duration, Runnable complete) {
		this.clearActions();
		this.setVisible(true);
		this.getColor().M = 0.0f;
		c.b.a.w.a.a_2 action = c.b.a.f_2.i2(c.b.a.f_2.Z0(duration), c.b.a.f_2.e2(() -> {
			complete.run();
		}));
		this.addAction(action);
	}

	@Override
	public void draw(b_2 b, float a) {
		throw new NullPointerException();
	}

	public void mask(float x, float y, float width, float height) {
		MatchGame.instance.atlasHolder.d(x, y, width, height);
	}

	public void setDarkRegion(v region) {
		this.darkBack = region;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}
}
