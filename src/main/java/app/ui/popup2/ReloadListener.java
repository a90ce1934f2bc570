/*
 * On a successful purchase, resets the level cooldown, puts a WoodenPopup for the package offer of
 * the current move key in place of the current popup, and then resets the bottom panel held in
 * BoosterUtil.targetCache. Other callbacks keep PurchaseCallbackAdapter's behavior.
 */
package app.ui.popup2;

import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.game.booster.BoosterUtil;
import app.game.meta.LevelCooldown;
import app.item.config.PackageConfig;
import app.popup.booster.PopupManager;
import app.ui.pvp.layout.BottomLayoutPanel;

public class ReloadListener extends PurchaseCallbackAdapter {

    public ReloadListener(PopupTarget target) {
    }

    @Override
    public void onSuccess(PurchaseResult result, String details) {
        LevelCooldown.getInstance().reset();
        String move_key = PackageConfig.currentMoveKey();
        WoodenPopup popup2 = new WoodenPopup(BoosterUtil.getPackageOffer(move_key));
        PopupManager.getInstance().replaceCurrent(popup2);
        // The cast requires the cache to hold a BottomLayoutPanel. A null here throws on reset.
        BottomLayoutPanel popup_panel = (BottomLayoutPanel) BoosterUtil.targetCache;
        popup_panel.reset();
    }
}
