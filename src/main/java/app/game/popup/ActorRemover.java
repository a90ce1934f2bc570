/*
 * Tap-dismiss finisher for ItemPopup: it detaches the popup, clears its actions, reports the
 * popup's stored index to its callback, plays a sound and clears busy.
 */
package app.game.popup;

import app.audio.SoundManager;

public final class ActorRemover implements Runnable {
    final ItemPopup popup;

    ActorRemover(ItemPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        this.popup.remove();
        this.popup.clearActions();
        this.popup.callback.onDone(this.popup.index);
        SoundManager.play(33);
        this.popup.busy = false;
    }
}
