// Stand-in for the Facebook SDK (not reachable here): tells about token changes.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> trackers = new ArrayList<>();

    public AccessTokenTracker() {
        synchronized (trackers) {
            trackers.add(this);
        }
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        List<AccessTokenTracker> copy;
        synchronized (trackers) {
            copy = new ArrayList<>(trackers);
        }
        // Runs callbacks at once on the setter's thread; the Facebook SDK broadcasts the change
        // instead.
        for (AccessTokenTracker tracker : copy) {
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
