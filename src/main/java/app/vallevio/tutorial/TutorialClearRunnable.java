/*
 * Sets the tutorial screen's step index back to the value captured when a banner was shown;
 * TutorialShowRunnable registers it as a clear listener.
 */
package app.vallevio.tutorial;

import app.bonus.chest.TutorialScreen;

public final class TutorialClearRunnable implements Runnable {
    public final int clearId;

    @Override
    public final void run() {
        TutorialScreen.current.setStepIndex(this.clearId);
    }

    public TutorialClearRunnable(int n) {
        this.clearId = n;
    }
}
