/*
 * Stage built on a new GameViewport whose root group is sized to 480x800 and centred in the
 * viewport's world. Any extra world space is split evenly around the root. The no-argument
 * constructor draws with MatchThreeGame.instance.batch, and the other draws with a batch the
 * caller supplies.
 */
package app.game.play.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.MatchThreeGame;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MainScreen extends Stage {



    /**
     * MatchThreeGame.instance and its batch must exist before this runs.
     */
    public MainScreen() {
        super(new GameViewport(), MatchThreeGame.instance.batch);
        centerStage();
    }

    /**
     * The cast throws if the viewport is ever replaced by one that is not a GameViewport.
     */
    @Override
    public Viewport getViewport() {
        return (GameViewport) super.getViewport();
    }

    // Sizes the root to 480x800 and centers it in the viewport's world.
    public void centerStage() {
        Actor stage = getRoot();

        float width = 480;
        float height = 800;

        stage.setSize(width, height);
        // Example: a world 600 wide and 1000 high places the root at x = 60, y = 100. A 480-wide
        // world gives x = 0.
        stage.setX((((GameViewport) getViewport()).getWorldWidth() - width) / 2f);
        stage.setY((((GameViewport) getViewport()).getWorldHeight() - height) / 2f);
    }

    public MainScreen(Batch loader) {
        super(new GameViewport(), loader);
        centerStage();
    }
}
