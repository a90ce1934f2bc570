/*
 * Chooses its skeleton when it is constructed. With PvP active it loads pvp_icons from
 * popups_pvp_atlas; otherwise it loads ui_event_buttons from meta_atlas. Both are drawn at scale
 * 0.55.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;

public class PvpOrMetaButtonsAtlas extends SkeletonAsset{

    public PvpOrMetaButtonsAtlas() {
        super(MatchThreeGame.findAtlasData(
                BoosterUtil.isPvpActive() ?
                        "popups_pvp_atlas" :
                        "meta_atlas"),
                BoosterUtil.isPvpActive() ?
                        "pvp_icons.json" :
                        "ui_event_buttons.json",
                0.55f);
    }

    /**
     * Nothing is cleared here, since this class keeps no static instance.
     */
    @Override
    public void update() {}

}
