/*
 * Listener that refreshes the game services banner on each event, ignoring the event's contents.
 */
package app.chest.save;

import app.game2.GameServices;
import app.network2.Bundle2;

public final class SyncAction implements EventDispatcher.Listener {
	public static final SyncAction INSTANCE = new SyncAction();

	@Override
	public final void onEvent(Bundle2 event) {
		GameServices.refreshBanner();
	}
}
