/*
 * Runnable that sets its image's origin to the centre (libGDX alignment 1), so later scaling and
 * rotation pivot there.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class CenterOriginTask implements Runnable {
	public final Image image;

	@Override
	public final void run() {
		image.setOrigin(1);
	}

	public CenterOriginTask(Image image) {
		this.image = image;
	}
}
