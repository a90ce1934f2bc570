// Stand-in for the Facebook SDK (not reachable here): the token of the account logged in on this device, kept in the
// app's storage as the SDK keeps it, so that a login outlives a restart until logout.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class AccessToken {
    private static AccessToken current;
    private static boolean restored;

    private final String token;
    private final String userId;
    final String userName;

    public AccessToken(String token, String userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    public static AccessToken getCurrentAccessToken() {
        if (!restored) {
            restored = true;
            SharedPreferences stored = storage();
            if (stored.contains("token")) {
                current = new AccessToken(stored.getString("token", null), stored.getString("user.id", null),
                        stored.getString("user.name", null));
            }
        }
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = getCurrentAccessToken();
        current = token;
        SharedPreferences.Editor stored = storage().edit().clear();
        if (token != null) {
            stored.putString("token", token.token).putString("user.id", token.userId).putString("user.name", token.userName);
        }
        stored.apply();
        AccessTokenTracker.notifyChanged(old, token);
    }

    private static SharedPreferences storage() {
        return ActivityThread.currentApplication().getSharedPreferences("facebook.access.token", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
