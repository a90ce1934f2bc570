/*
 * Runs the starter pack offer for players at cumulative level 5 or higher who have no bought flag
 * stored. createAdView provides a home-screen button, and the popup reports back through
 * onDismissed, which counts dismissals in preferences. shouldShow stops offering the popup once
 * that count reaches two.
 */
package app.race.event;

import com.badlogic.gdx.Preferences;

import app.chest.save.MatchGame;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.popup.offer.StarterPackOffer;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;

public class StarterPackOfferEventManager
        extends AdProvider
        implements DismissablePopup.DismissListener
{
    public static StarterPackOfferEventManager instance;

    public static StarterPackOfferEventManager getInstance(){
        if(instance == null){
            instance = new StarterPackOfferEventManager();
        }
        return instance;
    }

    public StarterPackOfferEventManager()
    {
    }

    private static final String NUM_SHOWES_KEY = "StarterPackOfferEventManager_NUM_SHOWES";
    private static final String IS_BOUGHT_KEY = "StarterPackOfferEventManager_IS_BOUGHT";

    @Override
    public boolean isAvailable() {
        return MatchGame.getSession().getCumulativeLevel() >= 5 && !MatchGame.getPrefs().getBoolean(IS_BOUGHT_KEY, false);
    }

    @Override
    public BaseTask createSlot(boolean interstitial, int level) {
        return null;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor parent) {
        return new StarterPackOfferButton(parent);
    }

    @Override
    public DismissablePopup createDelegate() {
        DismissablePopup delegate = new StarterPackOffer();
        // Registering this manager as the hide listener is what makes onDismissed run and the
        // dismissal count grow; without it shouldShow would keep passing.
        delegate.onHide = this;
        return delegate;
    }

    @Override
    public boolean canPreload(boolean interstitial, int level) {
        return false;
    }

    @Override
    public boolean shouldShow(boolean interstitial, int level) {
        // These are the same checks as isAvailable plus a cap: counts 0 and 1 pass, so after two
        // dismissals the popup is no longer offered.
        return MatchGame.getSession().getCumulativeLevel() >= 5 && !MatchGame.getPrefs().getBoolean(IS_BOUGHT_KEY, false) && MatchGame.getPrefs().getInteger(NUM_SHOWES_KEY, 0)
                < 2;
    }

    @Override
    public void resetState() {
        // Clearing both keys returns the player to an unbought state with no dismissals, so the
        // button and the popup can both come back.
        MatchGame.getPrefs().remove(NUM_SHOWES_KEY);
        MatchGame.getPrefs().remove(IS_BOUGHT_KEY);
        MatchGame.getPrefs().flush();
    }

    @Override
    public boolean isEligibleAt(boolean interstitial, int level) {
        return true;
    }

    @Override
    public int getPriority() {
        return 91;
    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public void onDismissed() {
        Preferences prefs = MatchGame.getPrefs();
        // A missing key reads as 0, so the first dismissal stores 1 and the second stores 2.
        int num = prefs.getInteger(NUM_SHOWES_KEY, 0);
        num++;
        prefs.putInteger(NUM_SHOWES_KEY, num);
        prefs.flush();
    }
}
