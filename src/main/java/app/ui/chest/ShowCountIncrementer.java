/*
 * Dismiss listener that adds one to the NUM_OF_SHOWS_TASK_POPUP count in preferences and flushes
 * it. A missing key counts as 0, so the first dismissal stores 1.
 */
package app.ui.chest;

import com.badlogic.gdx.Preferences;


import app.chest.save.MatchGame;
import app.ui.popup2.DismissablePopup;

public final class ShowCountIncrementer implements DismissablePopup.DismissListener {
    public final AreaRewardManager host;

    @Override
    public final void onDismissed() {
        Preferences prefs = MatchGame.getPrefs();
        int count = MatchGame.getPrefs().getInteger("NUM_OF_SHOWS_TASK_POPUP", 0) + 1;
        Preferences store = prefs;
        store.putInteger("NUM_OF_SHOWS_TASK_POPUP", count);
        store.flush();
    }

    public ShowCountIncrementer(AreaRewardManager host) {
        this.host = host;
    }
}
