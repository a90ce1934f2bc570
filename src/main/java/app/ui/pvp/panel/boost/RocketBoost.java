/*
 * Boost item for ROCKET_ID, with the boost_rocket_cont image and the package.rocket offer.
 */
package app.ui.pvp.panel.boost;

import app.game.booster.BoosterUtil;

public class RocketBoost extends BoostItem {
    public RocketBoost() {
        super("boost_rocket_cont", "ROCKET_ID", BoosterUtil.getPackageOffer("package.rocket"));
    }
}
