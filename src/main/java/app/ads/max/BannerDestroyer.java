/*
 * Tears down the AdMob banner view held by an AdmobBannerAdapter: it destroys the view, detaches
 * it from its parent and clears the reference. ScreenStateSetter posts it when the banner moves to
 * MAX.
 */
package app.ads.max;

import android.view.ViewGroup;

public final class BannerDestroyer implements Runnable {

    public final AdmobBannerAdapter holder;

    @Override
    public final void run() {
        if (this.holder.adView != null) {
            this.holder.adView.destroy();
            if (this.holder.adView.getParent() != null && (this.holder.adView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) this.holder.adView.getParent()).removeView(this.holder.adView);
            }
            this.holder.adView = null;
        }
    }

    public BannerDestroyer(AdmobBannerAdapter holder) {
        this.holder = holder;
    }
}
