package app.chest.save;

import app.network2.Bundle2;
import c.b.a.q.a.r;

import java.util.UUID;

/**
 * Counts sessions and reports the end of the first session. A pause of 5 minutes or more starts a
 * new session.
 */
public class SessionTracker implements c.b.a.k {

    public long sessionStartMs;
    public String sessionId;
    public long pausedAtMs;
    public int sessionCount;

    public SessionTracker() {
        c.b.a.f_2.a.l(this);

        r ctx = (r) MatchGame.getSession().getContext();
        // A stored true flag from an earlier launch means the first session has ended.
        if (ctx.a.contains("first.session")) {
            boolean isFirstSession = ctx.a.getBoolean("first.session", false);
            if (isFirstSession) {
                markFirstSessionEnded();
            }
        }
        r ctx2 = (r) MatchGame.getSession().getContext();
        // Only the very first launch writes true. Later launches keep whatever is stored.
        if (!ctx2.a.contains("first.session")) {
            ctx2.b();
            ctx2.b.putBoolean("first.session", true);
            ctx2.c();
        }
        startSession();
    }

    public final void markFirstSessionEnded() {
        r ctx = (r) MatchGame.getSession().getContext();
        ctx.b();
        ctx.b.putBoolean("first.session", false);
        ctx.c();
        MatchGame.instance.trackEvent2("first_session_end", null);
    }

    public final void startSession() {
        r ctx = (r) MatchGame.getSession().getContext();
        // A missing counter counts as 0, so the first session stores 1.
        int count = ctx.a.getInt("session.counter", 0) + 1;
        ctx.b();
        ctx.b.putInt("session.counter", count);
        ctx.c();

        sessionCount = MatchGame.getSession().getSessionCount();
        AnalyticsHolder.telemetry.logEvent("session",
                new StringBuilder("").append(sessionCount).toString());
        Bundle2 params = Bundle2.obtain();
        params.putInt("count", sessionCount);
        MatchGame.instance.trackEvent2("sessions", params);
        sessionStartMs = System.currentTimeMillis();
        sessionId = UUID.randomUUID().toString();
    }

    @Override
    public void dispose() {
        if (MatchGame.getSession().isFirstSession()) {
            markFirstSessionEnded();
        }
        c.b.a.f_2.a.q(this);
    }

    @Override
    public void pause() {
        pausedAtMs = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        // Zero means no pause has been recorded yet.
        if (pausedAtMs > 0L) {
            long diffMs = System.currentTimeMillis() - pausedAtMs;
            // Truncated to whole minutes: 4 min 59 s gives 4, so no new session starts.
            long durationMin = diffMs / 1000L / 60L;
            if (durationMin >= 5L && MatchGame.getSession().isFirstSession()) {
                markFirstSessionEnded();
            }
            if (durationMin >= 5L) {
                startSession();
            }
        }
    }
}
