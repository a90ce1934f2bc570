package app.tile.effect;

import app.actors.ActorScene;
import app.tile.anim.TextureBehavior;
import app.atlas.b_2;

/**
 * Draws the scene of the tile's texture behavior at the tile's position, scale and alpha.
 */
public class EffectDrawer extends SpriteEffect {
    @Override
    public void draw(b_2 batch) {
        // Throws ClassCastException if the tile's behavior is not a TextureBehavior.
        TextureBehavior tb = (TextureBehavior) this.tile.behavior;
        ActorScene animation = tb.view;
        c.e.a.e_2 buffer = animation.renderer.c.a(tb.getTextureName());
        // Scale is copied onto the buffer on every draw, so tile scale changes show at once.
        buffer.h = this.tile.getScaleX();
        buffer.i = this.tile.getScaleY();
        c.b.a.w.a.b_2 tile = this.tile;
        if (tile != null) {
            float alpha = tile.getColor().M;
            float textureX = this.tile.getX();
            float textureY = this.tile.getY();
            animation.renderer.setPosition(textureX, textureY);
            animation.renderer.draw(batch, alpha);
        }
    }
}
