package com.zentafen.three.game;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.bonus.chest.MainScreen;
import app.chest.save.CrownRushManager;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

/** For the lobby tests: a returning player's stored state, a won level, the lobby's popups. */
final class MetaPlayer {
    private MetaPlayer() {
    }

    /** A player past the age popup at the given cumulative level: the game's stored state, to add to and commit. */
    static SharedPreferences.Editor atLevel(int lastLevel) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putInt("last.cum.level", lastLevel);
    }

    /** A player past the age popup at the given cumulative level, who has seen the lobby's first tutorials. */
    static SharedPreferences.Editor returning(int lastLevel) {
        return atLevel(lastLevel).putBoolean("flag.first.advance", true).putBoolean("flag.gold.ticket.use.tutorial", true)
                .putInt("next.rate.request", 99);
    }

    /**
     * A level won with the given stars, as the game ends it: the lobby gives way to the loading screen (job 5),
     * where the values the victory popup stores are set, and the loading leads back to the lobby. The lobby tests'
     * levels are not won by play (WinTest does that for level 1): from the lobby a level starts through the start
     * popup, whose Play lies off screen with the placeholder popup art, and their levels (6 to 56) take longer.
     */
    static void winLevel(GameHost host, int stars) {
        LoadingProgressScreen2.startJob(5);
        host.frames(3);
        if (!(host.screen() instanceof LoadingProgressScreen2)) throw new AssertionError(host.screen());
        GameSaveProcessor session = MatchGame.getSession();
        session.selectCumulativeLevel(session.getCumulativeLevel());
        session.onLevelCompleted(stars, 500);
        session.selectCumulativeLevel(session.getCumulativeLevel());
        CrownRushManager.getInstance().endPlay();
        TaskScheduler.pendingStars = stars;
        TaskScheduler.levelWon = true;
        for (int i = 0; i < 600 && !(host.screen() instanceof MainScreen); i++) host.frames(1);
        if (!(host.screen() instanceof MainScreen)) throw new AssertionError(host.screen());
    }

    /** Runs the game until the condition holds, at most the given seconds. */
    static void until(GameHost host, float seconds, BooleanSupplier condition) {
        for (float t = 0; t < seconds && !condition.getAsBoolean(); t += 0.1f) host.seconds(0.1f);
    }

    /** Runs the game until the popup of the type shows (at most 15 s), closing the other post-level popups as they come. */
    static void awaitPopup(GameHost host, Class<? extends AbstractPopup> type) {
        until(host, 15, () -> {
            AbstractPopup shown = PopupManager.getInstance().current();
            if (shown != null && !type.isInstance(shown)) {
                shown.markFinished();
                PopupManager.getInstance().dismissPopup(shown);
            }
            return type.isInstance(shown);
        });
    }
}
