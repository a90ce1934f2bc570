/*
 * Wraps a nine-patch, scaled by the UI scale, in an image whose size is kept at or above the
 * patch's minimum, and makes the group's own size mirror that image. The overridden size setters
 * clamp through the image first and then copy its result to the group, so the group reports the
 * image's size.
 */
package app.ui.bar;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.AssetLoader;
import app.game.MatchThreeGame;
import app.ui.action.ActionNode;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class ScaledButton extends ActionNode {
    public NinePatchDrawable minSize;

    public Image actor;

    public ScaledButton(String atlasName, String region) {
        // Passing 0 for both sizes makes the button take the patch's minimum size.
        this(MatchThreeGame.findAtlasData(atlasName).createPatch(region), 0, 0);
    }

    public ScaledButton(NinePatch region, float width, float height) {
        float scale = AssetLoader.getUiScale();
        this.setTransform(false);
        NinePatch sp = new NinePatch(region, region.getColor());
        sp.scale(scale, scale);
        // The copy is scaled, so the original patch from the atlas keeps its own scale.
        minSize = new NinePatchDrawable(sp);
        actor = new Image(minSize);
        this.addActor(actor);
        // actor must be assigned before this call because the setSize override reads it.
        this.setSize(width, height);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Tests only the group's own rectangle and returns this, so children never receive touches
        // directly.
        if (touchable && !this.isTouchable()) return null;
        if (!this.isVisible()) return null;

        return x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight() ? this : null;
    }

    @Override
    public void setHeight(float height) {
        actor.setHeight(Math.max(height, minSize.getMinHeight()));
        super.setHeight(actor.getHeight());

    }

    @Override
    public void setOrigin(int alignment) {
        // With transform off, the group's own origin and scale do not affect its children, so both
        // are forwarded to the image.
        actor.setOrigin(alignment);
        super.setOrigin(alignment);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        actor.setScale(scaleX, scaleY);
        super.setScale(scaleX, scaleY);
    }

    @Override
    public void setSize(float width, float height) {
        // With a minimum width of 40, setSize(20, 0) yields width 40 and the minimum height.
        actor.setSize(Math.max(width, minSize.getMinWidth()), Math.max(height, minSize.getMinHeight()));
        super.setSize(actor.getWidth(), actor.getHeight());
    }

    @Override
    public void setWidth(float width) {
        actor.setWidth(Math.max(width, minSize.getMinWidth()));
        super.setWidth(actor.getWidth());
    }

    @Override
    public void sizeBy(float size) {
        // Goes through setSize so the minimum clamp still applies.
        setSize(getWidth() + size, getHeight() + size);
    }
}
