/*
 * Draws one bonus card offscreen and returns it as a TextureRegion: the card image, a count label
 * and, when locked, a dark overlay, greyed colours and a lock icon. Renderers come from a libGDX
 * pool. create fills the per-card fields, adds the renderer to the static pending list and renders
 * at once. render saves the batch projection, switches it to an orthographic view the size of the
 * framebuffer, draws, then puts the saved projection back. Each instance reuses its own
 * framebuffer and region, so the returned region always shows that instance's most recent render.
 */
package app.dailybonus.ui;

import android.opengl.GLES20;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;

import com.badlogic.gdx.math.Matrix4;

import java.util.LinkedList;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class BonusCardRenderer implements Pool.Poolable {

    /**
     * Card scale from the screen aspect ratio, equal to 0.75 / aspectRatio; for example,
     * aspectRatio 1.5 gives 0.5.
     */
    public float scale = 1.5f / ScreenScale.aspectRatio() * 0.5f;
    public FrameBuffer frameBuffer;
    public TextureRegion region;
    public Matrix4 transform;

    public BonusCardRenderer() {
        // Field initializers run before this body, so scale is already set. The 342x501 card is
        // scaled and cut to int, so scale 0.5 gives a 171x250 buffer. The buffer keeps this size
        // even if scale changes later.
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (342.0f * scale), (int) (scale * 501.0f), false);
        region = new TextureRegion();
        transform = new Matrix4();
    }

    public String imageName;
    public boolean locked;
    public String countText;
    public float x;
    public float y;

    /**
     * Each renderer handed out by create is also appended here.
     */
    public static LinkedList<BonusCardRenderer> pending = new LinkedList<>();

    public static TextureRegion create(String imageName, String countText, float x, float y, boolean locked) {
        // Takes a renderer from the shared pool for this class, which keeps at most 100 free
        // instances.
        final BonusCardRenderer renderer = Pools.get(BonusCardRenderer.class, 100).obtain();
        renderer.imageName = imageName;
        renderer.countText = countText;
        renderer.x = x;
        renderer.y = y;
        renderer.locked = locked;
        pending.add(renderer);

        return renderer.render();
    }

    public TextureRegion render() {

        // Saved because the projection is replaced for the framebuffer below and must be restored
        // afterwards for normal drawing.
        transform.set(MatchThreeGame.instance.batch.getProjectionMatrix());

        final Group panel = new Group();
        panel.setSize(342.0f * scale, 501.0f * scale);

        final Actor image = new Image(MatchGame.loadTextureRegionByKey("bonuses_atlas", imageName));
        // Align 1 is centre: the image is centred on the panel, moved by x and y in unscaled card
        // units.
        image.setPosition(panel.getWidth() / 2.0f + x * scale, panel.getHeight() / 2.0f + y * scale, 1);

        final Actor countLabel = MatchGame.createLabel(countText, MatchGame.getText("bonus_card_count"));

        // Bottom-right corner, 40 scaled units in from the right and bottom edges.
        countLabel.setPosition(panel.getRight() - countLabel.getWidth() - 40.0f * scale, 40.0f * scale);

        panel.addActor(countLabel);

        // Locked cards draw the black overlay first, then the image at 50% grey and the label at
        // 70% grey, then the lock icon centred across the card at a quarter of its height.
        if (locked) {
            panel.addActor(new Image(MatchGame.loadTextureRegionByKey("bonuses_atlas", "cardBlackOverlay")));
            image.setColor(0.5f, 0.5f, 0.5f, 1.0f);
            countLabel.setColor(0.7f, 0.7f, 0.7f, 1);
            panel.addActor(image);
            panel.addActor(countLabel);
            Actor lock = new Image(MatchGame.loadTextureRegionByKey("bonuses_atlas", "locked"));
            lock.setPosition(panel.getWidth() / 2.0f, panel.getHeight() / 4.0f, 1);
            panel.addActor(lock);
        } else {
            panel.addActor(image);
            panel.addActor(countLabel);
        }

        frameBuffer.begin();
        // Clears to fully transparent so nothing from a previous render of this reused buffer
        // remains, and areas outside the card art stay see-through.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Maps one batch unit to one buffer pixel over the whole card area.
        MatchThreeGame.instance.batch.getProjectionMatrix().setToOrtho2D(0, 0, scale * 342.0f, scale * 501.0f);
        MatchThreeGame.instance.batch.begin();
        MatchThreeGame.instance.batch.setBlendFunctionSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        panel.draw(MatchThreeGame.instance.batch, 1.0f);
        MatchThreeGame.instance.batch.setBlendFunctionSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        MatchThreeGame.instance.batch.end();
        frameBuffer.end();
        // Restores the projection saved at the top, so later screen drawing is unaffected.
        MatchThreeGame.instance.batch.getProjectionMatrix().set(transform);
        final Texture texture = frameBuffer.getColorBufferTexture();
        region.setTexture(texture);
        region.setRegion(0, 0, texture.getWidth(), texture.getHeight());
        // Framebuffer textures are stored bottom-up, so the region is flipped vertically to show
        // upright.
        region.flip(false, true);
        return region;
    }

    @Override
    public void reset() {
        x = 0;
        y = 0;
    }
}
