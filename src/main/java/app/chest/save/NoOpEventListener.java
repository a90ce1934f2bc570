/*
 * Shared singleton listener whose onEvent ignores every event it receives.
 */
package app.chest.save;

import app.network2.Bundle2;

public final class NoOpEventListener implements EventDispatcher.Listener {
    public static final NoOpEventListener INSTANCE = new NoOpEventListener();
    @Override
    public final void onEvent(Bundle2 event) {}
}
