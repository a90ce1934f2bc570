/*
 * Shows or hides the AdMob banner for MaxAdController.setEnabled. It attaches the view to the
 * adapter's container or detaches it without destroying it, so the same view can be attached again
 * later.
 */
package app.ads.max;

import android.view.ViewGroup;

public final class ContainerVisibilitySetter implements Runnable {

    public final boolean visible;
    public final AdmobBannerAdapter holder;

    @Override
    public final void run() {
        if (this.holder.adView != null) {
            // This acts only when the state differs from holder.enabled. The view is added only
            // when it has no parent, so one view is never given two parents.
            if (this.visible != this.holder.enabled) {
                if (this.visible) {
                    if (this.holder.adView.getParent() == null) {
                        this.holder.container.addView(this.holder.adView);
                    }
                } else if (this.holder.adView.getParent() != null && (this.holder.adView.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) this.holder.adView.getParent()).removeView(this.holder.adView);
                }
            }
            this.holder.enabled = this.visible;
        }
    }

    public ContainerVisibilitySetter(AdmobBannerAdapter holder, boolean enabled) {
        this.holder = holder;
        this.visible = enabled;
    }
}
