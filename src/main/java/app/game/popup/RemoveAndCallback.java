/*
 * End step of the scripted popup flight: it detaches the popup, clears its actions, plays a sound,
 * and reports the index it was built with to its own callback rather than the popup's stored
 * fields.
 */
package app.game.popup;

import app.audio.SoundManager;

public final class RemoveAndCallback implements Runnable {
    final ItemPopup popup;
    final RewardAnimator.Callback callback;
    final int index;

    RemoveAndCallback(ItemPopup item, RewardAnimator.Callback callback, int index) {
        this.popup = item;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        this.popup.remove();
        this.popup.clearActions();
        this.callback.onDone(this.index);
        SoundManager.play(33);
        this.popup.busy = false;
    }
}
