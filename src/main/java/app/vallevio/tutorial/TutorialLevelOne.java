/*
 * Registers the first-move tutorial banner, but only when the session's selected level is 5. The
 * definition is stored under move "1" in LevelState's tutorial moves. It carries text keyed by
 * language ("" and "ru"), and TutorialShowRunnable shows it over the upper panel.
 */
package app.vallevio.tutorial;

import app.bonus.chest.TutorialScreen;
import app.chest.save.MatchGame;
import app.game.play.level.LevelState;
import app.ui.action.ActionGroup;
import app.ui.action.ActionNode;

import com.zentafen.three.game.engine.tutorial.TutorialBannerDef;
import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;

import java.util.HashMap;

public class TutorialLevelOne {

    public static void showFirstLevel() {
        if (MatchGame.getSession().selectedLevel == 5) {
            TutorialMoveDef move = new TutorialMoveDef();
            move.tutorials = new TutorialBannerDef[1];
            move.tutorials[0] = new TutorialBannerDef();
            move.tutorials[0].isContinue = true;
            move.tutorials[0].scale = 1;
            move.tutorials[0].upperRegion = "tutorial_up_small";
            move.tutorials[0].text = new HashMap<String, String>() {{
                put("", "To complete the level reach\nthe goal using the available\nmoves!");
                put("ru", "Соберите в ряд 3 или\nболее одного цвета\nкамни, чтобы завершить\nуровень!");
            }};
            move.tutorials[0].textTopOff = 75;

            TutorialScreen tutorialScreen = TutorialScreen.current;
            ActionGroup upperPanel = (ActionGroup) (ActionNode) tutorialScreen.getTutorialData().children.get("UPPER_PANEL");
            // The banner sits at x 240, 100 below the upper panel's y, which is read at
            // registration time rather than when the banner shows.
            move.tutorials[0].position = new int[]{240, (int) (upperPanel.getY() - 100)};

            move.runnable = new TutorialShowRunnable(upperPanel, move);
            LevelState.INSTANCE.tutorialMoves.put(String.valueOf(1), move);
        }

    }
}
