/*
 * Action for the rate button. It opens the store page for the running platform, sets the session
 * flag that disables the rate button, stores 1000001 under the next-rate-request key, and
 * dismisses the popup.
 */
package app.ui.popup2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;

public final class RateUsTask implements Runnable {
    public final RateRequestPopup popup;

    public RateUsTask(RateRequestPopup rateRequestPopup) {
        this.popup = rateRequestPopup;
    }

    @Override
    public final void run() {
        RateRequestPopup rateRequestPopup = this.popup;
        // Opens the store page of the current platform.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            Gdx.net.openURI("itms-apps://itunes.apple.com/app/idYOUR_APP_STORE_ID");
        } else {
            StringBuilder stringBuilder2 = new StringBuilder("https://play.google.com/store/apps/details?id=");
            stringBuilder2.append("YOUR_PACKAGE_NAME");
            Gdx.net.openURI(stringBuilder2.toString());
        }
        GameSaveProcessor session = MatchGame.getSession();
        Preferences preferences = session.getPreferences();
        session.setFlag("flag.rate.button.disabled", true);
        // Flushed at once so the stored value is written even if the app closes right after the
        // store page opens.
        preferences.putInteger("next.rate.request", 1000001).flush();
        PopupManager.getInstance().dismissPopup(rateRequestPopup);
    }
}
