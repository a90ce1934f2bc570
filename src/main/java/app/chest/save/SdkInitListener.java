/*
 * Shared listener that resets the GameServices banner controller on each event and ignores the
 * event's contents.
 */
package app.chest.save;

import app.game2.GameServices;
import app.network2.Bundle2;

public final class SdkInitListener implements EventDispatcher.Listener {

    public static final SdkInitListener INSTANCE = new SdkInitListener();

    @Override
    public final void onEvent(Bundle2 event) {
        GameServices.getBannerController().reset();
    }
}
