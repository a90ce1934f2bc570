package app.game.play.tool;

import app.game.MatchThreeGame;
import app.ui.effects.o;

public class MainScreen extends o {



    public MainScreen() {
        super(new GameViewport(), MatchThreeGame.instance.loader);
        centerStage();
    }

    @Override
    public c.b.a.x.p0.b_2 b0() {
        return (GameViewport) c_4;
    }

    // Sizes the root to 480x800 and centers it in the viewport's world.
    public void centerStage() {
        c.b.a.w.a.b_2 stage = this.e;

        float width = 480;
        float height = 800;

        stage.setSize(width, height);
        // Halves the leftover space: a 900-high world puts the 800-high root at y = 50.
        stage.setX((((GameViewport) c_4).b - width) / 2f);
        stage.setY((((GameViewport) c_4).c_4 - height) / 2f);
    }

    /**
     * Same setup as the default constructor, but uses the loader the caller passes in.
     */
    public MainScreen(c.b.a.s.q.b_2 loader) {
        super(new GameViewport(), loader);
        centerStage();
    }
}
