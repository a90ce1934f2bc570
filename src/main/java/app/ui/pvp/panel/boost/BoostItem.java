/*
 * Boost entry that ties an item id to its wallet count and attaches a BoostClickHandler to itself
 * through StringUtils.onClick. Subclasses fix the image, the id and the offer.
 */
package app.ui.pvp.panel.boost;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.ItemWallet;
import app.offers.PurchaseRecord;
import app.profile.util.StringUtils;

public class BoostItem extends BoostCountWidget {
    public String itemId;

    public BoostItem(String regionName, String itemId, PurchaseRecord modifiedMap) {
        super(regionName);
        this.itemId = itemId;
        setCount(ItemWallet.getItemAmount(itemId));
        StringUtils.onClick(this, new BoostClickHandler(this, itemId, modifiedMap));
    }

    @Override
    public Actor hit(float x, float y, boolean checkTouchable) {
        BoostItem boost = null;
        if (checkTouchable && !isTouchable()) {
            return null;
        }
        if (!isVisible()) {
            return null;
        }
        if (x >= 0.0f && x < getWidth() && y >= 0.0f && y < getHeight()) {
            return this;
        }
        return boost;
    }

    @Override
    public void reset() {
        // This reloads the count from the wallet; BoostSlot calls it before adding the item back.
        setCount(ItemWallet.getItemAmount(itemId));
    }
}
