/*
 * Listener that hands each event, with its dispatcher, to a ToastRunnable run on the launcher's UI
 * thread.
 */
package app.chest.save;

import app.network2.Bundle2;

public final class UiThreadListener implements EventDispatcher.Listener {
    public final EventDispatcher dispatcher;

    @Override
    public final void onEvent(Bundle2 event) {
        EventDispatcher dispatcher = this.dispatcher;
        dispatcher.launcher.runOnUiThread(new ToastRunnable(dispatcher, event));
    }

    public UiThreadListener(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
