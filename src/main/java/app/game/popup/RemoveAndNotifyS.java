/*
 * Closing step of RewardAnimator.playBonusEntry: it removes the NoMoreMatchesBanner, then reports
 * the bonus index to the callback, in that order.
 */
package app.game.popup;

public final class RemoveAndNotifyS implements Runnable {
    final NoMoreMatchesBanner banner;
    final RewardAnimator.Callback callback;
    final int index;

    RemoveAndNotifyS(NoMoreMatchesBanner banner, RewardAnimator.Callback callback, int index) {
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
