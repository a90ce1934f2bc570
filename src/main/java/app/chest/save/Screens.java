package app.chest.save;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Screen switching: MatchGame.switchScreen sets new screens on this game, built on this batch.
 */
public class Screens {
    public static class Switcher {
        public final Game game;
        public final Batch batch;

        public Switcher(Game game, Batch batch) {
            this.game = game;
            this.batch = batch;
        }
    }
}
