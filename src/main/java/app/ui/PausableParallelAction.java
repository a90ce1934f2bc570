/*
 * Pooled SequenceAction that runs the given actions one after another. It stands still while the
 * PopupManager queue holds popups.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.popup.booster.PopupManager;

public class PausableParallelAction extends SequenceAction {

	public static SequenceAction parallel(Action... actions) {
		PausableParallelAction action = Actions.action(PausableParallelAction.class);
		for (int i = 0; i < actions.length; i++) {
			action.addAction(actions[i]);
		}
		return action;
	}
	
	@Override
	public boolean act(float delta) {
		// Returning false keeps the sequence unfinished and its current action unadvanced until
		// the queue empties.
		if(!(PopupManager.getInstance().isQueueEmpty())){
			return false;
		}
		return super.act(delta);
	}
}
