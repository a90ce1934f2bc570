/*
 * Tracks a VIP subscription as an ad provider: whether it is active, a token, a claim timer and an
 * offer timer, all restored from or written to the game preferences. While the subscription is
 * inactive, shouldShow requests the become-VIP popup from the configured level onward. It does so
 * either when no dismissal has been saved or when the next-day timer saved at the last dismissal
 * is due. While it is active, it requests the claim popup whenever the claim check passes.
 * activate and clear set and wipe the persisted state, and the other provider hooks return null or
 * false.
 */
package app.offers;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.events.AdProvider;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import popup.vip.BecomeVipPopup;
import popup.vip.ClaimVipPopup;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import com.badlogic.gdx.Preferences;

public class SubscriptionManager extends AdProvider implements DismissablePopup.DismissListener {
    public static String PRODUCT_IDS[] = {"ROCKET_ID", "ARROW_ID", "HAMMER_ID", "SHUFFLE_ID"};

    private static final String SubscriptionManager_IS_ACTIVE_PREF_KEY = "SubscriptionManager_IS_ACTIVE_PREF_KEY";
    private static final String SubscriptionManager_TOKEN_PREF_KEY = "SubscriptionManager_TOKEN_PREF_KEY";
    private static final String SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY = "SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY";
    private static final String SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY = "SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY";

    public static SubscriptionManager instance;
    public String token;
    public FutureTimer claimTimer;
    public FutureTimer offerTimer;
    public boolean active;

    /**
     * Token and claimTimer stay null when their keys are absent, and active defaults to false.
     * offerTimer is not read here; shouldShow loads it lazily.
     */
    public SubscriptionManager() {

        if (MatchGame.getPrefs().contains(SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY)) {
            String savedTimer = MatchGame.getPrefs().getString(SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY, "");
            claimTimer = FutureTimer.parse(savedTimer);
        }

        if (MatchGame.getPrefs().contains(SubscriptionManager_TOKEN_PREF_KEY)) {
            token = MatchGame.getPrefs().getString(SubscriptionManager_TOKEN_PREF_KEY, "");
        }

        active = MatchGame.getPrefs().getBoolean(SubscriptionManager_IS_ACTIVE_PREF_KEY, false);
    }

    /**
     * Lazy singleton with no locking. The first call builds the manager and reads the preferences.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor owner) {
        return null;
    }

    @Override
    public DismissablePopup createDelegate() {
        // Only the become-VIP popup gets this manager as its dismiss listener. So only that
        // popup's dismissal schedules the next offer; the claim popup reports nothing back.
        if (active) {
            return new ClaimVipPopup();
        } else {
            DismissablePopup delegate = new BecomeVipPopup();
            delegate.onHide = this;
            return delegate;
        }

    }

    @Override
    public BaseTask createSlot(boolean autoTrigger, int idx) {
        return null;
    }

    @Override
    public boolean isEligibleAt(boolean isAnyFreeHud, int numAdsBlocksShown) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean shouldShow(boolean isAnyFreeHud, int numAdsBlocksShown) {
        boolean isTimerDueForOffer = false;
        if (!active) {

            // The offer is considered only once the cumulative level reaches the configured
            // minimum.
            if (!active && MatchGame.getSession().getCumulativeLevel() >= GameFlowConfig.minSubsLevelOffer) {

                // The saved timer is parsed once and then cached in offerTimer. If no dismissal
                // was ever saved, the method returns true at once.
                if (offerTimer == null) {
                    String savedTimer = MatchGame.getPrefs().getString(SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY, null);
                    if (savedTimer == null) {
                        // the offer was never dismissed yet
                        return true;
                    }
                    offerTimer = FutureTimer.parse(savedTimer);
                }



                // The due check compares the timer against the time signature returned by the
                // game.
                TimeSignature time = MatchGame.instance.getFrameTimer(500L);

                isTimerDueForOffer = offerTimer.isDue(time);
            }
        }

        boolean isClaimDue = false;
        if (active) {
            isClaimDue = isClaimValid();
        }
        // Each branch is guarded by active, so an inactive player can only match on the offer
        // timer and an active one only on the claim check.
        return isTimerDueForOffer || isClaimDue;
    }

    @Override
    public boolean canPreload(boolean isAnyFreeHud, int idx) {
        return false;
    }

    @Override
    public void resetState() {

    }

    @Override
    public void onSessionStart() {

    }

    /**
     * The claim time and token keys are removed, while the active flag is written as false rather
     * than removed, and a single flush follows. offerTimer and its key are left alone, so an
     * earlier dismissal still delays the next offer.
     */
    public void clear() {
        active = false;
        token = null;
        claimTimer = null;

        if (MatchGame.getPrefs().contains(SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY)) {
            Preferences store = MatchGame.getPrefs();
            store.remove(SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY);
        }

        if (MatchGame.getPrefs().contains(SubscriptionManager_TOKEN_PREF_KEY)) {
            Preferences store = MatchGame.getPrefs();
            store.remove(SubscriptionManager_TOKEN_PREF_KEY);
        }

        Preferences store = MatchGame.getPrefs();
        store.putBoolean(SubscriptionManager_IS_ACTIVE_PREF_KEY, false);
        store.flush();
    }

