// Stand-in for the Facebook SDK (not reachable here): a Graph call error (the local account answers without one).
package com.facebook;

public class FacebookRequestError {
    public final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
