/*
 * Button showing a chest's glow skeleton animation, with a pulsing background glow behind it and a
 * text label on top. The background sits in a blended group added first, so it draws beneath the
 * glow actor and label. The node takes the glow actor's size and centers its origin, so it scales
 * around its middle.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.game.MatchThreeGame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.atlas.screen.ChestSkeletonBase;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.BlendedGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ChestOpenButton extends ActionNode {

    public ChestOpenButton(ChestSkeletonBase chest) {
        setTransform(false);
        GlowJumpActor glowJump = new GlowJumpActor(chest);
        Label root = MatchGame.createWidget("chest_open_btn");
        AtlasSprite backGroundIconImage = new AtlasSprite(MatchThreeGame.findRegion("meta_atlas", "btnBgGlow"));
        Group actionActor = new BlendedGroup();
        addActor(actionActor);
        actionActor.addActor(backGroundIconImage);
        // Centers the background on the glow actor (align 1 is center), shifted by -1 in x and +2
        // in y.
        backGroundIconImage.setPosition((glowJump.getWidth() / 2.0f) - 1.0f, (glowJump.getHeight() / 2.0f) + 2.0f, 1);
        backGroundIconImage.setOrigin(1);
        backGroundIconImage.setColor(1.0f, 1.0f, 1.0f, 0.7f);
        Interpolation interpolation = Interpolation.pow3Out;
        // Pulses endlessly between 102% and 97% scale, one second for each half.
        backGroundIconImage.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.02f, 1.02f, 1.0f, interpolation), Actions.scaleTo(0.97f, 0.97f, 1.0f, interpolation))));

        root.setOrigin(12);
        root.pack();
        root.setPosition(15.0f, 24.0f);
        if (chest.useSkeletonRender) {
            // The glow actor mirrors the skeleton in this mode, so the label moves to the right
            // edge, 15 units in.
            root.setX(glowJump.getWidth() - 15.0f - root.getWidth());
        }
        addActor(glowJump);
        addActor(root);
        setSize(glowJump.getWidth(), glowJump.getHeight());
        setOrigin(1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Transform is enabled only while the button is scaled, so unscaled drawing skips the
        // matrix push and batch flush.
        if (MathUtils.isEqual(getScaleX(), 1.0f) && MathUtils.isEqual(getScaleY(), 1.0f)) {
            setTransform(false);
        } else {
            setTransform(true);
        }
        super.draw(batch, parentAlpha);
    }
}
