/*
 * Runs a piggy bank offer as a lazily created singleton whose coin balance, package number and
 * offer end time are stored in session Preferences. createSlot adds a step of coins, capped at the
 * package's high threshold. The low and high thresholds then pick the offer button icon and decide
 * whether the popup may show. The dismissed flag holds the popup back until a grant crosses a
 * threshold. onSessionStart restarts the bank at package 1 with a new seven-day window once the
 * stored window has run out. lastGrantedCoins is shared by createSlot and the threshold checks.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import app.bonus.chest.MainScreen;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.game.meta.PiggyOfferPopup;
import app.game2.FutureTimer;
import app.profile.util.StringUtils;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.ui.chest2.OfferButton;
import app.ui.chest2.PiggyOfferEvent;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.PiggyBankPopup;

public class PiggyBankOffer extends AdProvider implements DismissablePopup.DismissListener {
    public static PiggyBankOffer instance;

    /**
     * Set by the popup's hide callback through onDismissed and cleared by createSlot when a
     * threshold is newly crossed; shouldShow is false while it is set.
     */
    public boolean dismissed = false;
    /**
     * Coins added by the latest createSlot. The threshold checks subtract it, so they measure the
     * balance before that grant; for example, 450 stored coins minus 50 gives 400, which reaches
     * the low mark of 200 for package 0.
     */
    public int lastGrantedCoins;

    // Coin thresholds per piggy package: {low, high}
    public static final int[][] levelRanges = {
            {200, 400},
            {500, 1000},
            {1000, 1500},
            {1500, 2000},
    };

    /**
     * Indexed by index - 1 in createSlot, so the slot index must be 1 to 3; index 2 grants 25
     * coins.
     */
    public static final int[] coinSteps = {10, 25, 50};

    /**
     * Indexed by package number; package 0 has no shop item, so getPiggyIcon returns null for it.
     */
    public static final String[] packageIds = { null, "piggy.bank.small", "piggy.bank.medium", "piggy.bank.large" };

    public static PiggyBankOffer getInstance() {
        if (instance == null) {
            instance = new PiggyBankOffer();
        }
        return instance;
    }

    @Override
    public void onDismissed() {
        dismissed = true;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor player) {
        // No button is offered while the level is too low or the packages are used up.
        if (!isOfferActive()) {
            return null;
        }

        String icon;
        // The full icon wins over the coins icon, which wins over the empty one.
        if (isHighThresholdReached()) {
            icon = "01_btn_piggy_full_idle";
        } else if (isLowThresholdReached()) {
            icon = "01_btn_piggy_coins_idle";
        } else {
            icon = "01_btn_piggy_empty_idle";
        }

        PiggyOfferEvent button = new PiggyOfferEvent(icon, player);
        StringUtils.onClick(button, GameEventRunnable.INSTANCE);
        return button;
    }

    @Override
    public int getPriority() {
        return 1060;
    }

    @Override
    public BaseTask createSlot(boolean force, int index) {
        int currentCoins = getCoins();
        int currentPackage = getPackageSeq();
        // Example for package 1 with range {500, 1000}: 980 coins and index 2 give a reward of 25,
        // which would reach 1005, so only 20 are granted and 1000 is stored. At the cap, nothing
        // is written and 0 is granted.
        int maxCoins = levelRanges[currentPackage][1];

        // Captured before the write so that a crossing can be detected. Both these checks and the
        // later ones still subtract the previous grant, because lastGrantedCoins is updated only
        // at the end.
        boolean wasLowReached = isLowThresholdReached();
        boolean wasHighReached = isHighThresholdReached();
        int coinsToGrant = 0;

        if (currentCoins < maxCoins) {
            int reward = coinSteps[index - 1];
            if (currentCoins + reward <= maxCoins) {
                coinsToGrant = reward;
            } else {
                coinsToGrant = maxCoins - currentCoins;
            }
            Preferences ctx = MatchGame.getSession().getPreferences();
            ctx.putInteger("PIGGY_COINS_ID", currentCoins + coinsToGrant);
            ctx.flush();
        }

        // Crossing either threshold clears dismissed, so the popup can show again.
        if (!wasLowReached && isLowThresholdReached()) {
            dismissed = false;
        }
        if (!wasHighReached && isHighThresholdReached()) {
            dismissed = false;
        }

        lastGrantedCoins = coinsToGrant;
        return new PiggyOfferPopup(index);
    }

    @Override
    public DismissablePopup createDelegate() {
        DismissablePopup popup = new PiggyBankPopup();
        // Hiding the popup reports back through onDismissed.
        popup.onHide = this;
        return popup;
    }

    @Override
    public boolean isEligibleAt(boolean force, int index) {
        return shouldShow(force, index);
    }

    @Override
    public boolean isAvailable() {
        return isOfferActive();
    }

    @Override
    public boolean canPreload(boolean force, int index) {
        // Preloading only happens while the bank is below its high mark and force is set.
        return isOfferActive() && !isHighThresholdReached() && force;
    }

    @Override
    public boolean shouldShow(boolean force, int index) {
        // Needs force, no pending dismissal and at least the low threshold reached.
        return isOfferActive() && force && isOfferActive()
                && !dismissed
                && (isLowThresholdReached() || isHighThresholdReached());
    }

    @Override
    public void resetState() { }

    @Override
    public void onSessionStart() {
        // Package 0 is never expired or reset here.
        int pkg = getPackageSeq();
        if (pkg <= 0) {
            return;
        }
        // Once the offer window has run out, restart at the first package with an empty bank
        FutureTimer expiry = getOfferExpiry();
        // A null expiry, which getOfferExpiry also returns once the offset turns negative, counts
        // as expired.
        boolean expired = expiry == null || expiry.isDue(MatchGame.instance.getFrameTimer(500L));
        if (expired && getPackageSeq() > 0) {
            Preferences ctx1 = MatchGame.getSession().getPreferences();
            ctx1.putInteger("PIGGY_COINS_ID", 0);
            ctx1.flush();

            Preferences ctx2 = MatchGame.getSession().getPreferences();
            ctx2.putInteger("PIGGY_CURRENT_PIGGY_PACKAGE_SEQ_ID", 1);
            ctx2.flush();

            // 604800000 ms is 1000 × 60 × 60 × 24 × 7, which is seven days from the current frame
            // time.
            FutureTimer newExpiry = new FutureTimer(
                    MatchGame.instance.getFrameTimer(500L), 604800000L);
            Preferences ctx3 = MatchGame.getSession().getPreferences();
            String expiryStr = newExpiry.toString();
            ctx3.putString("PIGGY_OFFER_ENDS_THRESHOLD_ID", expiryStr);
            ctx3.flush();
        }
    }

    public int getCoins() {
        Preferences ctx = MatchGame.getSession().getPreferences();
        return ctx.getInteger("PIGGY_COINS_ID", 0);
    }

    public final int getPackageSeq() {
        Preferences ctx = MatchGame.getSession().getPreferences();
        return ctx.getInteger("PIGGY_CURRENT_PIGGY_PACKAGE_SEQ_ID", 0);
    }

    public ShopItem getPiggyIcon() {
        if (!isOfferActive()) {
            return null;
        }
        // isOfferActive has already kept the package number below levelRanges.length, so the index
        // is in range.
        String id = packageIds[getPackageSeq()];
        return id != null ? ShopCatalog.findItem(id) : null;
    }

    public FutureTimer getOfferExpiry() {
        Preferences ctx = MatchGame.getSession().getPreferences();
        String raw = ctx.getString("PIGGY_OFFER_ENDS_THRESHOLD_ID", null);
        // A parsed timer is advanced to the current frame time, and the updated string is put back
        // without a flush. When the offset goes negative, null is returned and nothing is written.
        FutureTimer timer = FutureTimer.parse(raw);
        if (timer != null) {
            timer.advance(MatchGame.instance.getFrameTimer(500L));
            if (timer.offsetMillis < 0L) {
                return null;
            }
            Preferences ctx2 = MatchGame.getSession().getPreferences();
            String updated = timer.toString();
            ctx2.putString("PIGGY_OFFER_ENDS_THRESHOLD_ID", updated);
        }
        return timer;
    }

    public boolean isLowThresholdReached() {
        int delta = getCoins() - lastGrantedCoins;
        int pkg = getPackageSeq();
        return delta >= levelRanges[pkg][0];
    }

    public boolean isFirstPackage() {
        return getPackageSeq() == 0;
    }

    public boolean isOfferActive() {
        // Both the cumulative level gate and a package number inside levelRanges are required.
        return MatchGame.getSession().getCumulativeLevel() >= GameFlowConfig.piggyBankMinShow
                && getPackageSeq() < levelRanges.length;
    }

    public boolean isHighThresholdReached() {
        int delta = getCoins() - lastGrantedCoins;
        int pkg = getPackageSeq();
        return delta >= levelRanges[pkg][1];
    }

    public void refreshOfferButton() {
        MainScreen stage = MainScreen.instance;
        // The button is looked up by name in the header's lower banner; if it is absent, nothing
        // is done.
        PiggyOfferEvent btn = (PiggyOfferEvent) stage.headerPanel.lowerBanner.children.get("piggy_offer_event");
        if (btn != null) {
            String icon;
            if (isHighThresholdReached()) {
                icon = "01_btn_piggy_full_idle";
            } else if (isLowThresholdReached()) {
                icon = "01_btn_piggy_coins_idle";
            } else {
                icon = "01_btn_piggy_empty_idle";
            }
            // Uses the same icon choice as createAdView.
            btn.refreshText(icon);
        }
    }
}
