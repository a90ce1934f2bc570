package app.ui;

import app.popup.booster.PopupManager;

public class PausableActor extends c.b.a.w.a.f_2 {

	/**
	 * Actions and children freeze while any popup is queued.
	 */
	@Override
	public void act(float delta) {
		if (PopupManager.getInstance().isQueueEmpty()) {
			super.act(delta);
		}
	}
}
