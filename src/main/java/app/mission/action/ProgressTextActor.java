/*
 * Draws the actor's own content, then the masked group registered as "MissionProgressTask_texts"
 * on the same batch. The controller argument is ignored.
 */
package app.mission.action;

import app.ui.MaskedGroup;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressTextActor extends Actor {
    public ProgressTextActor(MissionRewardController activity) {}

    @Override
    public void draw(Batch batch, float batchAlpha) {
        super.draw(batch, batchAlpha);
        MaskedGroup.drawGroup(batch, "MissionProgressTask_texts");
    }
}
