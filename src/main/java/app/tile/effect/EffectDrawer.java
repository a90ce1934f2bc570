/*
 * Draws a tile through its Spine skeleton. The tile's scale is copied onto the bone named by the
 * behaviour's texture name. The skeleton actor is then moved to the tile's position and drawn with
 * the tile's alpha, so the animation follows the tile's transform and fade.
 */
package app.tile.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Bone;
import app.actors.ActorScene;
import app.tile.anim.TextureBehavior;

public class EffectDrawer extends SpriteEffect {
    @Override
    public void draw(Batch batch) {
        TextureBehavior tb = (TextureBehavior) this.tile.behavior;
        ActorScene animation = tb.view;
        Bone buffer = animation.actor.getSkeleton().findBone(tb.getTextureName());
        buffer.setScaleX(this.tile.getScaleX());
        buffer.setScaleY(this.tile.getScaleY());
        Actor tile = this.tile;
        if (tile != null) {
            float alpha = tile.getColor().a;
            float textureX = this.tile.getX();
            float textureY = this.tile.getY();
            animation.actor.setPosition(textureX, textureY);
            animation.actor.draw(batch, alpha);
        }
    }
}
