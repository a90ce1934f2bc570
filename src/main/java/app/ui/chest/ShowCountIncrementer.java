package app.ui.chest;

import app.chest.save.MatchGame;
import app.ui.popup2.DismissablePopup;
import c.b.a.q.a.r;

public final class ShowCountIncrementer implements DismissablePopup.DismissListener {
    public final AreaRewardManager host;

    @Override
    public final void onDismissed() {
        c.b.a.m prefs = MatchGame.getPrefs();
        // Reads the stored count, adds one and writes it back. The first dismissal stores 1.
        int count = ((r) MatchGame.getPrefs()).a.getInt("NUM_OF_SHOWS_TASK_POPUP", 0) + 1;
        r store = (r) prefs;
        store.b();
        store.b.putInt("NUM_OF_SHOWS_TASK_POPUP", count);
        store.c();
    }

    public ShowCountIncrementer(AreaRewardManager host) {
        this.host = host;
    }
}
