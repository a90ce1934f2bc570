/*
 * Runs when the level-start reward animation finishes: it activates the game world with the given
 * delay, records an attempt, stores the start time, shows the step tutorial and invokes the
 * wrapped callback. Then, only when the selected level is the player's furthest level, it walks
 * the one-time booster tutorials (hammer at 10, arrow at 13, rocket at 17, shuffle at 20) and
 * shows each on its exact level. For players already past that level, it sets the flag without
 * showing anything. It always ends by setting the play token and running the first-level tutorial
 * check.
 */
package app.bonus.chest;

import app.chest.save.CrownRushManager;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.game.popup.RewardAnimator;
import app.network2.Callback0;
import app.ui.hud.widgets.BottomPanel;
import app.ui.pvp.panel.boost.BoostItem;
import app.ui.pvp.panel.boost.BoostSlot;
import app.vallevio.tutorial.TutorialLevelOne;
import app.vallevio.tutorial.TutorialShowTask;
import app.vallevio.tutorial.Tutorials;

import com.zentafen.three.game.engine.tutorial.TutorialBannerDef;
import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;

import java.util.Objects;
import com.badlogic.gdx.Preferences;

public final class LevelStartCallback implements RewardAnimator.Callback {
    public final LevelScreen screen;
    public final Callback0 callback;

    @Override
    public final void onDone(int delay) {
        LevelScreen screen = this.screen;
        Callback0 callback = this.callback;
        screen.gameWorld.tryActivate(delay);
        MatchGame.getSession().recordAttempt();

        GameSaveProcessor session = MatchGame.getSession();
        long currentTimeMillis = System.currentTimeMillis();
        Preferences preferences = session.getPreferences();
        // Stores wall-clock milliseconds under this key; flush writes the preferences out right
        // away instead of waiting for a later save.
        preferences.putLong("last.time.started.level", currentTimeMillis);
        preferences.flush();

        screen.showTutorialFor(GameState.remainingSteps());
        callback.invoke();


        int latestUniqueLevel = MatchGame.getSession().getCumulativeLevel();
        int selectedLevel = MatchGame.getSession().selectedLevel;

        // Restores the step index saved in Tutorials.lastClearId; the hammer branch below writes
        // that value when it shows its tutorial.
        TutorialScreen.current.setStepIndex(Tutorials.lastClearId);

        // Replaying an older level skips every booster tutorial branch, so their flags stay unset
        // until the furthest level is played.
        if (selectedLevel == latestUniqueLevel) {

            // Each booster check compares one exact level, so at most one banner shows per start.
            // At level 13, for example, only the arrow banner appears, while the hammer branch
            // just sets its flag if it is missing.
            if (latestUniqueLevel == 10
                    && !MatchGame.getSession().hasFlag("flag.hammer.tutorial")) {
                MatchGame.getSession().setFlag("flag.hammer.tutorial", true);

                TutorialMoveDef moveDef = new TutorialMoveDef();
                moveDef.tutorials = new TutorialBannerDef[1];
                moveDef.tutorials[0] = new TutorialBannerDef();
                moveDef.tutorials[0].isContinue = false;
                moveDef.tutorials[0].scale = 0.9f;
                moveDef.tutorials[0].upperRegion = "tutorial_up_small";
                moveDef.tutorials[0].textId = "game_tutorial_hammer_first";
                moveDef.tutorials[0].textTopOff = 75.0f;

                TutorialScreen activeScreen = TutorialScreen.current;

                BottomPanel bottomPanel = (BottomPanel) activeScreen.getTutorialData().children.get("BOTTOM_PANEL");

                BoostSlot hammerSlot = (BoostSlot) bottomPanel.children.get("HAMMER");

                BoostItem item = hammerSlot.boost;

                // The banner is pinned at x 240 and 200 units above the bottom panel's top; with a
                // panel top of 150 it sits at y 350.
                moveDef.tutorials[0].position = new int[2];
                moveDef.tutorials[0].position[0] = 240;
                moveDef.tutorials[0].position[1] = (int) (bottomPanel.getTop() + 200.0f);

                activeScreen.getTutorialLayer().setBottomArrowTutorial(hammerSlot);
                // Throws NullPointerException when the hammer slot has no boost item. This comes
                // after the arrow is set but before the banner is set and faded in.
                Objects.requireNonNull(item);
                activeScreen.getTutorialLayer().setTutorials(moveDef.tutorials);
                activeScreen.getTutorialLayer().fadeIn();

                // Saves the current step so the next onDone can restore it through setStepIndex.
                Tutorials.lastClearId = activeScreen.getStepIndex();
                activeScreen.getTutorialLayer().addClearListener(new TutorialShowTask(item));
            }

            else if (latestUniqueLevel > 10 && !MatchGame.getSession().hasFlag("flag.hammer.tutorial")) {
                // Setting the flag here means a player who passed level 10 without the banner will
                // never get it later.
                MatchGame.getSession().setFlag("flag.hammer.tutorial", true);

            }

            if (latestUniqueLevel == 13 && !MatchGame.getSession().hasFlag("flag.arrow.tutorial")) {
                MatchGame.getSession().setFlag("flag.arrow.tutorial", true);
                Tutorials.showBottomTutorial("ARROW", "game_tutorial_arrow");
            }

            else if (latestUniqueLevel > 13 && !MatchGame.getSession().hasFlag("flag.arrow.tutorial")) {
                MatchGame.getSession().setFlag("flag.arrow.tutorial", true);

            }

            if (latestUniqueLevel==17 && !MatchGame.getSession().hasFlag("flag.rocket.tutorial")) {
                MatchGame.getSession().setFlag("flag.rocket.tutorial", true);
                Tutorials.showBottomTutorial("ROCKET", "game_tutorial_rocket");
            }

            else if (latestUniqueLevel > 17 && !MatchGame.getSession().hasFlag("flag.rocket.tutorial")) {
                MatchGame.getSession().setFlag("flag.rocket.tutorial", true);

            }

            if (latestUniqueLevel == 20 && !MatchGame.getSession().hasFlag("flag.shuffle.tutorial")) {
                MatchGame.getSession().setFlag("flag.shuffle.tutorial", true);
                Tutorials.showBottomTutorial("SHUFFLE", "game_tutorial_shuffle");
            }

            else if (latestUniqueLevel > 20 && !MatchGame.getSession().hasFlag("flag.shuffle.tutorial")) {
                MatchGame.getSession().setFlag("flag.shuffle.tutorial", true);

            }

        }

        // Runs on every level start, whether or not any tutorial branch ran.
        CrownRushManager.getInstance().setPlayToken();
        TutorialLevelOne.showFirstLevel();

    }

    public LevelStartCallback(LevelScreen screen, Callback0 callback) {
        this.screen = screen;
        this.callback = callback;
    }
}
