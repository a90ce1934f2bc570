/*
 * Loads the PvP versus-screen skeleton from loading_atlas at scale 0.66; update() clears the
 * shared static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;

public class VsScreenAtlas extends SkeletonAsset {
    public static VsScreenAtlas instance;

    public VsScreenAtlas() {
        super(MatchThreeGame.findAtlasData("loading_atlas"), "pvp_vs_screen.json", 0.66f);
    }

    @Override
    public void update() {
        instance = null;
    }
}
