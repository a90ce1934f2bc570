/*
 * Closing step of RewardAnimator.playPanelEntry: it removes the LoseBanner from its parent, then
 * calls the callback with the goal index.
 */
package app.game.popup;

public final class RemoveAndNotifyR implements Runnable {
    final LoseBanner banner;
    final RewardAnimator.Callback callback;
    final int index;

    RemoveAndNotifyR(LoseBanner banner, RewardAnimator.Callback callback, int index) {
        this.banner = banner;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        this.banner.remove();
        this.callback.onDone(this.index);
    }
}
