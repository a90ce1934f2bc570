/*
 * Decorates a SessionManager.ConnectListener so that a successful connect is recorded before the
 * caller hears of it. The session and its type go into SessionManager's static fields, and the
 * type and user id are saved to preferences. A failure is only passed on and changes nothing.
 */
package app.profile;

import com.badlogic.gdx.Preferences;
import app.chest.save.MatchGame;
import com.badlogic.gdx.Preferences;

public class ConnectListenerWrapper implements SessionManager.ConnectListener {
    public final SessionManager.ConnectListener listener;

    public ConnectListenerWrapper(SessionManager.ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(UserSession userSession) {
        SessionManager.session = userSession;
        int connectionType = userSession.getSessionType();
        SessionManager.connectionState = connectionType;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putInteger("CONNECT_WITH_KEY", connectionType);
        prefs.flush();
        Preferences userPrefs = MatchGame.getPrefs();
        String userId = userSession.getUserId();
        Preferences userEditor = userPrefs;
        userEditor.putString("PROFILE_USER_ID", userId);
        userEditor.flush();
        // Forwarded last, after both flushes, so the delegate already sees the saved session
        // state.
        this.listener.onConnected(userSession);
    }

    @Override
    public void onConnectFailed() {
        this.listener.onConnectFailed();
    }
}
