/*
 * Group that draws its children through its own PolygonBatch, using the stage projection and the
 * group's computed transform. The stage batch is ended for that pass and begun again afterwards.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonBatch;
import com.badlogic.gdx.scenes.scene2d.Group;


public class TransformGroup extends Group {

	public PolygonBatch renderer;

	public TransformGroup(PolygonBatch transformRenderer) {
		this.renderer = transformRenderer;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		batch.end();
		this.renderer.setProjectionMatrix(batch.getProjectionMatrix());
		this.renderer.setTransformMatrix(this.computeTransform());
		this.renderer.begin();
		this.drawChildren(this.renderer, alpha);
		this.renderer.end();
		batch.begin();
	}

}
