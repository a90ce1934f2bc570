package app.session.facebook;

import app.chest.save.MatchGame;
import app.bonus.chest.load.SaveSyncLoader;
import app.profile.SessionManager;

import java.util.LinkedList;

public class FacebookManager {
    public static FacebookSessionOps defaultOps;
    public static FacebookSessionOps facebookOps;
    /**
     * Actions waiting on the Facebook session; MatchGame.create() empties it on every start.
     */
    public static final LinkedList<SessionManager.PendingAction> pending = new LinkedList<>();

    public interface FacebookSessionOps {
        void clearState();

        String getSessionId();

        void resume(SessionManager.PendingAction pendingAction);

        void clear();

        void connect(SessionManager.ConnectListener connectListener);

        void connectAsync(SessionManager.ConnectListener connectListener);
    }

    static {
        FacebookSessionOps facebookSessionOps = new FacebookSessionOps() {
            // Fallback used until facebookOps is replaced: connecting always fails, clearing does
            // nothing, and the session id is the text NULL. resume accepts only a SaveSyncLoader and
            // goes on with its upload; any other PendingAction throws ClassCastException.
            @Override
            public void resume(SessionManager.PendingAction action) {
                ((SaveSyncLoader) action).prepareUpload();
            }

            @Override
            public void connect(SessionManager.ConnectListener listener) {
                listener.onConnectFailed();
            }

            @Override
            public void connectAsync(SessionManager.ConnectListener listener) {
                listener.onConnectFailed();
            }

            @Override
            public void clearState() {
            }

            @Override
            public String getSessionId() {
                return "NULL";
            }

            @Override
            public void clear() {
            }
        };
        // defaultOps keeps this instance even if facebookOps is later replaced.
        defaultOps = facebookSessionOps;
        facebookOps = facebookSessionOps;
    }

    // Only names made of letters are stored; anything else clears the stored name.
    public static void storeUserName(String userName) {
        // The whole name must be ASCII letters, so "abc" is stored but "ab c" or an empty string
        // removes the key. A null name throws.
        if (userName.matches("[a-zA-Z]+")) {
            MatchGame.getPrefs().putString("FACEBOOK_USER_NAME_KEY", userName).flush();
        } else {
            MatchGame.getPrefs().remove("FACEBOOK_USER_NAME_KEY");
            MatchGame.getPrefs().flush();
        }
    }
}
