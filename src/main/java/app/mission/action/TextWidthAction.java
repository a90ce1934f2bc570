/*
 * Scene2d action that eases a label's width towards a target width. It completes early, snapping
 * to the target, when the label's right edge passes the target group's x. The done flag ensures
 * processQueue runs only once, even if act is called again after completion.
 */
package app.mission.action;

import app.ui.bar.ScaledButton;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TextWidthAction extends Action {
    public final MissionRewardController task;
    public final ScaledButton label;
    public final Group target;
    public final float targetWidth;
    public boolean done = false;

    public TextWidthAction(MissionRewardController controller, ScaledButton label, Group target, float targetWidth) {
        super();

        this.task = controller;
        this.label = label;
        this.target = target;
        this.targetWidth = targetWidth;
    }

    // Grows the label towards the target width; the queue advances once, when the label
    // reaches the target actor or its final width
    @Override
    public boolean act(float delta) {
        float currentWidth = label.getWidth();
        // The overlap test runs before the width test, so passing the target ends the action at
        // once, whatever the current width.
        if (!done && label.getRight() > target.getX()) {
            task.processQueue();
            label.setWidth(this.targetWidth);
            done = true;
            return true;
        }

        // Any width within one unit counts as reached, because the 20% steps only approach the
        // target and never land on it exactly.
        if (currentWidth >= this.targetWidth || (Math.abs(currentWidth - this.targetWidth) < 1.0F)) {
            if (!done) {
                label.setWidth(this.targetWidth);
                done = true;
                task.processQueue();
            }
            return true;
        } else {
            // Each frame closes 20% of the remaining gap. For example, easing 100 towards 200
            // gives 120, then 136, then 148.8.
            label.setWidth(currentWidth + (this.targetWidth - currentWidth) * 0.2F);
            return false;
        }
    }
}
