/*
 * Gathers the game's offer and ad providers into lists sorted by priority, and sizes slot and
 * offer-button arrays from those lists. Everything is fixed when the single instance is built. The
 * constructor picks one provider set when PvP is active and another otherwise. fillViews turns the
 * available providers of a given list into buttons inside one shared array. getInstance creates
 * the instance lazily under a class lock.
 */
package app.events;

import app.chest.save.MatchGame;
import app.chest.save.PiggyBankOffer;
import app.offers.SubscriptionManager;
import app.offers.handlers.LevelClearOfferHandler;
import app.offers.handlers.StarterOfferHandler;
import app.offers.handlers.WeekendOfferHandler;
import app.race.RaceHandler;
import app.game.booster.BoosterUtil;
import app.game.meta.BaseTask;
import lucky.spin.LuckySpinManager;
import app.race.event.BeginnersOfferEventManager;
import app.race.event.DiscountCouponEventManager;
import app.race.event.LimitedOfferEventManager;
import app.race.event.MemoryOfferEventManager;
import app.race.event.RandomCoinsOffersEventManager;
import app.race.event.RandomRealMoneyOffersEventManager;
import app.race.event.StarterPackOfferEventManager;
import app.ui.chest.AreaRewardManager;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Provider lists are built from the PvP state and player flags at first use. Later changes to
 * either do not rebuild them; switching to PvP drops the instance, so the next use builds anew.
 */
public class AdManager {
    public static AdManager instance;
    /**
     * Sorts in ascending order, so a lower priority value comes first; for example, a provider
     * returning 1100 sorts before one returning 3000.
     */
    public Comparator<PriorityProvider> priorityComparator = new Comparator<PriorityProvider>() {
        @Override
        public int compare(PriorityProvider priorityProvider, PriorityProvider priorityProvider2) {
            return priorityProvider.getPriority() - priorityProvider2.getPriority();
        }
    };
    public ArrayList<AdProvider> backgroundProviders = new ArrayList<>();
    /**
     * Has twice as many entries as there are primary and background providers together; nothing in
     * this class fills it.
     */
    public BaseTask[] slots;
    public ArrayList<AdProvider> primaryProviders = new ArrayList<>();
    public ArrayList<EnabledProvider> callbacks = new ArrayList<>();
    public ArrayList<AdProvider> secondaryProviders = new ArrayList<>();
    public ArrayList<AdProvider> fallbackProviders = new ArrayList<>();
    public DailyEventsManager registry = new DailyEventsManager();
    public int randomLimit;
    /**
     * Shared output of fillViews, sized to hold every fallback and secondary provider at once.
     */
    public OfferButton[] views;

