/*
 * Platform services: leveled logging with log-level control, storage, preferences by key, the
 * Game, an AudioApi returned by getNetwork, runnable posting, frame rate and listener
 * registration.
 */
package app.core;

import app.core.x.AudioApi;

public interface Platform {
    void info(String tag, String message);
    void debug(String tag, String message);
    void error(String tag, String message, Throwable t);
    void setLogLevel(int level);
    void log(String tag, String message);
    void logException(String tag, String message, Throwable t);
    Storage getStorage();
    Game getGame();
    AudioApi getNetwork();
    void postRunnable(Runnable runnable);
    int getFps();
    Preferences getFileHandle(String key);
    void removeListener(Listener listener);
    void dispose();
    void registerListener(Listener listener);
}
