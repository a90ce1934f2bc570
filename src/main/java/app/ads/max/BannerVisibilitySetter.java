package app.ads.max;

import android.view.View;

/**
 * Shows or hides the MAX banner for MaxAdController.setEnabled. Visibility and auto-refresh change
 * together, so a hidden banner stops refreshing.
 */
public final class BannerVisibilitySetter implements Runnable {

    public final boolean visible;
    public final BaseAdController manager;

    @Override
    public final void run() {
        if (this.manager.banner != null) {
            // This acts only when the requested state differs from manager.enabled, and the flag
            // is recorded either way. While banner is null nothing changes, including the flag.
            if (this.visible != this.manager.enabled) {
                if (this.visible) {
                    this.manager.banner.setVisibility(View.VISIBLE);
                    this.manager.banner.startAutoRefresh();
                } else {
                    this.manager.banner.setVisibility(View.GONE);
                    this.manager.banner.stopAutoRefresh();
                }
            }
            this.manager.enabled = this.visible;
        }
    }

    public BannerVisibilitySetter(BaseAdController manager, boolean enabled) {
        this.manager = manager;
        this.visible = enabled;
    }
}
