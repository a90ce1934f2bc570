/*
 * Builds two lookup tables when it is created. One maps event names to the listeners that handle
 * them, and the other maps four analytics event names to fixed code strings. The constructor makes
 * sure the shared analytics manager exists before it registers any listener. Each listener
 * receives the parameter bundle of the event it is registered under.
 */
package app.chest.save;

import app.analytics.AnalyticsManager;
import app.network2.Bundle2;
import com.zentafen.three.game.AndroidLauncher;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher implements EventSource
{
    public AndroidLauncher launcher;
    public Map<String, Listener> listeners;
    public Map<String, String> eventKeys;

    public EventDispatcher(AndroidLauncher launcher)
    {
        listeners = new HashMap<>();
        eventKeys = new HashMap<>();
        // Only these four names have a code, so looking up any other name gives null.
        eventKeys.put("level_start", "22xs66");
        eventKeys.put("unique_level_win", "5rytgi");
        eventKeys.put("level_win", "uf6h3n");
        eventKeys.put("iap", "701s4y");

        this.launcher = launcher;

        // make sure the analytics singleton exists
        synchronized (AnalyticsManager.class)
        {
            // The null check and the creation both run under a lock on the AnalyticsManager class,
            // so two dispatchers built concurrently through this path create one instance.
            if (AnalyticsManager.instance == null)
            {
                AnalyticsManager.instance = new AnalyticsManager(launcher);
            }
        }

        // Keys are event names, and putting the same key twice keeps only the later listener. The
        // INSTANCE listeners are shared objects, while the ones created with this dispatcher get a
        // reference back to it.
        listeners.put("ga.event", NoOpEventListener.INSTANCE);
        listeners.put("show.interstitial", SdkInitListener.INSTANCE);
        listeners.put("reconfigure.ads", SdkResetListener.INSTANCE);
        listeners.put("reconfigure.banner", AdRoundListener.INSTANCE);
        listeners.put("after.agreement", new ScreenEventListener(this));
        listeners.put("reset.agreement", new AdsConsentListener(this));
        listeners.put("control.banner", SyncAction.INSTANCE);
        listeners.put("tost", new UiThreadListener(this));
        listeners.put("external.write.permission", new StoragePermissionAction(this));
        listeners.put("set.ads.mute", AdVolumeAction.INSTANCE);

    }

    // handles the parameters of one named event
    public static interface Listener
    {

        public void onEvent(Bundle2 params);

    }

}
