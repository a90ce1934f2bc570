/*
 * Moves the banner between AdMob and MAX when the requested state differs from bannerMaxActive.
 * True tears down the AdMob view, then builds and loads a MAX banner. False removes the MAX banner
 * and refreshes the AdMob one.
 */
package app.ads.max;

public final class ScreenStateSetter implements Runnable {

    public final MaxAdController manager;
    public final boolean visible;

    @Override
    public final void run() {
        MaxAdController manager = this.manager;
        boolean visible = this.visible;
        if (manager.bannerMaxActive != visible) {
            // switch the banner between MAX and AdMob
            if (visible) {
                AdmobBannerAdapter container = manager.container;
                container.activity.runOnUiThread(new BannerDestroyer(container));
                manager.showBanner(true);
            } else {
                manager.launcher.runOnUiThread(new BannerRemover(manager));
                manager.container.refreshBanner(true);
            }
            // The flag is updated last; setEnabled and resetAndLoad choose the banner path from
            // it.
            manager.bannerMaxActive = visible;
        }
    }

    public ScreenStateSetter(MaxAdController manager, boolean enable) {
        this.manager = manager;
        this.visible = enable;
    }
}
