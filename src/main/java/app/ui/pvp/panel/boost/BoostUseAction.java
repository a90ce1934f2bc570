/*
 * Runs once a boost purchase completes. It credits the first offer entry's item and amount,
 * charges coins equal to the offer's version, closes the popup, refreshes the cached bottom panel,
 * and later opens the guide for the boost.
 */
package app.ui.pvp.panel.boost;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chest.save.ItemWallet;
import app.game.booster.BoosterUtil;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;
import app.shop.popup.ItemPopup;

public final class BoostUseAction implements Runnable {
    public final BoostItem boost;
    public final PurchaseRecord boostData;
    public final ItemPopup boostActor;
    public final String boostId;

    @Override
    public final void run() {
        BoostItem boost = this.boost;
        PurchaseRecord modifiedMap = this.boostData;
        ItemPopup boostActor = this.boostActor;
        String boostId = this.boostId;

        ItemWallet.addItemAmount(modifiedMap.entries.getFirst().first, modifiedMap.entries.getFirst().second.intValue());
        ItemWallet.addCoins(-modifiedMap.version);

        PopupManager.getInstance().dismissPopup(boostActor);
        // The reset updates the counts on the bottom panel, which now include the credited items.
        BoosterUtil.targetCache.getBottomPanel().reset();
        // The guide opens 0.65 seconds later, through the item's action queue, which advances only
        // while the item acts.
        boost.addAction(Actions.delay(0.65F, Actions.run(new BoostMessageRunnable(boostId))));
    }

    public BoostUseAction(BoostItem boost, PurchaseRecord boostData, ItemPopup boostActor, String boostId) {
        this.boost = boost;
        this.boostData = boostData;
        this.boostActor = boostActor;
        this.boostId = boostId;
    }
}
