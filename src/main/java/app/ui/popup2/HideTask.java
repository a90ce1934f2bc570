/*
 * Runs the accept callback of its popup's listener whenever the task is executed.
 */
package app.ui.popup2;

public final class HideTask implements Runnable {
    public final FacebookConnectPopup popup;

    public HideTask(FacebookConnectPopup facebookConnectPopup) {
        this.popup = facebookConnectPopup;
    }

    @Override
    public final void run() {
        this.popup.listener.onAccept();
    }
}
