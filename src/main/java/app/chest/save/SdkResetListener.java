/*
 * Shared listener that asks GameServices to refresh the banner on each event, ignoring the
 * payload.
 */
package app.chest.save;

import app.game2.GameServices;
import app.network2.Bundle2;

public final class SdkResetListener implements EventDispatcher.Listener {

    public static final SdkResetListener INSTANCE = new SdkResetListener();

    @Override
    public final void onEvent(Bundle2 event) {
        GameServices.refreshBanner();
    }
}
