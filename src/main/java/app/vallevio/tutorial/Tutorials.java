/*
 * Shows a non-continuing banner above the bottom panel, with an arrow at the boost slot named by
 * placement and text from the id res. Before it adds the hide listener, it stores the current step
 * index in lastClearId, which TutorialHideTask and TutorialShowTask restore later; a second call
 * before the banner clears overwrites that value.
 */
package app.vallevio.tutorial;

import app.bonus.chest.TutorialScreen;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.BottomPanel;
import app.ui.pvp.panel.boost.BoostItem;
import app.ui.pvp.panel.boost.BoostSlot;

import com.zentafen.three.game.engine.tutorial.TutorialBannerDef;
import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;

import java.util.Objects;

public class Tutorials {
    public static int lastClearId;

    public static void showBottomTutorial(String placement, String res) {
        TutorialMoveDef move = new TutorialMoveDef();
        move.tutorials = new TutorialBannerDef[1];
        move.tutorials[0] = new TutorialBannerDef();
        move.tutorials[0].isContinue = false;
        move.tutorials[0].scale = 0.9f;
        move.tutorials[0].upperRegion = "tutorial_up_small";
        move.tutorials[0].textId = res;
        move.tutorials[0].textTopOff = 75;
        TutorialScreen tutorialScreen = TutorialScreen.current;
        BottomPanel bottomPanel = (BottomPanel) (ActionNode) tutorialScreen.getTutorialData().children.get("BOTTOM_PANEL");
        // placement must name a BoostSlot child that holds a boost; otherwise the cast fails, or
        // requireNonNull throws after the arrow is already set.
        BoostSlot slot = (BoostSlot) (ActionNode) bottomPanel.children.get(placement);
        BoostItem boost = slot.boost;
        // The banner sits at x 240, 200 above the bottom panel's top.
        move.tutorials[0].position = new int[]{240, (int) (bottomPanel.getTop() + 200)};
        tutorialScreen.getTutorialLayer().setBottomArrowTutorial(slot);
        Objects.requireNonNull(boost);
        tutorialScreen.getTutorialLayer().setTutorials(move.tutorials);
        tutorialScreen.getTutorialLayer().fadeIn();
        lastClearId = tutorialScreen.getStepIndex();
        tutorialScreen.getTutorialLayer().addClearListener(new TutorialHideTask(boost));
    }

}
