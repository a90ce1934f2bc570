/*
 * Group whose actions and children advance 1.2 times faster than real time.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.Group;

public class SpeedUpAction extends Group {
    public SpeedUpAction(RewardPopupScreen host) {
    }

    @Override
    public void act(float delta) {
        super.act(1.2F * delta);
    }
}
