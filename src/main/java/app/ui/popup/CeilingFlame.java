/*
 * Draws a single flame sprite hanging from the top edge of a given rectangle, rendered with
 * additive blending.
 */
package app.ui.popup;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;

public class CeilingFlame extends ActionNode {
    public CeilingFlame(Rectangle containerBounds) {
        super();

        Texture t1 = MatchGame.loadTexture("ceiling_flame1");
        t1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        TextureRegion region = new TextureRegion(t1);
        AtlasSprite center1 = new AtlasSprite(region);
        center1.setScale(7.0F);
        // Top-centre origin makes the 7x scale grow downward and sideways from that point;
        // unscaled, the sprite is centred on the rectangle's centre x with its top 60 above the
        // rectangle's top, so bounds (0, 0, 400, 300) and a 20 by 30 sprite give (190, 330).
        center1.setOrigin(center1.getWidth() / 2.0F, center1.getHeight());
        float y = containerBounds.y + containerBounds.height;
        float x = containerBounds.x + containerBounds.width / 2.0F;
        center1.setPosition(x - center1.getWidth() / 2.0F, y + 60.0F - center1.getHeight());

        this.addActor(center1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // An empty group skips drawing and leaves the batch blend state untouched.
        if (this.hasChildren()) {
            // additive blending for the flames, then back to the usual alpha blending
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            super.draw(batch, parentAlpha);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }
}
