package app.profile;

import app.chest.save.MatchGame;
import app.core.m;
import c.b.a.q.a.r;

public class ConnectListenerWrapper implements SessionManager.ConnectListener {
    public final SessionManager.ConnectListener listener;

    public ConnectListenerWrapper(SessionManager.ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(UserSession userSession) {
        // Session, state and stored keys are all set before the wrapped listener runs, so it
        // already sees SessionManager connected with this session type.
        SessionManager.session = userSession;
        int connectionType = userSession.getSessionType();
        SessionManager.connectionState = connectionType;
        r prefs = (r) MatchGame.getPrefs();
        prefs.b();
        prefs.b.putInt("CONNECT_WITH_KEY", connectionType);
        prefs.c();
        m userPrefs = MatchGame.getPrefs();
        String userId = userSession.getUserId();
        r userEditor = (r) userPrefs;
        userEditor.b();
        userEditor.b.putString("PROFILE_USER_ID", userId);
        userEditor.c();
        this.listener.onConnected(userSession);
    }

    @Override
    public void onConnectFailed() {
        this.listener.onConnectFailed();
    }
}
