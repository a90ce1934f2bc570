/*
 * Final action step for a LevelProgressBanner: it detaches the banner first and then passes the
 * stored index to the callback, so the listener sees the banner already gone.
 */
package app.game.popup;

public final class RemoveAndNotifyQ implements Runnable {
    final LevelProgressBanner banner;
    final RewardAnimator.Callback callback;
    final int index;

    public RemoveAndNotifyQ(LevelProgressBanner banner, RewardAnimator.Callback callback, int index) {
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
