package app.game.play.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.GameConstants;
import app.network2.DrawHelper;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;

import java.util.LinkedList;

public class GameViewport extends Viewport {

    public Scaling scaling;

    public GameViewport() {
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        // At or above 800/480 ≈ 1.667, the world width stays 480 and only the world height grows
        // with this ratio.
        float screenAspectRatio = (float) graphics.e / graphics.d;
        float designHeight = 800;
        float designWidth = 480;

        // Taller screens keep the design width and stretch the height; wider ones keep the design height.
        if (screenAspectRatio >= designHeight / designWidth) {
            LinkedList<Float> floatPool = DrawHelper.floatPool;
            float width = GameConstants.designWidth;
            AndroidGraphics currentGraphics = (AndroidGraphics) Gdx.graphics;
            // The world height scales with the ratio: a ratio of 2.0 gives 2.0 ×
            // GameConstants.designWidth.
            float worldHeight = (float) currentGraphics.e / currentGraphics.d * width;
            this.b = designWidth;
            this.c_4 = worldHeight;
            this.scaling = Scaling.fillX;
            int roundedWidth = ((AndroidGraphics) Gdx.graphics).d / 480;
        } else {
            LinkedList<Float> floatPool = DrawHelper.floatPool;
            float height = GameConstants.designHeight;
            AndroidGraphics currentGraphics = (AndroidGraphics) Gdx.graphics;
            // Below the threshold the height stays 800 and the width uses the inverse ratio: a
            // ratio of 1.5 gives GameConstants.designHeight / 1.5.
            this.b = (float) currentGraphics.d / currentGraphics.e * height;
            this.c_4 = designHeight;
            this.scaling = Scaling.fillY;
            int roundedHeight = ((AndroidGraphics) Gdx.graphics).e / 800;
        }

        this.a = new OrthographicCamera();

    }

    @Override
    public void b(int screenWidth, int screenHeight, boolean centerCamera) {
        this.scaling.a(this.b, this.c_4, screenWidth, screenHeight);

        int roundedWidth = Math.round(c0.j.b);
        int roundedHeight = Math.round(c0.j.c_4);
        // Centres the scaled view: a 1080-wide screen with a 1076-wide view gives x = 2. An odd
        // leftover loses a pixel to integer halving.
        int screenX = (screenWidth - roundedWidth) / 2;
        int screenY = (screenHeight - roundedHeight) / 2;

        this.d = screenX;
        this.e = screenY;
        this.f = roundedWidth;
        this.g = roundedHeight;

        super.a(centerCamera);
    }
}
