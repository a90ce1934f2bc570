/*
 * One-shot action that adds the host's claim group to its background group, finishing on its first
 * act call.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.Action;

public class AddActorAction extends Action {
    public final RewardPopupScreen host;

    public AddActorAction(RewardPopupScreen host) {
        this.host = host;
    }

    @Override
    public boolean act(float delta) {
        host.background.addActor(host.claimGroup);
        return true;
    }
}
