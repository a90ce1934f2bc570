package app.chest.save;

import app.events.AdManager;
import app.events.AdProvider;

import java.util.LinkedHashSet;

/**
 * The lobby's in-app offers and events. forceUpdateNotifications starts a new session for each
 * provider once (a provider may stand in several of AdManager's lists), so expired offer windows
 * restart and timers are read again.
 */
public class InAppNotificationManager {
    public static InAppNotificationManager instance;

    public static InAppNotificationManager getInstance() {
        if (instance == null) {
            instance = new InAppNotificationManager();
        }
        return instance;
    }

    public void forceUpdateNotifications() {
        AdManager manager = AdManager.getInstance();
        LinkedHashSet<AdProvider> providers = new LinkedHashSet<>();
        providers.addAll(manager.primaryProviders);
        providers.addAll(manager.backgroundProviders);
        providers.addAll(manager.secondaryProviders);
        providers.addAll(manager.fallbackProviders);
        for (AdProvider provider : providers) {
            provider.onSessionStart();
        }
    }
}
