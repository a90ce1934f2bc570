/*
 * Poolable full-screen clip group (480x800, no transform) holding one dot-texture actor at factor
 * 0.9, opaque white, with a centred origin. reset detaches the group and restores the label's
 * colour and origin so a reused instance matches a new one; ShowScreenTask frees it back to the
 * pool.
 */
package app.game.booster;


import app.board.view.Textures;
import app.ui.hud.widgets.ScaledRegionActor;
import app.ui.effects.ClipGroup;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool.Poolable;

public class HintLabelGroup extends ClipGroup implements Poolable {

    public Group label;

    public HintLabelGroup() {
        setTransform(false);
        setPosition(0, 0);
        setSize(480, 800);
        label = new ScaledRegionActor(Textures.dotTexture, 0.9f);
        label.setColor(1, 1, 1, 1);
        label.setOrigin(1);
        addActor(label);
    }

    @Override
    public void reset() {
        // Removing the group from its parent here means freeing it to the pool also takes it off
        // screen.
        remove();


        label.setColor(1, 1, 1, 1);
        label.setOrigin(1);
    }
}
