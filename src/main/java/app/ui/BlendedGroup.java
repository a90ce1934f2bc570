package app.ui;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;


public class BlendedGroup extends Group {

	@Override
	public void draw(Batch batch, float alpha) {
		// Empty groups return early, so the blend mode is never switched for nothing.
		if (!this.hasChildren())
			return;
		// Children are drawn with additive blending, then normal alpha blending is restored
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.draw(batch, alpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
