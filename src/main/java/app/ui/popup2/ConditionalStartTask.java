/*
 * Runs a ShowAdTask for the given popup only when a TutorialScreen is current and the popup's
 * storedIndex is non-zero; the ad task is created in every case but runs only then.
 */
package app.ui.popup2;

import app.popup.booster.AbstractPopup;

import app.bonus.chest.TutorialScreen;

public final class ConditionalStartTask implements Runnable {
    public final AbstractPopup state;

    @Override
    public final void run() {
        AbstractPopup state = this.state;

        boolean conditions_met = TutorialScreen.current != null;
        conditions_met &= state.storedIndex != 0;

        ShowAdTask action = new ShowAdTask(state);
        if (conditions_met) action.run();
    }

    public ConditionalStartTask(final AbstractPopup state) {
        this.state = state;
    }
}
