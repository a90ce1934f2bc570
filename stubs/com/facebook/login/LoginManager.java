// Stand-in for the Facebook SDK (not reachable here): login completes at once for the local account of this device (its user name); logout forgets it.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * Ignores the callback manager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Succeeds at once with no dialog, unlike the SDK, which shows a login screen and reports
     * through onActivityResult.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String name = System.getProperty("user.name", "player");
        String userId = String.valueOf(UUID.nameUUIDFromBytes(name.getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, name);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) callback.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
