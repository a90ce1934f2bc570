/*
 * Boost item for ARROW_ID, with the boost_arrow_cont image and the package.arrow offer.
 */
package app.ui.pvp.panel.boost;

import app.game.booster.BoosterUtil;

public class ArrowBoost extends BoostItem {
    public ArrowBoost() {
        super("boost_arrow_cont", "ARROW_ID", BoosterUtil.getPackageOffer("package.arrow"));
    }
}
