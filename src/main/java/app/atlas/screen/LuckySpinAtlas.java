/*
 * Loads the PvP lucky spin skeleton from lucky_spin_atlas, fetched through MatchGame, at scale
 * 0.66; update() clears the static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.chest.save.MatchGame;

public class LuckySpinAtlas extends SkeletonAsset {

    public static LuckySpinAtlas instance;

    public LuckySpinAtlas() {
        super(MatchGame.loadTextureRegion("lucky_spin_atlas"), "pvp_lucky_spin.json", 0.66f);
    }


    @Override
    public void update() {
        instance = null;
    }
}
