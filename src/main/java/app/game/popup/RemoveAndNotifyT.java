/*
 * Closing step of RewardAnimator.playHintEntry: it removes the OutOfMovesBanner after it has slid
 * away, then reports the hint index to the callback.
 */
package app.game.popup;

public final class RemoveAndNotifyT implements Runnable {
    final OutOfMovesBanner banner;
    final RewardAnimator.Callback callback;
    final int index;

    RemoveAndNotifyT(OutOfMovesBanner banner, RewardAnimator.Callback callback, int index) {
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
