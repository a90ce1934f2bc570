/*
 * Restarts a lost level from the lose popup. It requires and spends one life, logs a level_restart
 * analytics event, and closes the popup. It then resets the level, either directly or behind a
 * booster reward popup that receives the reset task.
 */
package app.ui.popup2;

import app.core.GlEnumSupport;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.meta.LevelCooldown;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.game.MatchThreeGame;
import app.game2.AdGate;
import app.network2.Bundle2;
import app.popup.booster.BoosterRewardPopup;
import app.popup.booster.PopupManager;

import java.util.Objects;

public final class LevelRestartTask implements Runnable {
    public final LoseLevelPopup level;

    @Override
    public final void run() {
        LoseLevelPopup lpop = level;
        Objects.requireNonNull(lpop);
        // With no lives left, only the out-of-lives popup opens; no life is spent and the lose
        // popup stays open.
        if (!LivesManager.getInstance().hasLives()) {
           PopupManager.getInstance().showPopup(new OutOfLivesPopup());
           return;
        }
        LivesManager.getInstance().tryConsumeLife();
        Bundle2 params = Bundle2.obtain2();

        // Level stats are attached only in game state 3. In any other state the event is still
        // sent, just without these fields.
        if (MatchThreeGame.stateHolder.state == 3) {
            StringBuilder paramBuilder = new StringBuilder();
            // Appending to an empty string turns each value into its text form; for example, a
            // total score of 1500 is stored as "1500".
            paramBuilder.append("");
            paramBuilder.append(GameState.totalScore);
            params.put("Score", paramBuilder.toString());

            paramBuilder = new StringBuilder();
            paramBuilder.append("");
            paramBuilder.append(GameState.progress);
            params.put("LeftMoves", paramBuilder.toString());

            paramBuilder = new StringBuilder();
            paramBuilder.append("");
            paramBuilder.append(GameState.speedFactor);
            params.put("LeftTime", paramBuilder.toString());

            paramBuilder = new StringBuilder();
            paramBuilder.append("");
            paramBuilder.append(GlEnumSupport.goalName(LevelState.INSTANCE.levelType));
            params.put("LevelType", paramBuilder.toString());

            paramBuilder = new StringBuilder();
            paramBuilder.append("");
            paramBuilder.append(LevelState.INSTANCE.moveCount);
            params.put("StartLimit", paramBuilder.toString());

        }
        MatchGame.instance.trackEvent2("level_restart", params);
        Objects.requireNonNull(MatchGame.instance);
        PopupManager pm = PopupManager.getInstance();
        pm.dismissPopup(lpop);
        LevelCooldown lcd = LevelCooldown.getInstance();
        ResetLevelTask task = new ResetLevelTask(lpop);
        int state = lcd.cooldownState;
        // The booster offer needs cooldown state 1 or 2 and an ad gate that is both active and
        // allowed. Otherwise the reset runs at once.
        if ((state == 1 || state == 2) && AdGate.active && AdGate.isAllowed()) {
            BoosterRewardPopup brp = new BoosterRewardPopup(task);
            pm.showPopup(brp);
        } else {
            task.run();
        }
    }

    public LevelRestartTask(LoseLevelPopup level) {
        this.level = level;
    }
}
