/*
 * Loads the area-completed skeleton from rare_assets_atlas at scale 1. It also keeps fixed panel,
 * bar and frame sizes as static floats, and update() clears the shared static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;

public class AreaCompletedAtlas extends SkeletonAsset {

    public static AreaCompletedAtlas instance;

    /**
     * Each size is multiplied by 1, so the values stay as written; for example, panelWidth is
     * 333.5 and barHeight is 34.
     */
    public static float panelWidth = 333.5f * 1,
                         panelHeight = 210 * 1,
                         barHeight = 34 * 1,
                         barWidth = 208 * 1,
                         frameHeight = 30 * 1;

    public AreaCompletedAtlas() {
        super(MatchThreeGame.findAtlasData("rare_assets_atlas"), "jr_area_completed.json", 1);
    }

    @Override
    public void update() {
        instance = null;
    }
}
