package app.board.view;

/**
 * Implemented by {@link GemActor}.
 */
public interface Renderer {

	/**
	 * Renders the shadow pass.
	 */
	void drawShadow(c.b.a.s.q.b_2 batch, float parentAlpha);

	/**
	 * Renders the frame pass.
	 */
	void drawFrame(c.b.a.s.q.b_2 batch, float parentAlpha);
}
