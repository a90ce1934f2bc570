/*
 * Sets the player's age to 13 on the current session and in the saved preferences, then dismisses
 * the entrance popup this task was built with.
 */
package app.ui.popup2;

import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;

import com.badlogic.gdx.Preferences;

public final class AgeSetterTask implements Runnable {
    public final EntrancePopup owner;

    @Override
    public final void run() {
        EntrancePopup popup = owner;
        GameSaveProcessor session = MatchGame.getSession();
        Preferences preferences = session.getPreferences();
        session.userAge = 13;

        // flush() writes the value to storage.
        preferences.putInteger("user.age", 13).flush();
        PopupManager.getInstance().dismissPopup(popup);
    }

    public AgeSetterTask(EntrancePopup popup) {
        super();
        this.owner = popup;
    }
}
