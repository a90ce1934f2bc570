/*
 * When run, clears every popup from PopupManager, then uses Gdx.app.postRunnable to queue a
 * HideTask for the stored FacebookConnectPopup on the render thread.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import app.popup.booster.PopupManager;

public final class ClosePopupTask implements Runnable {
    public final FacebookConnectPopup popup;

    @Override
    public final void run() {
        FacebookConnectPopup task = this.popup;
        PopupManager.getInstance().clearAll();
        Gdx.app.postRunnable(new HideTask(task));
    }

    public ClosePopupTask(FacebookConnectPopup popup) {
        this.popup = popup;
    }
}
