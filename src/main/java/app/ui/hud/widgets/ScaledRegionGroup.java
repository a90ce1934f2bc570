/*
 * Wraps a texture region in an Image scaled by the given factor and sizes the group to match. The
 * overridden origin, rotation and scale setters apply each change to both the group and the image.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ScaledRegionGroup extends ActionNode {
    public Image icon;

    public ScaledRegionGroup(TextureRegion region, float scale) {
        // With transform off, the group's own rotation and scale are not applied to its children
        // when drawn. Copying them onto icon is what makes them show.
        this.setTransform(false);
        this.icon = new Image(region);
        // For example, a 90x60 region at 0.6666667 becomes about 60x40.
        this.icon.setBounds(0.0F, 0.0F, this.icon.getWidth() * scale, this.icon.getHeight() * scale);
        this.addActor(this.icon);
        this.setSize(this.icon.getWidth(), this.icon.getHeight());
    }

    @Override
    public void rotateBy(float degrees) {
        super.rotateBy(degrees);
        this.icon.rotateBy(degrees);
    }

    @Override
    public void setOrigin(int alignment) {
        super.setOrigin(alignment);
        this.icon.setOrigin(alignment);
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees);
        this.icon.setRotation(degrees);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        this.icon.setScale(scale, scale);
    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);
        this.icon.setOrigin(originX, originY);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        this.icon.setScale(scaleX, scaleY);
    }
}
