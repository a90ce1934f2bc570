/*
 * Loads the PvP main-screen button skeleton from meta_atlas at a scale of two thirds, about 0.667;
 * update() clears the static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;

public class PvpMainButtonAtlas extends SkeletonAsset {

    public static PvpMainButtonAtlas instance;

    public PvpMainButtonAtlas() {
        super(MatchThreeGame.findAtlasData("meta_atlas"), "pvp_main_screen_btn.json", 2f / 3f);
    }


    @Override
    public void update() {
        instance = null;
    }
}
