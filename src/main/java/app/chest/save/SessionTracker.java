/*
 * Counts app sessions and tracks the end of the first session through libGDX lifecycle callbacks
 * and Preferences. The constructor registers the listener, ends a first session left open by an
 * earlier run, sets the first-session flag on a fresh install, and starts a session. A resume
 * after a pause of five minutes or more starts a new session, and also ends the first session if
 * it is still open. dispose ends an open first session too and unregisters the listener.
 */
package app.chest.save;

import app.network2.Bundle2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Preferences;

import java.util.UUID;

public class SessionTracker implements LifecycleListener {

    public long sessionStartMs;
    public String sessionId;
    public long pausedAtMs;
    public int sessionCount;

    public SessionTracker() {
        Gdx.app.addLifecycleListener(this);

        Preferences ctx = MatchGame.getSession().getPreferences();
        // A flag still true at construction means the first session belonged to an earlier run, so
        // it is closed now.
        if (ctx.contains("first.session")) {
            boolean isFirstSession = ctx.getBoolean("first.session", false);
            if (isFirstSession) {
                markFirstSessionEnded();
            }
        }
        Preferences ctx2 = MatchGame.getSession().getPreferences();
        // The flag is written only when the key is absent, which happens just on the very first
        // run.
        if (!ctx2.contains("first.session")) {
            ctx2.putBoolean("first.session", true);
            ctx2.flush();
        }
        startSession();
    }

    public final void markFirstSessionEnded() {
        Preferences ctx = MatchGame.getSession().getPreferences();
        ctx.putBoolean("first.session", false);
        ctx.flush();
        MatchGame.instance.trackEvent2("first_session_end", null);
    }

    public final void startSession() {
        Preferences ctx = MatchGame.getSession().getPreferences();
        // The stored counter is incremented and flushed before getSessionCounter is read for
        // telemetry.
        int count = ctx.getInteger("session.counter", 0) + 1;
        ctx.putInteger("session.counter", count);
        ctx.flush();

        sessionCount = MatchGame.getSession().getSessionCounter();
        AnalyticsHolder.telemetry.setUserProperty("session",
                new StringBuilder("").append(sessionCount).toString());
        Bundle2 params = Bundle2.obtain2();
        params.put("count", sessionCount);
        MatchGame.instance.trackEvent2("sessions", params);
        // The start time and a random id are reset for each new session.
        sessionStartMs = System.currentTimeMillis();
        sessionId = UUID.randomUUID().toString();
    }

    @Override
    public void dispose() {
        if (MatchGame.getSession().isFirstSession()) {
            markFirstSessionEnded();
        }
        Gdx.app.removeLifecycleListener(this);
    }

    @Override
    public void pause() {
        pausedAtMs = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        if (pausedAtMs > 0L) {
            long diffMs = System.currentTimeMillis() - pausedAtMs;
            // Integer division truncates: 299999 ms gives 4 minutes, so no new session, while
            // 300000 ms gives 5.
            long durationMin = diffMs / 1000L / 60L;
            // The first session is closed before startSession counts the new session.
            if (durationMin >= 5L && MatchGame.getSession().isFirstSession()) {
                markFirstSessionEnded();
            }
            if (durationMin >= 5L) {
                startSession();
            }
        }
    }
}
