/*
 * Receives the login result for FacebookSession: a cancel or error reports onConnectFailed to its
 * loginCallback, except that one error with the extended permission set retries with the default
 * set first.
 */
package app.profile;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookSession session;

    public FacebookLoginCallback(FacebookSession session) {
        this.session = session;
    }

    /**
     * Does nothing; the new token reaches FacebookTokenTracker, whose fetchProfile call reports
     * onConnected.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
    }

    @Override
    public void onCancel() {
        if (this.session.loginCallback != null) {
            this.session.loginCallback.onConnectFailed();
        }
    }

    @Override
    public void onError(FacebookException facebookException) {
        // With ["public_profile", "user_friends"], an error retries with ["public_profile"]; a
        // second error finds no "user_friends" and fails.
        if (FacebookSession.readPermissions.contains("user_friends")) {
            // Retry the login with the reduced permission set
            FacebookSession.readPermissions = FacebookSession.defaultPermissions;
            LoginManager.getInstance().logInWithReadPermissions(this.session.activity, FacebookSession.readPermissions);
            return;
        }
        if(this.session.loginCallback != null)
            this.session.loginCallback.onConnectFailed();
    }
}
