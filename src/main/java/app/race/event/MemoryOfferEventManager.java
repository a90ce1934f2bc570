/*
 * Offers the no-coins popup whenever the wallet holds fewer than 250 coins. It keeps no state of
 * its own, so resetState and onSessionStart do nothing and there is no cooldown.
 */
package app.race.event;

import app.chest.save.ItemWallet;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.popup.offer.NoCoinsOffer;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;

public class MemoryOfferEventManager
        extends AdProvider
{
    public static MemoryOfferEventManager instance;

    public MemoryOfferEventManager()
    {
    }


    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public BaseTask createSlot(boolean interstitial, int level) {
        return null;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor parent) {
        return null;
    }

    @Override
    public DismissablePopup createDelegate() {
        return new NoCoinsOffer();
    }

    @Override
    public boolean canPreload(boolean interstitial, int level) {
        return false;
    }

    @Override
    public boolean shouldShow(boolean interstitial, int level) {
        // A balance of 249 shows the offer and 250 does not; there is no level gate here.
        return ItemWallet.getCoins() < 250;
    }

    @Override
    public void resetState() {

    }

    @Override
    public boolean isEligibleAt(boolean interstitial, int level) {
        return true;
    }

    @Override
    public int getPriority() { return 96; }

    @Override
    public void onSessionStart() {

    }


}
