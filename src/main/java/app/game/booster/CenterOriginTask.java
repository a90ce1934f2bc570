package app.game.booster;

/**
 * Defers setOrigin(1) on the image so it can run as one step of an action sequence.
 */
public final class CenterOriginTask implements Runnable {
	public final c.b.a.w.a.s.e_2 image;

	@Override
	public final void run() {
		image.setOrigin(1);
	}

	public CenterOriginTask(c.b.a.w.a.s.e_2 image) {
		this.image = image;
	}
}