    /**
     * Returns 1 when there is no claim timer and 0 when the claim check fails. Otherwise it
     * returns a day count derived from the timer, capped at 7.
     */
    public int getRemainingDays() {
        if (claimTimer == null) {
            return 1;
        }
        if (!isClaimValid()) {
            return 0;
        }

        TimeSignature time = MatchGame.instance.getFrameTimer(500L);

        // diff is the timer's remaining time with its sign flipped.
        long diff = -1 * claimTimer.remainingMillis(time);
        //convert to days
        long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
        // Whole days are rounded up by any positive remainder. For example, 90,000,000 ms is 1 day
        // (86,400,000) plus 3,600,000 ms, which gives 2 days. A diff above 7 days returns 7.
        int days = (int) (diff / MILLIS_PER_DAY + (diff % MILLIS_PER_DAY > 0 ? 1 : 0));
        return days > 7 ? 7 : days;
    }

    /**
     * Never valid while inactive. When active, it is valid if no claim time was ever saved, or if
     * the saved claim timer is due; the parsed timer is cached in claimTimer.
     */
    public boolean isClaimValid() {

        if (!active) {
            return false;
        }

        if (claimTimer == null) {
            String savedTimer = MatchGame.getPrefs().getString(SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY, null);
            if (savedTimer == null) {
                return true;
            }
            claimTimer = FutureTimer.parse(savedTimer);
        }

        TimeSignature time = MatchGame.instance.getFrameTimer(500L);
        return claimTimer.isDue(time);

    }

    /**
     * The active flag is persisted and flushed, but the token is only held in memory by this
     * method. Ads-free is switched on for the session if it is not already on.
     */
    public void activate(String token) {
        this.active = true;
        this.token = token;

        Preferences store = MatchGame.getPrefs();
        store.putBoolean(SubscriptionManager_IS_ACTIVE_PREF_KEY, true);
        store.flush();

        if (!MatchGame.getSession().isAdsFree()) {
            MatchGame.getSession().setAdsFree(true);
        }

    }

    /**
     * Only an inactive player's dismissal counts. The next-day timer is kept in memory and saved
     * as a string, which shouldShow parses back after a restart. A null timer leaves the previous
     * schedule in place.
     */
    @Override
    public void onDismissed() {
        if (!active) {
            FutureTimer timer = FutureTimer.createNextDayTimer();
            if (timer != null) {
                offerTimer = timer;

                Preferences store = MatchGame.getPrefs();
                store.putString(SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY, offerTimer.toString());
                store.flush();
            }
        }
    }

    /**
     * Ordering value among providers: starter 1085, this one 1080, level clear 1075, weekend 1070.
     */
    @Override
    public int getPriority() {
        return 1080;
    }
}
