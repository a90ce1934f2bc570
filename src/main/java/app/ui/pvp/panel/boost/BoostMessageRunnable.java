/*
 * Deferred callback that opens the boost guide for the stored id with the flag true.
 */
package app.ui.pvp.panel.boost;

import app.boost.guide.BoostGuide;

public final class BoostMessageRunnable implements Runnable {
    public final String message;

    @Override
    public final void run() {
        BoostGuide.showGuide(this.message, true);
    }

    public BoostMessageRunnable(String message) {
        this.message = message;
    }
}
