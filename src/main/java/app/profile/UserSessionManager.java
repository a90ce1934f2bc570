/*
 * Sets up the user's identity sources when given an Activity. It creates a FacebookSession,
 * publishes it as FacebookManager.facebookOps, and connects the login callback and token tracker
 * to it. It then starts the push token request and the background advertising id lookup, and
 * subscribes to token refreshes. Its profile is filled in piece by piece as these complete, and
 * ready turns true once a push token arrives.
 */
package app.profile;

import android.app.Activity;
import android.os.AsyncTask;

import app.session.facebook.FacebookManager;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnedex.notifications.VelnedexFirebaseMessagingService;
import com.velnedex.profile.Profile;

public class UserSessionManager implements TokenListener, SessionManager.ProfileProvider {
    public static UserSessionManager instance;
    public Activity activity;
    public boolean ready = false;
    public FacebookSession session;
    public Profile profile = new Profile();

    public UserSessionManager(Activity activity) {
        this.activity = activity;
        session = new FacebookSession();
        FacebookManager.facebookOps = session;
        // The activity and callbackManager must be set before login starts, because connectAsync
        // and the registered callback use them.
        session.activity = this.activity;
        session.callbackManager = CallbackManager.Factory.create();
        // Not stored; the tracker starts following token changes when it is constructed.
        new FacebookTokenTracker(session);
        LoginManager.getInstance().registerCallback(session.callbackManager, new FacebookLoginCallback(session));
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this));
        } catch (Throwable ignored) {
        }
        AsyncTask.execute(new AdvertisingIdTask(this));
        // Subscribes only if the messaging service already exists at this point.
        if (VelnedexFirebaseMessagingService.instance != null) {
            VelnedexFirebaseMessagingService.instance.listeners.add(this);
        }
    }

    @Override
    public boolean isFacebookEnabled() {
        return ready;
    }

    @Override
    public Profile createEmptyProfile() {
        // Returns the shared profile filled in by the listeners, not a new empty one.
        return profile;
    }

    @Override
    public void onNewToken(String token) {
        profile.setFcmToken(token);
    }
}
