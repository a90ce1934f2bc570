/*
 * Switches the session to the pvp mode by setting its flag, disposing skeleton assets, clearing
 * booster targets, reloading the shop and rebuilding the main screen. It sets the "maps_pvp" level
 * prefix before loading the cumulative level, so that level is read from the new path. It holds no
 * state, so one INSTANCE serves every caller.
 */
package app.ui.chest2;

import app.actors.SkeletonAsset;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.events.AdManager;
import app.game.booster.BoosterUtil;
import app.game.play.level.LevelState;
import app.offers.ShopCatalog;

public final class PvpModeStarter implements Runnable {
    public static final PvpModeStarter INSTANCE = new PvpModeStarter();

    @Override
    public final void run() {
        MatchGame.getSession().setFlag("flag.secret.pvp.mode.activated", true);
        SkeletonAsset.disposeAll();
        BoosterUtil.clearTargetState();
        ShopCatalog.load(true);
        AdManager.instance = null;
        MainScreen.clear();
        MainScreen.showSelf();
        MatchGame.getSession().setLevelsPrefixPath("maps_pvp");
        LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), true);
    }
}
