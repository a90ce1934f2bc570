/*
 * Shows a move's banners with one highlighted rectangle over the upper panel and fades the layer
 * in. It then registers a TutorialClearRunnable that holds the step index current at that moment,
 * so clearing the banner restores it.
 */
package app.vallevio.tutorial;

import app.bonus.chest.TutorialScreen;
import app.ui.action.ActionGroup;

import com.badlogic.gdx.math.Rectangle;

import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class TutorialShowRunnable implements Runnable {
    public final ActionGroup target;
    public final TutorialMoveDef definition;

    @Override
    public final void run() {
        Actor panel = this.target;
        TutorialMoveDef moveDef = this.definition;
        Rectangle[] rections = new Rectangle[1];
        float y = panel.getY();
        // The rectangle is 323 by 85 at x 145, with its bottom 54 above the panel's y, read at run
        // time so it follows the panel.
        rections[0] = new Rectangle((float) 145, y + ((float) 54), (float) 323, (float) 85);
        TutorialScreen.current.getTutorialLayer().setTutorials(moveDef.tutorials);
        TutorialScreen.current.getTutorialLayer().setVisibleRects(rections);
        TutorialScreen.current.getTutorialLayer().fadeIn();
        // The step index is read after fadeIn and captured by value, so later changes to it do not
        // affect what clearing restores.
        int stepIndex = TutorialScreen.current.getStepIndex();
        TutorialScreen.current.getTutorialLayer().addClearListener(new TutorialClearRunnable(stepIndex));
    }

    public TutorialShowRunnable(ActionGroup target, TutorialMoveDef definition2) {
        this.target = target;
        this.definition = definition2;
    }
}
