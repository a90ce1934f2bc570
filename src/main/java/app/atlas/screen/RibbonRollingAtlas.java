/*
 * Loads the ribbon_rolling skeleton from rare_assets_atlas at scale 0.66; update() clears the
 * static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;

public class RibbonRollingAtlas extends SkeletonAsset {

    public static RibbonRollingAtlas instance;

    /**
     * 673 multiplied by the 0.66 skeleton scale gives about 444.18.
     */
    public static float ribbonWidth = 673 * 0.66f;

    public RibbonRollingAtlas() {
        super(MatchThreeGame.findAtlasData("rare_assets_atlas"), "ribbon_rolling.json", 0.66f);
    }


    @Override
    public void update() {
        instance = null;
    }
}
