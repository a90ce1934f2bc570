/*
 * Loads the finish_line skeleton from density_in_game_ui_atlas at half scale; update() clears the
 * shared static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;

public class FinishLineAtlas extends SkeletonAsset {

    public static FinishLineAtlas instance;

    public FinishLineAtlas() {
        super(MatchThreeGame.findAtlasData("density_in_game_ui_atlas"), "finish_line.json", 0.5f);
    }


    @Override
    public void update() {
        instance = null;
    }
}
