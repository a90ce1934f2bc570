/*
 * Removes the MAX banner owned by a BaseAdController when ScreenStateSetter moves the banner back
 * to AdMob. It does nothing if no banner exists.
 */
package app.ads.max;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;

public final class BannerRemover implements Runnable {

    public final BaseAdController manager;

    @Override
    public final void run() {
        if (this.manager.banner != null) {
            Gdx.app.log(BaseAdController.TAG, "removing max banner");
            
            this.manager.banner.setVisibility(View.GONE);
            this.manager.banner.stopAutoRefresh();
            this.manager.banner.destroy();
            if (this.manager.banner.getParent() != null && (this.manager.banner.getParent() instanceof ViewGroup)) {
                ((ViewGroup) this.manager.banner.getParent()).removeView(this.manager.banner);
            }
            
            // Clearing the field lets a later showBanner build a fresh banner, because showBanner
            // creates one only while banner is null.
            this.manager.banner = null;
        }
    }

    public BannerRemover(BaseAdController manager) {
        this.manager = manager;
    }
}