    public AdManager() {
        // This check runs in both modes, so AreaRewardManager joins the background list whenever
        // the flag is set.
        if (MatchGame.getSession().hasFlag("flag.animated.background")) {
            this.backgroundProviders.add(AreaRewardManager.getInstance());
        }
        // In PvP, three managers are created here through their public instance fields when still
        // null, so later code reading those fields finds them set.
        if (BoosterUtil.isPvpActive()) {
            if (RandomRealMoneyOffersEventManager.instance == null) {
                RandomRealMoneyOffersEventManager.instance = new RandomRealMoneyOffersEventManager();
            }
            this.primaryProviders.add(RandomRealMoneyOffersEventManager.instance);
            if (RandomCoinsOffersEventManager.instance == null) {
                RandomCoinsOffersEventManager.instance = new RandomCoinsOffersEventManager();
            }
            this.primaryProviders.add(RandomCoinsOffersEventManager.instance);
            this.primaryProviders.add(BeginnersOfferEventManager.getInstance());
            this.primaryProviders.add(StarterPackOfferEventManager.getInstance());
            this.primaryProviders.add(LimitedOfferEventManager.getInstance());
            this.primaryProviders.add(LuckySpinManager.getInstance());
            this.primaryProviders.add(DiscountCouponEventManager.getInstance());
            if (MemoryOfferEventManager.instance == null) {
                MemoryOfferEventManager.instance = new MemoryOfferEventManager();
            }
            this.primaryProviders.add(MemoryOfferEventManager.instance);
            // One provider object can sit in several lists; StarterPackOfferEventManager, for
            // example, is both primary and secondary.
            this.fallbackProviders.add(BeginnersOfferEventManager.getInstance());
            this.secondaryProviders.add(StarterPackOfferEventManager.getInstance());
            this.secondaryProviders.add(DiscountCouponEventManager.getInstance());
        } else {
            this.primaryProviders.add(SubscriptionManager.getInstance());
            this.primaryProviders.add(DailyAdsWatchProvider.getInstance());
            this.primaryProviders.add(SocialConnectOffer.getInstance());
            this.primaryProviders.add(AdsRemovePopupProvider.getInstance());
            this.primaryProviders.add(StarterOfferHandler.getInstance());
            this.primaryProviders.add(LevelClearOfferHandler.getInstance());
            this.primaryProviders.add(WeekendOfferHandler.getInstance());
            this.backgroundProviders.add(PiggyBankOffer.getInstance());
            if (MatchGame.getSession().hasFlag("flag.animated.background")) {
                this.backgroundProviders.add(MissionQueueHandler.getInstance());
            }
            this.backgroundProviders.add(RaceHandler.getInstance());
            this.secondaryProviders.add(StarterOfferHandler.getInstance());
            this.secondaryProviders.add(LevelClearOfferHandler.getInstance());
            this.secondaryProviders.add(WeekendOfferHandler.getInstance());
            this.fallbackProviders.add(DailyAdsWatchProvider.getInstance());
            this.fallbackProviders.add(PiggyBankOffer.getInstance());
            this.fallbackProviders.add(RaceHandler.getInstance());
        }
        // Only list sizes matter here. Without PvP and with the flag set: 7 primary plus 4
        // background gives 22 slots, and 3 fallback plus 3 secondary gives 6 views.
        this.slots = new BaseTask[((this.primaryProviders.size() + this.backgroundProviders.size()) * 2)];
        this.views = new OfferButton[(this.fallbackProviders.size() + this.secondaryProviders.size())];
        // Sorting happens after sizing, so the array lengths do not depend on order.
        Collections.sort(this.backgroundProviders, this.priorityComparator);
        Collections.sort(this.primaryProviders, this.priorityComparator);
        Collections.sort(this.callbacks, this.priorityComparator);
        Collections.sort(this.fallbackProviders, this.priorityComparator);
        Collections.sort(this.secondaryProviders, this.priorityComparator);
        pickRandomLimit();
    }

    public static synchronized AdManager getInstance() {
        AdManager manager;
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager();
            }
            manager = instance;
        }
        return manager;
    }

    /**
     * Clears the shared array, then packs the buttons of available providers from the front in
     * list order, leaving the remaining entries null. Because the array is reused, each call
     * overwrites what an earlier call returned.
     */
    public final OfferButton[] fillViews(ArrayList<AdProvider> list, SoundPlayerActor stage) {
        OfferButton[] offerViewArr = this.views;
        int n = 0;
        for (int i = 0; i < offerViewArr.length; i++) {
            offerViewArr[i] = null;
        }
        for (AdProvider eventsManager : list) {
            if (eventsManager.isAvailable()) {
                int j = n+1;
                this.views[n] = eventsManager.createAdView(stage);
                n = j;
            }
        }
        return this.views;
    }

    /**
     * In PvP the limit is 0; otherwise MathUtils.random picks an integer from 2 to 5 inclusive.
     */
    public final void pickRandomLimit() {
        if (BoosterUtil.isPvpActive()) {
            this.randomLimit = 0;
        } else {
            this.randomLimit = com.badlogic.gdx.math.MathUtils.random(2, 5);
        }
    }

    /**
     * A provider sortable by priority that also reports whether it is enabled.
     */
    public interface EnabledProvider extends PriorityProvider {
        boolean isEnabled();
    }

    public interface PriorityProvider {
        int getPriority();
    }
}
