// Stand-in for the Facebook SDK (not reachable here): the token of the account logged in on this device.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    final String userName;

    public AccessToken(String token, String userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        AccessTokenTracker.notifyChanged(old, token);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
