/*
 * Keeps the app-wide connection state in static fields and starts connects through
 * FacebookManager.facebookOps. A connect wraps the caller's listener in a ConnectListenerWrapper,
 * which on success fills session and connectionState and saves them to preferences. clearSession
 * resets that state and those preferences. createProfile reads the state to tag each new profile
 * with the Facebook user id.
 */
package app.profile;

import com.badlogic.gdx.Preferences;
import app.chest.save.MatchGame;
import app.session.facebook.FacebookManager;
import com.velnedex.profile.Profile;

public class SessionManager {
    // 0 when not connected, otherwise the type of the connected session (1 = Facebook)
    public static int connectionState;
    /**
     * The wrapper from the latest connect call; each call replaces it.
     */
    public static ConnectListener pendingListener;
    public static UserSession session;
    public static ProfileProvider defaultProfileProvider;
    public static ProfileProvider profileProvider;

    public interface ConnectListener {
        void onConnected(UserSession userSession);

        void onConnectFailed();
    }

    public interface PendingAction {
    }

    public interface ProfileProvider {
        Profile createEmptyProfile();

        boolean isFacebookEnabled();
    }

    public static void clearSession() {
        connectionState = 0;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putInteger("CONNECT_WITH_KEY", 0);
        prefs.flush();
        Preferences userPrefs = MatchGame.getPrefs();
        userPrefs.remove("PROFILE_USER_ID");
        userPrefs.flush();
    }

    public static Profile createProfile() {
        // Uses whichever provider is set; the static block starts it at one that returns a bare
        // Profile.
        Profile profile = profileProvider.createEmptyProfile();
        // Relies on session being set while the state is 1, as ConnectListenerWrapper sets both
        // together.
        if (connectionState == 1) {
            profile.setFacebookId(session.getUserId());
        }
        return profile;
    }

    public static boolean isConnected() {
        return connectionState != 0;
    }

    public static void disconnectFacebook() {
        if (connectionState == 1) {
            FacebookManager.facebookOps.clearState();
        }
    }

    public static void connect(ConnectListener connectListener) {
        pendingListener = new ConnectListenerWrapper(connectListener);
        // Goes on only when the state is already 1. With 0 or any other type, the caller's own
        // listener fails at once, so nothing is stored.
        if (connectionState != 1) {
            connectListener.onConnectFailed();
        } else {
            FacebookManager.facebookOps.connect(pendingListener);
        }
    }

    static {
        // Both fields start at this provider, which reports Facebook as disabled.
        // defaultProfileProvider keeps it if profileProvider is replaced.
        ProfileProvider defaultProvider = new ProfileProvider() {
            @Override
            public Profile createEmptyProfile() {
                return new Profile();
            }

            @Override
            public boolean isFacebookEnabled() {
                return false;
            }
        };
        defaultProfileProvider = defaultProvider;
        profileProvider = defaultProvider;
    }
}
