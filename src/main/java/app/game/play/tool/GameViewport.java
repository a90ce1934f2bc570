/*
 * Viewport whose world keeps the 480-unit design width on screens at least as tall as 800:480, and
 * the 800-unit design height on other screens. The other side follows the screen's aspect ratio.
 * update scales that world with the chosen Scaling, centres it and applies the camera. The
 * constructor reads Gdx.graphics, so the graphics backend must already be running.
 */
package app.game.play.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.GameConstants;
import app.network2.DrawHelper;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public class GameViewport extends Viewport {

    public Scaling scaling;

    public GameViewport() {
        Graphics graphics = Gdx.graphics;
        float screenAspectRatio = (float) graphics.getHeight() / graphics.getWidth();
        float designHeight = 800;
        float designWidth = 480;

        // Taller screens keep the design width and stretch the height; wider ones keep the design height.
        if (screenAspectRatio >= designHeight / designWidth) {
            LinkedList<Float> floatPool = DrawHelper.floatPool;
            float width = GameConstants.designWidth;
            Graphics currentGraphics = Gdx.graphics;
            float worldHeight = (float) currentGraphics.getHeight() / currentGraphics.getWidth() * width;
            setWorldWidth(designWidth);
            setWorldHeight(worldHeight);
            this.scaling = Scaling.fillX;
            int roundedWidth = Gdx.graphics.getWidth() / 480;
        } else {
            LinkedList<Float> floatPool = DrawHelper.floatPool;
            float height = GameConstants.designHeight;
            Graphics currentGraphics = Gdx.graphics;
            setWorldWidth((float) currentGraphics.getWidth() / currentGraphics.getHeight() * height);
            setWorldHeight(designHeight);
            this.scaling = Scaling.fillY;
            int roundedHeight = Gdx.graphics.getHeight() / 800;
        }

        // The camera is created plain here and is only positioned when update calls apply.
        setCamera(new OrthographicCamera());

    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // fillX scales the world until its width equals screenWidth, and fillY until its height
        // equals screenHeight, keeping the world's aspect ratio in both cases.
        Vector2 scaled = this.scaling.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);

        int roundedWidth = Math.round(scaled.x);
        int roundedHeight = Math.round(scaled.y);
        // When the scaled world is larger than the screen, these offsets go negative and the
        // excess is cropped evenly on both sides. At the size read by the constructor they come
        // out at or near 0.
        int screenX = (screenWidth - roundedWidth) / 2;
        int screenY = (screenHeight - roundedHeight) / 2;

        setScreenBounds(screenX, screenY, roundedWidth, roundedHeight);

        apply(centerCamera);
    }
}
