/*
 * Boost item for SHUFFLE_ID, with the boost_shuffle_cont image and the package.shuffle offer.
 */
package app.ui.pvp.panel.boost;

import app.game.booster.BoosterUtil;

public class ShuffleBoost extends BoostItem {
    public ShuffleBoost() {
        super("boost_shuffle_cont", "SHUFFLE_ID", BoosterUtil.getPackageOffer("package.shuffle"));
    }
}
