/*
 * Makes the spin button touchable again; the completion listener queues it after the fade-in, so
 * taps wait for the fade to end.
 */
package lucky.spin;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public final class EnableTouchTask implements Runnable {
    public final LuckySpinPopup.SpinButton spinButton;

    public EnableTouchTask(LuckySpinPopup.SpinButton spinButton) {
        this.spinButton = spinButton;
    }

    @Override
    public final void run() {
        this.spinButton.setTouchable(Touchable.enabled);
    }
}
