package app.ui;

import app.atlas.b_2;

public class BlendedGroup extends c.b.a.w.a.f_2 {

	@Override
	public void draw(b_2 batch, float alpha) {
		// Empty groups return early, so the blend mode is never switched for nothing.
		if (!this.hasChildren())
			return;
		// Children are drawn with additive blending, then normal alpha blending is restored
		batch.h(770, 1);
		super.draw(batch, alpha);
		batch.h(770, 771);
	}
}
