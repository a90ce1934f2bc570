/*
 * Draws a fixed centre flame above a rectangle plus two flames that fade in, drift sideways in
 * opposite directions and fade out, all with additive blending. The constructor loads both flame
 * textures, places the centre sprite the same way CeilingFlame does and calls createFlame once per
 * direction. createFlame reads bounds and flameRegion, so both must be set before it runs.
 */
package app.ui.popup;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;

public class CeilingFlames extends ActionNode {
    /**
     * Region of the second flame texture, shared by every sprite createFlame makes.
     */
    public TextureRegion flameRegion;
    public Rectangle bounds;

    public CeilingFlames(Rectangle bounds) {
        super();
        this.bounds = bounds;

        Texture t1 = MatchGame.loadTexture("ceiling_flame1");
        t1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Texture t2 = MatchGame.loadTexture("ceiling_flame2");
        t2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.flameRegion = new TextureRegion(t2);

        TextureRegion region = new TextureRegion(t1);
        AtlasSprite center = new AtlasSprite(region);
        center.setScale(7.0F);
        center.setOrigin(center.getWidth() / 2.0F, center.getHeight());
        float y = bounds.y + bounds.height;
        float x = bounds.x + bounds.width / 2.0F;
        center.setPosition(x - center.getWidth() / 2.0F, y + 60.0F - center.getHeight());

        this.addActor(center);

        // dir 1 drifts left and -1 drifts right.
        this.addActor(this.createFlame(1));
        this.addActor(this.createFlame(-1));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.hasChildren()) {
            // additive blending for the flames, then back to the usual alpha blending
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            super.draw(batch, parentAlpha);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public final AtlasSprite createFlame(int dir) {
        AtlasSprite left = new AtlasSprite(this.flameRegion);
        left.setOrigin(left.getWidth() / 2.0F, left.getHeight());
        left.setScale(8.0F);
        // Starts fully transparent at 8x scale, top aligned like the centre flame, at a random x
        // across the middle three quarters of the width; width 400 gives bounds.x + 50 minus half
        // the sprite width, plus 0 to 300.
        left.setColor(1.0F, 1.0F, 1.0F, 0.0F);

        left.setY(this.bounds.y + this.bounds.height - left.getHeight() + 60.0F);
        float y = this.bounds.x + this.bounds.width / 8.0F - left.getWidth() / 2.0F;
        left.setX(y + MathUtils.random(this.bounds.width * 6.0F / 8.0F));
        // After 0.3 s it runs SlotPlacer, then moves by -width / 3 times dir over 3 s while fading
        // in for 1 s, holding 1.5 s and fading out over 1.5 s, so the move ends 1 s before the
        // fade.
        DelayAction delay = Actions.delay(0.3F);

        RunnableAction move = Actions.run(new SlotPlacer(this, left, dir));
        float v = -this.bounds.width * 1.0F / 3.0F * dir;
        Interpolation interpolation = Interpolation.smoother;
        left.addAction(Actions.sequence(delay, move,
                Actions.parallel(Actions.moveBy(v, 0.0F, 3.0F, interpolation),
                        Actions.sequence(Actions.alpha(1.0F, 1.0F, interpolation), Actions.delay(1.5F),
                                Actions.alpha(0.0F, 1.5F, interpolation)))));
        return left;
    }
}
