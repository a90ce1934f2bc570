/*
 * Saves the chosen locale under "user.locale" in the session preferences, or removes that key when
 * the locale is null. It then reloads localization with the same value and shows the loading
 * screen with PopupRefresher.instance.
 */
package app.ui.popup2;

import com.badlogic.gdx.Preferences;
import app.bonus.chest.load.LoadingScreen;
import app.chest.save.MatchGame;
import app.game2.Localization2;

public final class SetLocaleTask implements Runnable {
    public final String locale;

    public SetLocaleTask(String locale) {
        this.locale = locale;
    }

    @Override
    public final void run() {
        String locale = this.locale;
        Preferences preferencesHelper = MatchGame.getSession().getPreferences();
        if (locale == null) {
            preferencesHelper.remove("user.locale");
        } else {
            preferencesHelper.putString("user.locale", locale);
        }
        // Flushed before reloading, so the stored choice is written even if the steps after it
        // fail.
        preferencesHelper.flush();
        Localization2.instance.load(locale);
        LoadingScreen.showLoading(PopupRefresher.instance);
    }
}
