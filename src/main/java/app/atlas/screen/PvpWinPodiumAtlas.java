/*
 * Loads the PvP win podium skeleton from popups_pvp_atlas, fetched through MatchGame, at scale
 * 0.6; update() clears the static instance.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.chest.save.MatchGame;

public class PvpWinPodiumAtlas  extends SkeletonAsset {

    public static PvpWinPodiumAtlas instance;


    public PvpWinPodiumAtlas() {
        super(MatchGame.loadTextureRegion("popups_pvp_atlas"), "pvp_win_podium.json", 0.6f);
    }


    @Override
    public void update() {
        instance = null;
    }
}
