/*
 * Sets up variant A of the free coins offer from a fixed config on offers atlas index 1. After its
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
 * Variant A of the free coins offer, granted for a rewarded video. Picked at
 * random when the no coins offer is closed.
 */
public class FreeCoinsOfferA extends OfferPopup {

    public FreeCoinsOfferA() {
        super(
                new OfferConfig(
                        "package.free.coins.offer.a", "free_coins_a",
                        "tr_free_a", "btn_close_free_a", "bl_close_free_a", "tr_close_free_a",
                        "btn_buy_free_a", "bl_btn_free_a", "tr_btn_free_a", null, null,
                        null, null, false, null,
                        2, new String[]{"free_coins_a"}),
                OffersAtlas.getOrCreate(1)
        );
    }

    @Override
    public OfferPopup createFresh() {
        return new FreeCoinsOfferA();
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
