/*
 * Dimming layer that paints filled rectangles with a ShapeRenderer while the sprite batch is
 * paused. Callers run begin, then mask for each area, then end. fadeIn and fadeOut animate the
 * alpha of the actor colour and toggle visibility. opacity, 0.7 by default, scales that alpha
 * again when the rectangles are tinted.
 */
package app.ui;

import app.game.MatchThreeGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import android.opengl.GLES20;

import app.chest.save.MatchGame;
import app.bonus.chest.BaseStageScreen;

/**
 * Dimming layer drawn as filled shapes with blending; fades animate the colour alpha, which opacity
 * scales further.
 */
public class FadeOverlay extends Group {

	private float opacity;
	public TextureRegion darkBack;

	public FadeOverlay() {
		this(0.7f);
	}

	public FadeOverlay(float opacity) {
		this.setOpacity(opacity);
		this.setColor(Color.BLACK);
	}

	// Starts filled shape drawing with blending, tinted by the actor color and opacity
	public void begin(Batch batch, float parentAlpha) {
		batch.end();
		GLES20.glEnable(3042);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The projection comes from the current screen's stage camera, so the screen must be a
		// BaseStageScreen or the cast fails.
		MatchThreeGame.instance.atlasHolder.setProjectionMatrix(((BaseStageScreen) MatchThreeGame.instance.getScreen()).getStage().getCamera().combined);
		MatchThreeGame.instance.atlasHolder.begin(ShapeRenderer.ShapeType.Filled);
		Color color = this.getColor();
		// Final alpha is colour alpha × parentAlpha × opacity, e.g. 1 × 1 × 0.7 = 0.7.
		MatchThreeGame.instance.atlasHolder.setColor(color.r, color.g, color.b, color.a * parentAlpha * this.opacity);
	}

	/**
	 * Must follow begin: it ends the shape pass and restarts the batch that begin ended.
	 */
	public void end(Batch batch) {
		MatchThreeGame.instance.atlasHolder.end();
		GLES20.glDisable(3042);
		batch.begin();
	}

	public void fadeIn() {
		this.fadeIn(0.2f);
	}

	public void fadeOut() {
		this.fadeOut(0.5f);
	}

	public void fadeIn(float duration) {
		this.clearActions();
		this.setVisible(true);
		// Starting from alpha 0 makes every fade-in begin invisible whatever state it was in.
		this.getColor().a = 0.0f;
		this.addAction(Actions.fadeIn(duration));
	}

	public void fadeOut(float duration) {
		this.clearActions();
		// The overlay is hidden only after the fade completes, so it stays visible while fading
		// out.
		this.addAction(Actions.sequence(Actions.fadeOut(duration), Actions.visible(false)));
	}

	public void fadeIn(float duration, Runnable complete) {
		this.clearActions();
		this.setVisible(true);
		this.getColor().a = 0.0f;
		// complete runs only if the fade-in finishes. A clearActions or another fade call made
		// earlier drops it.
		Action action = Actions.sequence(Actions.fadeIn(duration), Actions.run(() -> {
			complete.run();
		}));
		this.addAction(action);
	}

	@Override
	public void draw(Batch b, float a) {
		throw new NullPointerException();
	}

	/**
	 * Adds one filled rectangle in stage camera coordinates to the shape pass. It is valid only
	 * between begin and end.
	 */
	public void mask(float x, float y, float width, float height) {
		MatchThreeGame.instance.atlasHolder.rect(x, y, width, height);
	}

	public void setDarkRegion(TextureRegion region) {
		this.darkBack = region;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}
}
