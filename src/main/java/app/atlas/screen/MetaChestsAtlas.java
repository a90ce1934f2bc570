/*
 * Loads the chests_prizes skeleton from meta_atlas at full scale; update() clears the shared
 * static instance slot.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;

public class MetaChestsAtlas extends SkeletonAsset {

    public static MetaChestsAtlas instance;

    public MetaChestsAtlas() {
        super(MatchThreeGame.findAtlasData("meta_atlas"), "chests_prizes.json", 1);
    }

    @Override
    public void update() {
        instance = null;
    }
}
