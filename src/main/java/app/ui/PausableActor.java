package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.popup.booster.PopupManager;

/**
 * Group whose children and actions advance only while the PopupManager queue is empty.
 */
public class PausableActor extends Group {

	@Override
	public void act(float delta) {
		if (PopupManager.getInstance().isQueueEmpty()) {
			super.act(delta);
		}
	}
}
