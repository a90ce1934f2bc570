/*
 * Boost item for HAMMER_ID, with the boost_hammer_cont image and the package.hammer offer.
 */
package app.ui.pvp.panel.boost;

import app.game.booster.BoosterUtil;

public class HammerBoost extends BoostItem {
    public HammerBoost() {
        super("boost_hammer_cont", "HAMMER_ID", BoosterUtil.getPackageOffer("package.hammer"));
    }
}
