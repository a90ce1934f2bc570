package app.ui;

import app.core.f_2;
import c.b.a.w.a.r.r;
import app.popup.booster.PopupManager;

public class PausableParallelAction extends r {

	public static r parallel(c.b.a.w.a.a_2... actions) {
		PausableParallelAction action = f_2.P(PausableParallelAction.class);
		for (int i = 0; i < actions.length; i++) {
			action.i(actions[i]);
		}
		return action;
	}
	
	@Override
	public boolean a(float delta) {
		// Returning false while popups are queued keeps the action unfinished without advancing
		// its children.
		if(!(PopupManager.getInstance().isQueueEmpty())){
			return false;
		}
		return super.a(delta);
	}
}
