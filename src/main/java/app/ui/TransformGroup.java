package app.ui;

import app.atlas.b_2;
import app.atlas.j;

public class TransformGroup extends c.b.a.w.a.f_2 {

	public j renderer;

	public TransformGroup(j transformRenderer) {
		this.renderer = transformRenderer;
	}

	/**
	 * Children draw through the renderer with this group's computed transform instead of the
	 * parent batch.
	 */
	@Override
	public void draw(b_2 batch, float alpha) {
		batch.b();
		this.renderer.T(batch.s());
		this.renderer.M(this.computeTransform());
		this.renderer.e();
		this.drawChildren(this.renderer, alpha);
		this.renderer.b();
		batch.e();
	}

}
