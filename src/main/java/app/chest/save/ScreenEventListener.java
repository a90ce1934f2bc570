package app.chest.save;

import app.network2.Bundle2;

public final class ScreenEventListener implements EventDispatcher.Listener {
    public final EventDispatcher screen;

    @Override
    public final void onEvent(Bundle2 event) {
        EventDispatcher receiver = this.screen;
        // Any event, whatever its contents, turns on the launcher's ads once the age is stored.
        receiver.launcher.enableAds();
    }

    public ScreenEventListener(EventDispatcher dispatcher) {
        screen = dispatcher;
    }
}
