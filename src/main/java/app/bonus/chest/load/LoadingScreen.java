/*
 * Shows a full-screen loading view with a background picture, a logo, a loading text image and a
 * randomly chosen character image, then runs a caller-supplied action once, after about 1.5
 * seconds of rendering. showLoading creates one shared instance on first use or shows it again,
 * refreshes its text and character images, and rearms the timer. init builds the actors that
 * showLoading later updates, and render advances the timer and fires the action.
 */
package app.bonus.chest.load;

import app.profile.util.StringUtils;
import app.chest.save.AssetLoader;
import app.chest.save.MatchGame;
import app.chest.save.ChestConstants;
import app.bonus.chest.BaseStageScreen;
import app.game.MatchThreeGame;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LoadingScreen extends BaseStageScreen {

    /**
     * Seconds added up by render since the last reset by showLoading or show.
     */
    public float elapsed;
    public AtlasImage loadingTextImage;
    public AtlasImage logoImage;
    public Runnable onReady;
    /**
     * Keeps onReady to at most one run per showLoading call.
     */
    public boolean readyFired;
    public Image spinner;
    public static LoadingScreen INSTANCE;

    public static void showLoading(Runnable runnable){
        if (INSTANCE == null) {
            INSTANCE = new LoadingScreen();
            MatchGame.instance.setScreenInstance(INSTANCE);
        } else {
            MatchThreeGame.instance.setScreen(INSTANCE);
        }

        LoadingScreen loadingScreen = INSTANCE;
        // These lines rely on loadingTextImage and spinner already existing, since init is what
        // creates them.
        loadingScreen.loadingTextImage.image.setDrawable(new TextureRegionDrawable(MatchThreeGame.findAtlasData("loading_atlas").findRegion(MatchGame.getDescription("loading_txt_reg"))));
        // MathUtils.random(int) includes its upper bound, so passing length - 1 gives every index,
        // for example 0 to 3 for four paths.
        loadingScreen.spinner.setDrawable(new TextureRegionDrawable(MatchGame.loadTexture(AssetLoader.characterPaths[MathUtils.random(AssetLoader.characterPaths.length - 1)])));
        // Resetting these three fields is what makes the next 1.5-second delay and onReady run
        // happen again on a reused instance.
        loadingScreen.readyFired = false;
        loadingScreen.onReady = runnable;
        loadingScreen.elapsed = 0.0f;
    }

    @Override
    public void init() {
        Image picture = new Image(MatchGame.loadTextureRegionByKey("loading_atlas", "loading_screen"));
        // The picture is only ever enlarged. A world height of 800 and a picture height of 640
        // give a scale of 1.25, while a taller picture is left as it is.
        float scale = getStage().getViewport().getWorldHeight() / picture.getHeight();
        if (scale > 1.0f) {
            StringUtils.scaleSize(picture, scale, picture.getWidth() * scale);
        }

        // This second pass uses the width after the height pass, so it enlarges further only if
        // the picture is still narrower than the world.
        scale = getStage().getViewport().getWorldWidth() / picture.getWidth();
        if (scale > 1.0f) {
            StringUtils.scaleSize(picture, scale, picture.getWidth() * scale);
        }

        picture.setX((ChestConstants.designWidth / 2.0f) - (picture.getWidth() / 2.0f));
        picture.setY((ChestConstants.designHeight / 2.0f) - (picture.getHeight() / 2.0f));
        stage.getRoot().addActor(picture);

        logoImage = new AtlasImage("loading_atlas", "logo");
        // 240 is the horizontal centre of the 480-unit layout also used for the spinner, and the
        // logo's top sits 40 units below 800.
        logoImage.setPosition(240.0f - (logoImage.getWidth() / 2.0f) + 0.0f, 800.0f - logoImage.getHeight() - 40.0f);
        addActor(logoImage);

        // The text sits 50 units above the total inset minus the vertical margin.
        float playerLabelAnchorY = GameServices.getTotalInset() - ScreenScale.verticalMargin() + 50.0f;
        loadingTextImage = new AtlasImage("loading_atlas", MatchGame.getDescription("loading_txt_reg"));
        loadingTextImage.setPosition(240.0f - (loadingTextImage.getWidth() / 2.0f) + 0.0f, playerLabelAnchorY);
        addActor(loadingTextImage);

        spinner = new Image(MatchGame.loadTexture(AssetLoader.characterPaths[MathUtils.random(AssetLoader.characterPaths.length - 1)]));
        spinner.setScale(0.6f);
        // Alignment value 1 is the centre in libGDX, so the scale of 0.6 shrinks the image around
        // its middle, and setPosition places that middle.
        spinner.setOrigin(1);
        // The vertical centre falls midway between the top of the loading text and the bottom of
        // the logo, plus 20.
        spinner.setPosition((480.0f / 2.0f), ((logoImage.getY() - loadingTextImage.getTop()) / 2.0f) + loadingTextImage.getTop() + 20.0f, 1);
        addActor(spinner);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The check uses the time before this frame is added. At a steady 1/60-second delta,
        // elapsed first passes 1.5 after 91 frames, so the action fires on about the 92nd render
        // call.
        if (!readyFired && onReady != null && elapsed > 1.5f) {
            // The flag is set before the action runs, so an action that calls showLoading leaves
            // readyFired false afterwards.
            readyFired = true;
            onReady.run();
        }
        elapsed += delta;
    }

    @Override
    public void show() {
        super.show();
        // Showing the screen again restarts the delay.
        elapsed = 0.0f;
    }
}
