package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class ClosePopupTask implements Runnable {
    public final FacebookConnectPopup popup;

    @Override
    public final void run() {
        FacebookConnectPopup task = this.popup;
        // Every queued popup is cleared before the hide of this popup is passed on.
        PopupManager.getInstance().clearAll();
        c.b.a.f_2.a.k(new HideTask(task));
    }

    public ClosePopupTask(FacebookConnectPopup popup) {
        this.popup = popup;
    }
}
