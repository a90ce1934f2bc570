/*
 * Click handler for a boost item. It first closes any visible tutorial layer, and a click while
 * the boost guide is open only hides the guide. It acts only when the tutorial screen is active
 * and the board is stable. If the wallet holds the item, the guide opens for it. Otherwise a
 * purchase popup appears and a BoostUseAction is left pending to credit the item.
 */
package app.ui.pvp.panel.boost;

import app.bonus.chest.TutorialScreen;
import app.board.GameBoard;
import app.boost.guide.BoostGuide;
import app.chest.save.ItemWallet;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;
import app.shop.popup.ItemPopup;
import app.shop.popup.PendingAction;

public final class BoostClickHandler implements Runnable {
    public final BoostItem boost;
    public final String boostId;
    public final PurchaseRecord boostData;

    @Override
    public final void run() {
        BoostItem boostItem = this.boost;
        String boost = this.boostId;
        PurchaseRecord modelEntry = this.boostData;
        TutorialScreen screen = TutorialScreen.current;

        // The tutorial layer is cleared even when the click goes no further.
        if (screen.getTutorialLayer().isLayerVisible()) {
            screen.getTutorialLayer().clear();
            screen.getTutorialLayer().fadeOut();
        }
        if(BoostGuide.isActive()){
            BoostGuide.hideGuide();
            return;
        }
        if (!(screen.isActive() && GameBoard.getInstance().isStable())) {
            return;
        }
        if(ItemWallet.getItemAmount(boost)>0){
            BoostGuide.showGuide(boost, false);
        }else{
            // Not enough items: offer a purchase and use the boost once it is bought
            ItemPopup actor = new ItemPopup(modelEntry);
            PopupManager.getInstance().showPopup(actor);

            // This is the same version value that BoostUseAction later takes from the coins.
            PendingAction.setCount(modelEntry.version);

            PendingAction.setPending(new BoostUseAction(boostItem, modelEntry, actor, boost));
        }
    }

    public BoostClickHandler(BoostItem boost, String boostId, PurchaseRecord boostData) {
        this.boost = boost;
        this.boostId = boostId;
        this.boostData = boostData;
    }
}
