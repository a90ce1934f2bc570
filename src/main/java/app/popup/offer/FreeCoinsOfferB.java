/*
 * Sets up variant B of the free coins offer from a fixed config on offers atlas index 1. After its
 * reward is applied, it increments the gift counter and, when the main screen is current, resets
 * that screen's bottom panel.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;
import app.bonus.chest.MainScreen;
import app.events.CoinsGiftManager;
import app.game.MatchThreeGame;
import app.ui.chest2.PanelLayout;

/**
 * Variant B of the free coins offer, granted for a rewarded video. Picked at
 * random when the no coins offer is closed.
 */
public class FreeCoinsOfferB extends OfferPopup {

    public FreeCoinsOfferB() {
        super(
                new OfferConfig(
                        "package.free.coins.offer.b", "free_coins_b",
                        "tr_free_b", "btn_close_free_b", "bl_close_free_b", "tr_close_free_b",
                        "btn_buy_free_b", "bl_btn_free_b", "tr_btn_free_b", null, null,
                        null, null, false, null,
                        2, new String[]{"free_coins_b"}),
                OffersAtlas.getOrCreate(1)
        );
    }

    @Override
    public OfferPopup createFresh() {
        return new FreeCoinsOfferB();
    }

    @Override
    public void onRewardsApplied() {
        CoinsGiftManager.incrementGiftCounter();
        // The reset is skipped while any other screen is current, so the main screen's bottom bar
        // is only touched while it is shown.
        if (MatchThreeGame.instance.getScreen() == MainScreen.instance) {
            float bottomPanelHeight = PanelLayout.getBottomPanelHeight();
            MainScreen.instance.bottomBar.children.get("BOTTOM_PANEL").reset();
        }
    }
}
