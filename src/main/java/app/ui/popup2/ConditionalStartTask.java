package app.ui.popup2;

import app.bonus.chest.TutorialScreen;

public final class ConditionalStartTask implements Runnable {
    public final FacebookConnectPopup state;

    @Override
    public final void run() {
        FacebookConnectPopup state = this.state;

        // ShowAdTask runs only when a tutorial screen is current and storedIndex is nonzero. It is
        // created either way.
        boolean conditions_met = TutorialScreen.current != null;
        conditions_met &= state.storedIndex != 0;

        ShowAdTask action = new ShowAdTask(state);
        if (conditions_met) action.run();
    }

    public ConditionalStartTask(final FacebookConnectPopup state) {
        this.state = state;
    }
}
