package app.ui.chest2;

import app.ui.effects.Touchable;

/**
 * Callback that re-enables touch on the target, as at the end of ShowMissionRunnable's sequence.
 */
public final class SetTouchableRunnable implements Runnable {

    public final ClickableActor target;

    public SetTouchableRunnable(ClickableActor target) {
        this.target = target;
    }

	@Override
	public final void run() {
		target.setTouchable(Touchable.enabled);
    }
}
