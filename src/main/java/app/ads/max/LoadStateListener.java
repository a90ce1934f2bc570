/*
 * Network listener that AdsInitializer registers on the AdMob path. The first time it receives
 * type 1 or 2 while initialized is false, it marks the manager initialized and runs resetAndLoad
 * once.
 */
package app.ads.max;

import app.network.NetworkChangeListener;

public class LoadStateListener implements NetworkChangeListener {
    
    public final MaxAdController manager;

    public LoadStateListener(MaxAdController manager) {
        this.manager = manager;
    }

    @Override // app.network.NetworkChangeListener
    public void onNetworkType(int type) {
        boolean isConnected = (type == 1 || type == 2);
        
        if (!this.manager.initialized && isConnected) {
            this.manager.initialized = true;
            this.manager.resetAndLoad(false);
        }
    }
}
