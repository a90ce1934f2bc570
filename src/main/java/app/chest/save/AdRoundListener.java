/*
 * Singleton event listener that refreshes the game banner through GameServices on every event,
 * ignoring the event's contents.
 */
package app.chest.save;

import app.game2.GameServices;
import app.network2.Bundle2;

public final class AdRoundListener implements EventDispatcher.Listener {
    public static final AdRoundListener INSTANCE = new AdRoundListener();
    @Override
    public final void onEvent(Bundle2 event) {
        GameServices.refreshBanner();
    }
}
