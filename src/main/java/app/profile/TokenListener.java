/*
 * Receives each newly issued push token; UserSessionManager stores it on its profile.
 */
package app.profile;

public interface TokenListener {
    void onNewToken(String token);
}
