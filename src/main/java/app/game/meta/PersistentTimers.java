/*
 * Keeps timers for the HYPER_ID, LIGHTENING_ID and DYNAMITE_ID boosters in a static cache backed
 * by Preferences, each saved under its own key as a FutureTimer string. activateTimer and
 * extendTimer add time. isTimerRunning and getValidTimer read the cache first and fall back to
 * parsing the saved string. Once a timer is due, the saved key is removed. Each write or removal
 * is flushed at once.
 */
package app.game.meta;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;

public class PersistentTimers {
    public static void activateTimer(String boosterId, long durationMillis) {
        // Any other booster id is ignored and nothing is stored.
        switch (boosterId) {
            case "HYPER_ID":
                extendTimer(boosterId, "UNLIMITED_HYPER_TIMER_KEY", durationMillis);
                break;
            case "LIGHTENING_ID":
                extendTimer(boosterId, "UNLIMITED_LIGHTENING_TIMER_KEY", durationMillis);
                break;
            case "DYNAMITE_ID":
                extendTimer(boosterId, "UNLIMITED_DYNAMITE_TIMER_KEY", durationMillis);
                break;
            default:
                break;
        }
    }

    // Adds the duration to a still running timer, or starts a new one.
    public static void extendTimer(String boosterId, String prefsKey, long durationMillis) {
        FutureTimer timer = null;
        // The cache takes precedence; the saved string is parsed only when the id has no cached
        // timer.
        if (timerCache.containsKey(boosterId)) {
            timer = timerCache.get(boosterId);
        }

        if (timer == null && MatchGame.getPrefs().contains(prefsKey)) {
            timer = FutureTimer.parse(MatchGame.getPrefs().getString(prefsKey, ""));
        }

        TimeSignature now = MatchGame.instance.getFrameTimer(500L);
        FutureTimer updated;
        // A running timer keeps its original signature and only its offset grows, so the remaining
        // time grows by durationMillis; a due or absent timer starts over from now.
        if (timer != null && !timer.isDue(now)) {
            updated = new FutureTimer(timer.signature, timer.offsetMillis + durationMillis);
        } else {
            updated = new FutureTimer(now, durationMillis);
        }

        Preferences prefs = MatchGame.getPrefs();
        String serialized = updated.toString();
        Preferences androidPrefs = prefs;
        androidPrefs.putString(prefsKey, serialized);
        androidPrefs.flush();
        timerCache.put(boosterId, updated);
    }

    /**
     * Returns null when no timer is running; otherwise the cached entry, which isTimerRunning has
     * just stored.
     */
    public static FutureTimer getValidTimer(String boosterId, String prefsKey) {
        if (!isTimerRunning(boosterId, prefsKey)) {
            Preferences prefs = MatchGame.getPrefs();
            prefs.remove(prefsKey);
            MatchGame.getPrefs().flush();
            return null;
        } else {
            return timerCache.get(boosterId);
        }
    }

    public static boolean isTimerRunning(String boosterId, String prefsKey) {
        FutureTimer timer = null;
        if (timerCache.containsKey(boosterId)) {
            timer = timerCache.get(boosterId);
        }

        if (timer == null && MatchGame.getPrefs().contains(prefsKey)) {
            timer = FutureTimer.parse(MatchGame.getPrefs().getString(prefsKey, ""));
        }

        TimeSignature now = MatchGame.instance.getFrameTimer(500L);
        if (timer != null && !timer.isDue(now)) {
            // Caching here is what lets getValidTimer return a timer that was loaded from
            // Preferences.
            timerCache.put(boosterId, timer);
            return true;
        } else {
            // A due timer stays in timerCache; only the saved key is dropped, and a later
            // extendTimer replaces the cached entry.
            if (MatchGame.getPrefs().contains(prefsKey)) {
                Preferences prefs = MatchGame.getPrefs();
                prefs.remove(prefsKey);
                MatchGame.getPrefs().flush();
            }

            return false;
        }
    }

    /**
     * Keyed by booster id, not by preferences key.
     */
    public static HashMap<String, FutureTimer> timerCache = new HashMap<>();
}
