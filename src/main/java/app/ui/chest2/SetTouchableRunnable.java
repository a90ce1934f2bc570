/*
 * Deferred task that turns touch input back on for an AreaButton; ShowMissionRunnable runs it when
 * the button's scale animation ends.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Touchable;


public final class SetTouchableRunnable implements Runnable {

    public final AreaButton target;

    public SetTouchableRunnable(AreaButton target) {
        this.target = target;
    }

	@Override
	public final void run() {
		target.setTouchable(Touchable.enabled);
    }
}
