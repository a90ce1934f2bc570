package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The random booster gift popup's content group: the shine beam and the gift box of its
 * RewardPopupScreen.
 */
public class RewardPopupGroup extends Group {
    public final RewardPopupScreen screen;

    public RewardPopupGroup(RewardPopupScreen screen) {
        this.screen = screen;
    }
}
