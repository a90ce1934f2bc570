/*
 * Runs a confetti particle burst inside a given rectangle and draws it itself. The constructor
 * configures a single spawner with the confetti atlas frames and four tint colours. Each draw
 * moves, flips, rotates and renders every particle, and returns the dead ones to the pool.
 * Particle motion is worked out here in draw, so the confetti only moves while the actor is drawn.
 * clear empties every module at once.
 */
package app.ui.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.ParticleEffect;
import app.game2.ParticleEffect.Particle;
import app.game2.ParticleEffect.ParticleConfig;
import app.game2.ParticleEffect.ParticleModule;
import app.game2.ParticleEffect.ParticleSpawner;
import app.profile.util.StringUtils;
import app.ui.action.ActionNode;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import java.util.Arrays;

public class ConfettiEffect extends ActionNode {
    public ParticleEffect emitter;

    public ConfettiEffect(Rectangle rect) {
        setTouchable(Touchable.disabled);
        setTransform(false);
        MatchGame view = MatchGame.instance;

        // All indexed atlas regions named k_flare_confetti are gathered as the possible particle
        // frames.
        Array textures = MatchThreeGame.findAtlasData("contests_atlas").findRegions("k_flare_confetti");
        Color[] colors = {Color.SKY, Color.CYAN, Color.RED, Color.MAGENTA};

        MatchGame.loadTexture("confetti").setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The component type of the Array's backing array is passed so that toArray returns a
        // typed array that can be cast to TextureRegion[].
        TextureRegion[] textureSlice = (TextureRegion[]) textures.toArray(textures.items.getClass().getComponentType());

        // Each min/max pair gives the spawner a range. The colours are copied into regions and the
        // atlas frames into textures.
        ParticleConfig particleConfig = new ParticleConfig();
        particleConfig.xMin = 10;
        particleConfig.xMax = 20;
        particleConfig.yMin = 0.2f;
        particleConfig.yMax = 0.8f;
        particleConfig.velocityMin = -360;
        particleConfig.velocityMax = 360;
        particleConfig.spinMin = -10;
        particleConfig.spinMax = -4;
        particleConfig.scaleMin = -5;
        particleConfig.scaleMax = 5;
        particleConfig.regions = Arrays.copyOf(colors, colors.length);
        particleConfig.textures = Arrays.copyOf(textureSlice, textureSlice.length, TextureRegion[].class);

        ParticleModule[] modules = {
                new ParticleSpawner(particleConfig, rect, 100),
        };
        emitter = new ParticleEffect(modules);
    }


    @Override
    public void clear() {
        // Walks each module's particles from the end so that removeIndex never shifts an element
        // that has not been visited yet. Each removed particle is freed to Pools for reuse.
        for (int i = 0; i < emitter.modules.size; i++) {
            ParticleModule module = emitter.modules.get(i);
            for (int index = module.particles.size; --index >= 0; ) {
                Particle p = module.particles.removeIndex(index);
                Pools.free(p);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved as a packed float and restored at the end, because every
        // particle overwrites it with its own tint.
        float oldPackedColor = batch.getPackedColor();
        batch.setColor(getColor());

        float delta = Gdx.graphics.getDeltaTime();
        for (int m = 0; m < emitter.modules.size; m++) {
            ParticleModule module = emitter.modules.get(m);
            for (int i = module.particles.size - 1; i >= 0; i--) {
                Particle p = module.particles.get(i);
                // step is capped so a long frame does not make particles jump
                float t = Math.min(delta, 0.033f);

                // Horizontal movement is linear, pitchSpeed times the capped step; 200 times 0.033
                // moves the particle 6.6 units.
                float speedX = p.pitchSpeed * t;
                // Vertical movement comes from StringUtils.displacement. yawSpeed is raised
                // afterwards by rollSpeed times t, so rollSpeed acts as a vertical acceleration.
                float speedY = StringUtils.displacement(p.yawSpeed, p.rollSpeed, t);
                if (speedX != 0 || speedY != 0) {
                    p.x += speedX;
                    p.y += speedY;
                }

                p.yawSpeed += p.rollSpeed * t;
                // alpha is passed as the horizontal scale when drawing, so changing it by spin
                // makes the piece appear to flip. With spin 6 and t 0.02 it grows by 0.12 per
                // frame until it passes 1 and spin reverses below.
                p.alpha += p.spin * t;
                // speedXBack accumulates speedX and is passed as the rotation, so speedX works as
                // an angular speed in degrees per second.
                p.speedXBack += p.speedX * t;

                // swing back once the flip leaves the [-1, 1] range
                if ((p.alpha > 1 && p.spin > 0) || (p.alpha < -1 && p.spin < 0)) {
                    p.spin *= -1;
                }

                // Death is checked with the uncapped delta before drawing, so a dying particle is
                // still drawn this frame and is removed afterwards.
                boolean remove = module.isDead(p, delta);

                // The batch colour is copied so it can be put back after this particle. The
                // particle's frame colour is used with its alpha multiplied by the batch alpha,
                // which comes from the actor colour, and by parentAlpha.
                Color color = batch.getColor().cpy();
                Color color2 = p.frame;
                batch.setColor(color2.r, color2.g, color2.b, color2.a * color.a * parentAlpha * 1);

                TextureRegion texture = p.texture;
                float x = p.x;
                float y = p.y;
                float width = p.width;
                // The quad is width times velocity wide and width tall. With width 10 and velocity
                // 1.5 it is 15 by 10, with origin x 7.5 plus p.scale and origin y 5.
                float v = width * p.velocity;
                float velocity = v / 2;
                float scale = velocity + p.scale;
                float v2 = width / 2;
                // The arguments are region, x, y, originX, originY, width, height, scaleX, scaleY
                // and rotation, so alpha is the horizontal scale and speedXBack is the rotation.
                batch.draw(texture, x, y, scale, v2, v, width, p.alpha, 1, p.speedXBack);

                batch.setColor(color);
                if (remove) {
                    module.particles.removeIndex(i);
                    Pools.free(p);
                }
            }
            // The module's own update runs with the uncapped delta after its particles have been
            // drawn.
            module.update(delta);
        }
        batch.setPackedColor(oldPackedColor);
    }

}
