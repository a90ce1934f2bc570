package app.ui.popup2;

import app.chest.save.GameSession;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

/**
 * Records the user's age as 13 in the session and in preferences, then closes the entrance popup.
 */
public final class AgeSetterTask implements Runnable {
    public final EntrancePopup owner;

    @Override
    public final void run() {
        EntrancePopup popup = owner;
        GameSession session = MatchGame.getSession();
        Preferences preferences = session.getPreferences();
        session.userAge = 13;

        AndroidPreferences androidPreferences = (AndroidPreferences) preferences;
        // edit() prepares the editor used on the next line. flush() writes the value to storage.
        androidPreferences.edit();
        androidPreferences.editor.putInt("user.age", 13);
        androidPreferences.flush();
        PopupManager.getInstance().dismissPopup(popup);
    }

    public AgeSetterTask(EntrancePopup popup) {
        super();
        this.owner = popup;
    }
}
