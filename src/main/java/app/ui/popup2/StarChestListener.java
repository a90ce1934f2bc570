package app.ui.popup2;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;

/**
 * Star chest popup, shown from the star chest widget while the chest is still closed: like the
 * jewel chest popup, a closed chest and how many stars are still missing.
 */
public class StarChestListener extends ChestPopup {
    public StarChestListener() {
        super(MatchGame.getDisplayText("star_chest_popup_title"), "chestClosed",
                MatchGame.format("star_chest_popup_desc", GameFlowConfig.starChestStarsThr - TaskScheduler.boosterCount));
    }
}
