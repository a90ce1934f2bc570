// Stand-in for Firebase Remote Config (not reachable here): answers with the defaults the code sets; a fetch changes nothing.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (values) {
            values.clear();
            values.putAll(defaults);
        }
        return Task.forResult(null);
    }

    /**
     * Reports false with nothing fetched, unlike Firebase, which fetches server values and reports
     * whether they were activated.
     */
    public Task<Boolean> fetchAndActivate() {
        return Task.forResult(false);
    }

    public String getString(String key) {
        synchronized (values) {
            Object value = values.get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        synchronized (values) {
            for (String key : values.keySet()) {
                if (key.startsWith(prefix)) keys.add(key);
            }
        }
        return keys;
    }
}
