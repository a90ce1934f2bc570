/*
 * Follows Facebook token changes for one FacebookSession: a removed token clears its profile, and
 * any new token fetches the profile again.
 */
package app.profile;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public class FacebookTokenTracker extends AccessTokenTracker {
    public final FacebookSession session;

    public FacebookTokenTracker(FacebookSession session) {
        this.session = session;
    }

    @Override
    public void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
        if (newToken == null) {
            session.currentProfile = null;
        } else {
            // fetchProfile reports to the session's current loginCallback, so a token change can
            // fire onConnected with no connect call.
            session.fetchProfile(newToken);
        }
    }
}
