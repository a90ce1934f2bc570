/*
 * Slot that builds the item for one of four boost ids. It shows either that item or a closed
 * widget, based on the wallet unlock state and whether PvP is active. setItemVisible detaches or
 * reattaches the item's badge and label.
 */
package app.ui.pvp.panel.boost;

import app.chest.save.ItemWallet;
import app.game.booster.BoosterUtil;

public class BoostSlot extends BoostBase {
    public String boostId;
    public BoostItem boost;
    public BoostClosedWidget closedWidget;

    public BoostSlot(String boostId) {
        setTransform(false);
        this.boostId = boostId;

        // The four ids HAMMER_ID, ARROW_ID, ROCKET_ID and SHUFFLE_ID map to their item subclasses.
        BoostItem boost = null;
        switch (boostId) {
            case "HAMMER_ID":
                boost = new HammerBoost();
                break;
            case "ARROW_ID":
                boost = new ArrowBoost();
                break;
            case "ROCKET_ID":
                boost = new RocketBoost();
                break;
            case "SHUFFLE_ID":
                boost = new ShuffleBoost();
                break;
        }
        this.boost = boost;
        closedWidget = new BoostClosedWidget();

        setSize(this.boost.getWidth(), this.boost.getHeight());

        reset();
    }

    @Override
    public void reset() {
        // Both children are removed first, so after each reset the slot holds exactly one of them.
        boost.remove();
        closedWidget.remove();
        // The item shows only when it is unlocked and PvP is not active, and its count is
        // refreshed first.
        if(ItemWallet.isItemUnlocked(boostId)  && !BoosterUtil.isPvpActive()){
            this.boost.reset();
            addActor(this.boost);
        }else{
            addActor(closedWidget);
        }
    }

    @Override
    public void setItemVisible(boolean visible) {
        BoostItem boost = this.boost;
        if (!visible) {
            boost.countBadge.remove();
            boost.countLabel.remove();
            return;
        }
        boost.addActor(boost.countBadge);
        boost.addActor(boost.countLabel);
    }
}
