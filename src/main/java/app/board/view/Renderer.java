package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
/**
 * Implemented by {@link GemActor}.
 */
public interface Renderer {

	/**
	 * Renders the shadow pass.
	 */
	void drawShadow(Batch batch, float parentAlpha);

	/**
	 * Renders the frame pass.
	 */
	void drawFrame(Batch batch, float parentAlpha);
}
