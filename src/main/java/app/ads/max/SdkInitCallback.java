/*
 * Completes MAX startup for AdsInitializer. When the SDK reports ready, it marks the manager
 * ready, reloads every format through resetAndLoad and registers a network listener. The listener
 * runs resetAndLoad once, the first time type 1 or 2 arrives while initialized is false, the same
 * rule LoadStateListener applies on the AdMob path.
 */
package app.ads.max;

import app.network.ConnectivityReceiver;
import app.network.NetworkChangeListener;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zentafen.three.game.AndroidLauncher;

public class SdkInitCallback implements AppLovinSdk.SdkInitializationListener {
    
    public final AndroidLauncher launcher;
    public final MaxAdController manager;

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        this.manager.sdkReady = true;
        this.manager.resetAndLoad(false);

        NetworkChangeListener listener = new NetworkChangeListener() {
            @Override // app.network.NetworkChangeListener
            public void onNetworkType(int type) {
                boolean isConnected = (type == 1 || type == 2);
                
                if (!SdkInitCallback.this.manager.initialized && isConnected) {
                    SdkInitCallback.this.manager.initialized = true;
                    SdkInitCallback.this.manager.resetAndLoad(false);
                }
            }
        };
        
        // Each SDK-ready callback adds a new listener; none is added when the launcher has no
        // connectivity receiver.
        ConnectivityReceiver receiver = this.launcher.connectivityReceiver;
        if (receiver != null) {
            receiver.listeners.add(listener);
        }
    }

    public SdkInitCallback(MaxAdController manager, AndroidLauncher launcher) {
        this.manager = manager;
        this.launcher = launcher;
    }
}
