/*
 * Uses PopupManager.replaceCurrent to put a LoseProgressWarningPopup in place of the current
 * popup, passing it the listener held by the given FacebookConnectPopup.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class NavigateTask implements Runnable {
    public final FacebookConnectPopup state;

    @Override
    public final void run() {
        FacebookConnectPopup state = this.state;
        PopupManager popup_manager = PopupManager.getInstance();
        LoseProgressWarningPopup warning = new LoseProgressWarningPopup(state.listener);
        popup_manager.replaceCurrent(warning);
    }

    public NavigateTask(final FacebookConnectPopup state) {
        this.state = state;
    }
}
