/*
 * Keeps the store catalog as static state: an array of product ids, one subscription id, a fixed
 * table of prices in cents, and a list of ShopItem entries that is built on first use. findItem
 * calls refresh, and refresh calls load(false). load builds the list only when it is still null,
 * unless forced. It fetches the Preferences store from MatchGame once, then fills the list from
 * buildPvpShop when BoosterUtil reports PvP as active, or from buildShop otherwise. Each builder
 * sets coins, booster counts, layout and badge fields, and reads the display price and currency
 * from Preferences. So the list holds one mode's catalog at a time.
 */
package app.offers;

import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import com.badlogic.gdx.Preferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class ShopCatalog {
    /**
     * Assigned by load from MatchGame.getPrefs() only while it is still null, so a value set
     * beforehand is kept across every later load. Both builders read prices, currencies and the
     * beginner.sale.purchased flag from it, so calling a builder while it is null throws a
     * NullPointerException.
     */
    public static Preferences remoteConfig;
    /**
     * Null until the first load. After that, the same LinkedList instance is cleared and refilled
     * on forced reloads, so a reference taken from this field keeps seeing the current catalog
     * rather than a stale copy.
     */
    public static LinkedList<ShopItem> items;
    /**
     * Ids of both modes in one array: the regular bundle tiers, coin tiers, offers and piggy
     * banks, followed by the PvP tiers and offers. remove.ads and lucky.spin.offer carry no pvp
     * prefix, and remove.ads is built into both catalogs.
     */
    public static final String[] productIds = new String[]{"bundle.beginner", "bundle.jewels", "bundle.super", "bundle.mega", "bundle.giant", "bundle.champion", "coins.beginner", "coins.jewels", "coins.super", "coins.mega", "coins.giant", "coins.champion", "special.offer.beginner", "remove.ads", "level.clear.offer", "starter.offer", "dont.give.up.offer", "weekend.offer", "piggy.bank.small", "piggy.bank.medium", "piggy.bank.large", "pvp.bundle.beginner", "pvp.bundle.jewels", "pvp.bundle.super", "pvp.bundle.mega", "pvp.bundle.giant", "pvp.bundle.champion", "pvp.coins.beginner", "pvp.coins.jewels", "pvp.coins.super", "pvp.coins.mega", "pvp.coins.giant", "pvp.coins.champion", "lucky.spin.offer", "pvp.beginners.offer", "pvp.starter.pack.offer", "pvp.limited.coins.offer", "pvp.no.coins.offer", "pvp.movie.buster.offer", "pvp.zen.sale.offer", "pvp.special.chest.offer", "pvp.one.plus.one.offer"};
    /**
     * The subscription id is kept out of productIds. buildShop creates its entry, and prices holds
     * 199 for it.
     */
    public static final String[] subscriptionIds = new String[]{"daily.gift.subs"};
    // Price of each product in cents
    public static final Map<String, Integer> prices = Collections.unmodifiableMap(new HashMap<String, Integer>() {
        {
            // Anonymous HashMap whose initializer block fills it, then wrapped unmodifiable, so
            // any later put throws UnsupportedOperationException. The local Integers let several
            // ids share one boxed value. Changing price199, for example, moves bundle.beginner,
            // coins.beginner, starter.offer, lucky.spin.offer, pvp.bundle.beginner and the other
            // 199 ids together.
            Integer price199 = 199;
            // Cents map to the display fallbacks the builders use, e.g. 199 here against the
            // "1.99" default read for bundle.beginner. The builders set ShopItem.price from
            // Preferences, not from this map.
            put("bundle.beginner", price199);
            put("bundle.jewels", 699);
            put("bundle.super", 1299);
            put("bundle.mega", 2499);
            Integer price4999 = 4999;
            put("bundle.giant", price4999);
            Integer price9999 = 9999;
            put("bundle.champion", price9999);
            put("coins.beginner", price199);
            Integer price499 = 499;
            put("coins.jewels", price499);
            Integer price999 = 999;
            put("coins.super", price999);
            Integer price1999 = 1999;
            put("coins.mega", price1999);
            // The inline 3999 and 7999 are used once each, and they line up with the "39.99" and
            // "79.99" fallbacks buildShop gives coins.giant and coins.champion.
            put("coins.giant", 3999);
            put("coins.champion", 7999);
            put("special.offer.beginner", price199);
            Integer price99 = 99;
            put("remove.ads", price99);
            put("level.clear.offer", price999);
            put("starter.offer", price199);
            put("dont.give.up.offer", price199);
            put("weekend.offer", price999);
            put("piggy.bank.small", 299);
            put("piggy.bank.medium", price499);
            put("piggy.bank.large", 899);
            // The subscription is priced here even though it is absent from productIds. Every id
            // in productIds and subscriptionIds has an entry in this map.
            put("daily.gift.subs", price199);
            put("lucky.spin.offer", price199);
            put("pvp.beginners.offer", price199);
            put("pvp.starter.pack.offer", price99);
            put("pvp.limited.coins.offer", price99);
            put("pvp.no.coins.offer", price499);
            put("pvp.zen.sale.offer", price99);
            put("pvp.special.chest.offer", price199);
            // Only id priced at 399, matching the "3.99" fallback for the one-plus-one offer.
            put("pvp.one.plus.one.offer", 399);
            put("pvp.movie.buster.offer", price99);
            put("pvp.bundle.beginner", price199);
            put("pvp.bundle.jewels", price499);
            put("pvp.bundle.super", price999);
            // The PvP tiers reuse the shared values, so pvp.bundle.mega and pvp.coins.mega both
            // hold the same 1999 object as coins.mega.
            put("pvp.bundle.mega", price1999);
            put("pvp.bundle.giant", price4999);
            put("pvp.bundle.champion", price9999);
            put("pvp.coins.beginner", price199);
            put("pvp.coins.jewels", price499);
            put("pvp.coins.super", price999);
            put("pvp.coins.mega", price1999);
            put("pvp.coins.giant", price4999);
            put("pvp.coins.champion", price9999);
        }
    });

    /**
     * Makes sure the catalog exists, then walks items in insertion order and returns the first
     * entry whose productId equals the argument. It returns null for an unknown id and for a null
     * argument, since String.equals(null) is false. It also returns null for an id of the other
     * mode, e.g. "bundle.beginner" while the PvP catalog is built. Each built catalog holds a
     * product id once, so the first match is the only one.
     */
    public static ShopItem findItem(String productId) {
        refresh();
        for (ShopItem item : items) {
            if (item.productId.equals(productId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Non-forcing entry point. Once a catalog exists it leaves it untouched, so a later change of
     * PvP mode is not picked up here. load(true) rebuilds for the mode current at that moment.
     */
    public static synchronized void refresh() {
        load(false);
    }

    // Rebuilds the catalog when it was never built or when forced
    public static synchronized void load(boolean force) {
        if (items == null || force) {
            // Clearing in place rather than allocating keeps any reference to the list valid.
            // Without the clear, a forced reload would append a second full catalog behind the
            // first, and each product id would appear twice.
            LinkedList<ShopItem> linkedList2 = items;
            if (linkedList2 == null) {
                items = new LinkedList<>();
            } else {
                linkedList2.clear();
            }
            // Must happen before either builder runs, because both read Preferences for every
            // entry. It is fetched once and reused on forced loads.
            if (remoteConfig == null) {
                remoteConfig = MatchGame.getPrefs();
            }
            // The mode is sampled only at build time. PvP active selects the pvp tiers and offers,
            // otherwise the regular catalog; exactly one builder runs per load.
            if (BoosterUtil.isPvpActive()) {
                buildPvpShop();
            } else {
                buildShop();
            }
        }
    }

    /**
     * Creates the PvP catalog and appends 22 entries to items: six bundle tiers with coins and
     * equal counts of seven boosters, six plain coin tiers, remove.ads, and nine featured offers.
     * It relies on load having set items and remoteConfig and emptied the list. Called on its own,
     * it appends after whatever the list already holds.
     */
    public static void buildPvpShop() {
        // Each entry gets a fresh ShopItem and its own TreeMaps for items and durations, so no two
        // entries share a map. A TreeMap iterates keys in sorted order (ARROW_ID, DYNAMITE_ID,
        // HAMMER_ID, HYPER_ID, LIGHTENING_ID, ROCKET_ID, SHUFFLE_ID), whatever the put order
        // below.
        ShopItem pvpBeginner = new ShopItem(null);
        pvpBeginner.layout = "shop_item_cont";
        pvpBeginner.items = new TreeMap<>();
        pvpBeginner.durations = new TreeMap<>();
        // Coin amounts are not unique. 3000 is shared with the starter pack and special chest
        // offers, and 10000 is shared by the jewel bundle, the beginners offer and the
        // one-plus-one offer.
        pvpBeginner.coins = 3000;
        pvpBeginner.productId = "pvp.bundle.beginner";
        pvpBeginner.enabled = true;
        // This second layout assignment replaces "shop_item_cont", so the six bundle tiers end
        // with their own layout names while coin tiers and offers keep the container name.
        pvpBeginner.layout = "pvp_shop_beginner_bundle";
        pvpBeginner.titleKey = "shop_bundle_beginner_title";
        pvpBeginner.bundle = true;
        // Per-booster counts across the tiers run 1, 1, 3, 6, 12, 25 from beginner to champion.
        // With seven boosters, the beginner bundle carries 7 items in all and the champion 175.
        pvpBeginner.items.put("ARROW_ID", 1);
        pvpBeginner.items.put("DYNAMITE_ID", 1);
        pvpBeginner.items.put("HAMMER_ID", 1);
        pvpBeginner.items.put("HYPER_ID", 1);
        pvpBeginner.items.put("LIGHTENING_ID", 1);
        pvpBeginner.items.put("SHUFFLE_ID", 1);
        pvpBeginner.items.put("ROCKET_ID", 1);
        // Only the beginner, super and champion tiers set badge fields, all at 0.92 and 0.8 with
        // badgeKeyAlt equal to badgeKey. Jewel, mega and giant leave them unassigned.
        pvpBeginner.badgeKey = "shop_sale";
        pvpBeginner.badgeX = 0.92f;
        pvpBeginner.badgeY = 0.8f;
        pvpBeginner.badgeKeyAlt = "shop_sale";
        // The display price is read under the product id itself. libGDX Preferences returns the
        // given default when the key is absent, so before any price is stored this shows "1.99".
        pvpBeginner.price = remoteConfig.getString("pvp.bundle.beginner", "1.99");
        // Currency uses the product id plus "_currency", so a stored price and its currency are
        // two separate keys. A missing currency falls back to "usd" even when a price is present.
        pvpBeginner.currency = remoteConfig.getString("pvp.bundle.beginner_currency", "usd");
        ShopItem pvpJewel = new ShopItem(null);
        pvpJewel.layout = "shop_item_cont";
        pvpJewel.items = new TreeMap<>();
        pvpJewel.durations = new TreeMap<>();
        pvpJewel.coins = 10000;
        pvpJewel.productId = "pvp.bundle.jewels";
        pvpJewel.enabled = true;
        pvpJewel.layout = "pvp_shop_jewel_bundle";
        pvpJewel.titleKey = "shop_bundle_jewels_title";
        pvpJewel.bundle = true;
        pvpJewel.items.put("ARROW_ID", 1);
        pvpJewel.items.put("DYNAMITE_ID", 1);
        pvpJewel.items.put("HAMMER_ID", 1);
        pvpJewel.items.put("HYPER_ID", 1);
        pvpJewel.items.put("LIGHTENING_ID", 1);
        pvpJewel.items.put("SHUFFLE_ID", 1);
        pvpJewel.items.put("ROCKET_ID", 1);
        // The PvP jewel tier falls back to "4.99", below the regular jewel bundle's "6.99"; prices
        // likewise holds 499 against 699.
        pvpJewel.price = remoteConfig.getString("pvp.bundle.jewels", "4.99");
        pvpJewel.currency = remoteConfig.getString("pvp.bundle.jewels_currency", "usd");
        ShopItem pvpSuper = new ShopItem(null);
        pvpSuper.layout = "shop_item_cont";
        pvpSuper.items = new TreeMap<>();
        pvpSuper.durations = new TreeMap<>();
        // Bundle coins per tier run 3000, 10000, 21000, 47000, 145000 and 390000.
        pvpSuper.coins = 21000;
        pvpSuper.productId = "pvp.bundle.super";
        pvpSuper.enabled = true;
        pvpSuper.layout = "pvp_super_bundle";
        pvpSuper.titleKey = "shop_bundle_super_title";
        pvpSuper.bundle = true;
        pvpSuper.items.put("ARROW_ID", 3);
        pvpSuper.items.put("DYNAMITE_ID", 3);
        pvpSuper.items.put("HAMMER_ID", 3);
        pvpSuper.items.put("HYPER_ID", 3);
        pvpSuper.items.put("LIGHTENING_ID", 3);
        pvpSuper.items.put("SHUFFLE_ID", 3);
        pvpSuper.items.put("ROCKET_ID", 3);
        pvpSuper.badgeKey = "shop_most_popular";
        pvpSuper.badgeX = 0.92f;
        pvpSuper.badgeY = 0.8f;
        pvpSuper.badgeKeyAlt = "shop_most_popular";
        // The super tier is the one marked "shop_most_popular", at the "9.99" fallback.
        pvpSuper.price = remoteConfig.getString("pvp.bundle.super", "9.99");
        pvpSuper.currency = remoteConfig.getString("pvp.bundle.super_currency", "usd");
        ShopItem pvpMega = new ShopItem(null);
        pvpMega.layout = "shop_item_cont";
        pvpMega.items = new TreeMap<>();
        pvpMega.durations = new TreeMap<>();
        pvpMega.coins = 47000;
        pvpMega.productId = "pvp.bundle.mega";
        pvpMega.enabled = true;
        pvpMega.layout = "pvp_shop_mega_bundle";
        pvpMega.titleKey = "shop_bundle_mega_title";
        pvpMega.bundle = true;
        pvpMega.items.put("ARROW_ID", 6);
        pvpMega.items.put("DYNAMITE_ID", 6);
        pvpMega.items.put("HAMMER_ID", 6);
        pvpMega.items.put("HYPER_ID", 6);
        pvpMega.items.put("LIGHTENING_ID", 6);
        pvpMega.items.put("SHUFFLE_ID", 6);
        pvpMega.items.put("ROCKET_ID", 6);
        pvpMega.price = remoteConfig.getString("pvp.bundle.mega", "19.99");
        pvpMega.currency = remoteConfig.getString("pvp.bundle.mega_currency", "usd");
        ShopItem pvpGiant = new ShopItem(null);
        pvpGiant.layout = "shop_item_cont";
        pvpGiant.items = new TreeMap<>();
        pvpGiant.durations = new TreeMap<>();
        // 145000 coins plus twelve of each booster, 84 boosters in all.
        pvpGiant.coins = 145000;
        pvpGiant.productId = "pvp.bundle.giant";
        pvpGiant.enabled = true;
        pvpGiant.layout = "pvp_shop_giant_bundle";
        pvpGiant.titleKey = "shop_bundle_giant_title";
        pvpGiant.bundle = true;
        pvpGiant.items.put("ARROW_ID", 12);
        pvpGiant.items.put("DYNAMITE_ID", 12);
        pvpGiant.items.put("HAMMER_ID", 12);
        pvpGiant.items.put("HYPER_ID", 12);
        pvpGiant.items.put("LIGHTENING_ID", 12);
        pvpGiant.items.put("SHUFFLE_ID", 12);
        pvpGiant.items.put("ROCKET_ID", 12);
        pvpGiant.price = remoteConfig.getString("pvp.bundle.giant", "49.99");
        pvpGiant.currency = remoteConfig.getString("pvp.bundle.giant_currency", "usd");
        ShopItem pvpChampion = new ShopItem(null);
        pvpChampion.layout = "shop_item_cont";
        pvpChampion.items = new TreeMap<>();
        pvpChampion.durations = new TreeMap<>();
        // The largest PvP bundle: 390000 coins plus 175 boosters, badged "shop_best_value".
        pvpChampion.coins = 390000;
        pvpChampion.productId = "pvp.bundle.champion";
        pvpChampion.enabled = true;
        pvpChampion.layout = "pvp_shop_champion_bundle";
        pvpChampion.titleKey = "shop_bundle_champion_title";
        pvpChampion.bundle = true;
        pvpChampion.items.put("ARROW_ID", 25);
        pvpChampion.items.put("DYNAMITE_ID", 25);
        pvpChampion.items.put("HAMMER_ID", 25);
        pvpChampion.items.put("HYPER_ID", 25);
        pvpChampion.items.put("LIGHTENING_ID", 25);
        pvpChampion.items.put("SHUFFLE_ID", 25);
        pvpChampion.items.put("ROCKET_ID", 25);
        pvpChampion.badgeKey = "shop_best_value";
        pvpChampion.badgeX = 0.92f;
        pvpChampion.badgeY = 0.8f;
        pvpChampion.badgeKeyAlt = "shop_best_value";
        pvpChampion.price = remoteConfig.getString("pvp.bundle.champion", "99.99");
        pvpChampion.currency = remoteConfig.getString("pvp.bundle.champion_currency", "usd");
        // Plain coin tiers carry no boosters and no bundle flag, and give more coins than the
        // same-tier bundle. The gap is 1000, 1000, 2000, 3000, 5000 and 10000 from beginner (4000
        // vs 3000) to champion (400000 vs 390000).
        ShopItem coinsBeginner = new ShopItem(null);
        coinsBeginner.layout = "shop_item_cont";
        coinsBeginner.items = new TreeMap<>();
        coinsBeginner.durations = new TreeMap<>();
        coinsBeginner.coins = 4000;
        coinsBeginner.productId = "pvp.coins.beginner";
        coinsBeginner.enabled = true;
        // The coin tiers share the bundle tiers' fallback prices, 1.99 up to 99.99, tier for tier.
        coinsBeginner.price = remoteConfig.getString("pvp.coins.beginner", "1.99");
        coinsBeginner.currency = remoteConfig.getString("pvp.coins.beginner_currency", "usd");
        ShopItem coinsJewel = new ShopItem(null);
        coinsJewel.layout = "shop_item_cont";
        coinsJewel.items = new TreeMap<>();
        coinsJewel.durations = new TreeMap<>();
        coinsJewel.coins = 11000;
        coinsJewel.productId = "pvp.coins.jewels";
        coinsJewel.enabled = true;
        coinsJewel.price = remoteConfig.getString("pvp.coins.jewels", "4.99");
        coinsJewel.currency = remoteConfig.getString("pvp.coins.jewels_currency", "usd");
        ShopItem coinsSuper = new ShopItem(null);
        coinsSuper.layout = "shop_item_cont";
        coinsSuper.items = new TreeMap<>();
        coinsSuper.durations = new TreeMap<>();
        coinsSuper.coins = 23000;
        coinsSuper.productId = "pvp.coins.super";
        coinsSuper.enabled = true;
        coinsSuper.price = remoteConfig.getString("pvp.coins.super", "9.99");
        coinsSuper.currency = remoteConfig.getString("pvp.coins.super_currency", "usd");
        ShopItem coinsMega = new ShopItem(null);
        coinsMega.layout = "shop_item_cont";
        coinsMega.items = new TreeMap<>();
        coinsMega.durations = new TreeMap<>();
        coinsMega.coins = 50000;
        coinsMega.productId = "pvp.coins.mega";
        coinsMega.enabled = true;
        coinsMega.price = remoteConfig.getString("pvp.coins.mega", "19.99");
        coinsMega.currency = remoteConfig.getString("pvp.coins.mega_currency", "usd");
        ShopItem coinsGiant = new ShopItem(null);
        coinsGiant.layout = "shop_item_cont";
        coinsGiant.items = new TreeMap<>();
        coinsGiant.durations = new TreeMap<>();
        coinsGiant.coins = 150000;
        coinsGiant.productId = "pvp.coins.giant";
        coinsGiant.enabled = true;
        coinsGiant.price = remoteConfig.getString("pvp.coins.giant", "49.99");
        coinsGiant.currency = remoteConfig.getString("pvp.coins.giant_currency", "usd");
        ShopItem coinsChampion = new ShopItem(null);
        coinsChampion.layout = "shop_item_cont";
        coinsChampion.items = new TreeMap<>();
        coinsChampion.durations = new TreeMap<>();
        coinsChampion.coins = 400000;
        coinsChampion.productId = "pvp.coins.champion";
        coinsChampion.enabled = true;
        coinsChampion.price = remoteConfig.getString("pvp.coins.champion", "99.99");
        coinsChampion.currency = remoteConfig.getString("pvp.coins.champion_currency", "usd");
        // No coins are set here, so this item gives 0 coins.
        ShopItem removeAds = new ShopItem(null);
        removeAds.layout = "shop_item_cont";
        removeAds.items = new TreeMap<>();
        removeAds.durations = new TreeMap<>();
        removeAds.productId = "remove.ads";
        removeAds.enabled = true;
        removeAds.featured = true;
        // Identical to the remove.ads entry in buildShop, so findItem("remove.ads") succeeds in
        // either mode.
        removeAds.price = remoteConfig.getString("remove.ads", "0.99");
        removeAds.currency = remoteConfig.getString("remove.ads_currency", "usd");
        // Sold under lucky.spin.offer: one LUCKY_SPIN_ID in items, and coins is not assigned here.
        ShopItem gift = new ShopItem(null);
        gift.layout = "shop_item_cont";
        gift.items = new TreeMap<>();
        gift.durations = new TreeMap<>();
        gift.productId = "lucky.spin.offer";
        gift.enabled = true;
        gift.featured = true;
        gift.items.put("LUCKY_SPIN_ID", 1);
        gift.bundle = true;
        gift.price = remoteConfig.getString("lucky.spin.offer", "1.99");
        gift.currency = remoteConfig.getString("lucky.spin.offer_currency", "usd");
        // Every entry from here to the end is featured. This one is coins only, 10000 for the
        // "1.99" fallback, with no boosters and bundle left unset.
        ShopItem pvpBeginnersOffer = new ShopItem(null);
        pvpBeginnersOffer.layout = "shop_item_cont";
        pvpBeginnersOffer.items = new TreeMap<>();
        pvpBeginnersOffer.durations = new TreeMap<>();
        pvpBeginnersOffer.productId = "pvp.beginners.offer";
        pvpBeginnersOffer.enabled = true;
        pvpBeginnersOffer.featured = true;
        pvpBeginnersOffer.coins = 10000;
        pvpBeginnersOffer.price = remoteConfig.getString("pvp.beginners.offer", "1.99");
        pvpBeginnersOffer.currency = remoteConfig.getString("pvp.beginners.offer_currency", "usd");
        ShopItem pvpStarterPackOffer = new ShopItem(null);
        pvpStarterPackOffer.layout = "shop_item_cont";
        pvpStarterPackOffer.items = new TreeMap<>();
        pvpStarterPackOffer.durations = new TreeMap<>();
        pvpStarterPackOffer.productId = "pvp.starter.pack.offer";
        pvpStarterPackOffer.enabled = true;
        pvpStarterPackOffer.featured = true;
        pvpStarterPackOffer.coins = 3000;
        // One each of four boosters plus 3000 coins at the "0.99" fallback. Sorted, the map holds
        // ARROW_ID, HAMMER_ID, ROCKET_ID, SHUFFLE_ID.
        pvpStarterPackOffer.items.put("HAMMER_ID", 1);
        pvpStarterPackOffer.bundle = true;
        pvpStarterPackOffer.items.put("ROCKET_ID", 1);
        pvpStarterPackOffer.bundle = true;
        pvpStarterPackOffer.items.put("ARROW_ID", 1);
        pvpStarterPackOffer.bundle = true;
        pvpStarterPackOffer.items.put("SHUFFLE_ID", 1);
        pvpStarterPackOffer.bundle = true;
        pvpStarterPackOffer.price = remoteConfig.getString("pvp.starter.pack.offer", "0.99");
        pvpStarterPackOffer.currency = remoteConfig.getString("pvp.starter.pack.offer_currency", "usd");
        ShopItem pvpLimitedCoinsOffer = new ShopItem(null);
        pvpLimitedCoinsOffer.layout = "shop_item_cont";
        pvpLimitedCoinsOffer.items = new TreeMap<>();
        pvpLimitedCoinsOffer.durations = new TreeMap<>();
        pvpLimitedCoinsOffer.productId = "pvp.limited.coins.offer";
        pvpLimitedCoinsOffer.enabled = true;
        pvpLimitedCoinsOffer.featured = true;
        // 20000 coins at the "0.99" fallback, against 4000 coins at "1.99" for pvp.coins.beginner.
        pvpLimitedCoinsOffer.coins = 20000;
        pvpLimitedCoinsOffer.price = remoteConfig.getString("pvp.limited.coins.offer", "0.99");
        pvpLimitedCoinsOffer.currency = remoteConfig.getString("pvp.limited.coins.offer_currency", "usd");
        ShopItem pvpNoCoinsOffer = new ShopItem(null);
        pvpNoCoinsOffer.layout = "shop_item_cont";
        pvpNoCoinsOffer.items = new TreeMap<>();
        pvpNoCoinsOffer.durations = new TreeMap<>();
        pvpNoCoinsOffer.productId = "pvp.no.coins.offer";
        pvpNoCoinsOffer.enabled = true;
        pvpNoCoinsOffer.featured = true;
        // Coins only: 30000 at the "4.99" fallback.
        pvpNoCoinsOffer.coins = 30000;
        pvpNoCoinsOffer.price = remoteConfig.getString("pvp.no.coins.offer", "4.99");
        pvpNoCoinsOffer.currency = remoteConfig.getString("pvp.no.coins.offer_currency", "usd");
        ShopItem pvpZenSaleOffer = new ShopItem(null);
        pvpZenSaleOffer.layout = "shop_item_cont";
        pvpZenSaleOffer.items = new TreeMap<>();
        pvpZenSaleOffer.durations = new TreeMap<>();
        pvpZenSaleOffer.productId = "pvp.zen.sale.offer";
        pvpZenSaleOffer.enabled = true;
        pvpZenSaleOffer.featured = true;
        // 2000 coins plus five HYPER_ID and five HAMMER_ID.
        pvpZenSaleOffer.coins = 2000;
        pvpZenSaleOffer.items.put("HYPER_ID", 5);
        pvpZenSaleOffer.bundle = true;
        pvpZenSaleOffer.items.put("HAMMER_ID", 5);
        pvpZenSaleOffer.bundle = true;
        pvpZenSaleOffer.price = remoteConfig.getString("pvp.zen.sale.offer", "0.99");
        pvpZenSaleOffer.currency = remoteConfig.getString("pvp.zen.sale.offer_currency", "usd");
        ShopItem pvpSpecialChestOffer = new ShopItem(null);
        pvpSpecialChestOffer.layout = "shop_item_cont";
        pvpSpecialChestOffer.items = new TreeMap<>();
        pvpSpecialChestOffer.durations = new TreeMap<>();
        pvpSpecialChestOffer.productId = "pvp.special.chest.offer";
        pvpSpecialChestOffer.enabled = true;
        pvpSpecialChestOffer.featured = true;
        pvpSpecialChestOffer.coins = 3000;
        // Three of each of the seven boosters, the same booster set as the super bundle tier. With
        // 3000 coins, this comes at a "1.99" fallback against "9.99" for that tier.
        pvpSpecialChestOffer.items.put("HYPER_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.items.put("DYNAMITE_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.items.put("LIGHTENING_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.items.put("HAMMER_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.items.put("ARROW_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.items.put("SHUFFLE_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.items.put("ROCKET_ID", 3);
        pvpSpecialChestOffer.bundle = true;
        pvpSpecialChestOffer.price = remoteConfig.getString("pvp.special.chest.offer", "1.99");
        pvpSpecialChestOffer.currency = remoteConfig.getString("pvp.special.chest.offer_currency", "usd");
        ShopItem pvpOnePlusOneOffer = new ShopItem(null);
        pvpOnePlusOneOffer.layout = "shop_item_cont";
        pvpOnePlusOneOffer.items = new TreeMap<>();
        pvpOnePlusOneOffer.durations = new TreeMap<>();
        pvpOnePlusOneOffer.productId = "pvp.one.plus.one.offer";
        pvpOnePlusOneOffer.enabled = true;
        pvpOnePlusOneOffer.featured = true;
        pvpOnePlusOneOffer.coins = 10000;
        // Ten ROCKET_ID and ten GOLD_TICKETS_ID plus 10000 coins. GOLD_TICKETS_ID appears only in
        // this offer and the movie buster offer.
        pvpOnePlusOneOffer.items.put("ROCKET_ID", 10);
        pvpOnePlusOneOffer.bundle = true;
        pvpOnePlusOneOffer.items.put("GOLD_TICKETS_ID", 10);
        pvpOnePlusOneOffer.bundle = true;
        pvpOnePlusOneOffer.price = remoteConfig.getString("pvp.one.plus.one.offer", "3.99");
        pvpOnePlusOneOffer.currency = remoteConfig.getString("pvp.one.plus.one.offer_currency", "usd");
        ShopItem pvpMovieBusterOffer = new ShopItem(null);
        pvpMovieBusterOffer.layout = "shop_item_cont";
        pvpMovieBusterOffer.items = new TreeMap<>();
        pvpMovieBusterOffer.durations = new TreeMap<>();
        pvpMovieBusterOffer.productId = "pvp.movie.buster.offer";
        pvpMovieBusterOffer.enabled = true;
        pvpMovieBusterOffer.featured = true;
        pvpMovieBusterOffer.items.put("GOLD_TICKETS_ID", 3);
        pvpMovieBusterOffer.bundle = true;
        // The one entry in either catalog that fills durations. DYNAMITE_ID maps to 1800000, the
        // same number buildShop gives beginnerBundle.durationMillis. Coins is not assigned here.
        pvpMovieBusterOffer.durations.put("DYNAMITE_ID", 1800000L);
        pvpMovieBusterOffer.price = remoteConfig.getString("pvp.movie.buster.offer", "0.99");
        pvpMovieBusterOffer.currency = remoteConfig.getString("pvp.movie.buster.offer_currency", "usd");
        // Insertion order is the list order that findItem walks. The shop list sorts by coins on its
        // own.
        items.add(removeAds);
        items.add(coinsChampion);
        items.add(coinsGiant);
        items.add(coinsMega);
        items.add(coinsSuper);
        items.add(coinsJewel);
        items.add(coinsBeginner);
        items.add(pvpChampion);
        items.add(pvpGiant);
        items.add(pvpMega);
        items.add(pvpSuper);
        items.add(pvpJewel);
        items.add(pvpBeginner);
        items.add(gift);
        items.add(pvpBeginnersOffer);
        items.add(pvpStarterPackOffer);
        items.add(pvpLimitedCoinsOffer);
        items.add(pvpNoCoinsOffer);
        items.add(pvpZenSaleOffer);
        items.add(pvpSpecialChestOffer);
        items.add(pvpOnePlusOneOffer);
        items.add(pvpMovieBusterOffer);
        // Runs after the adds, which still works because the list holds a reference to
        // pvpBeginner. It can only turn featured on, so with the flag false the beginner bundle
        // keeps the value ShopItem gave it.
        if (remoteConfig.getBoolean("beginner.sale.purchased", false)) {
            pvpBeginner.featured = true;
        }
    }

    /**
     * Creates the regular catalog with the same preconditions as buildPvpShop and appends 22
     * entries: six timed bundle tiers, six coin tiers, five featured offers, remove.ads, the daily
     * gift subscription and three piggy banks. Prices, currencies and the beginner flag come from
     * remoteConfig.
     */
    public static void buildShop() {
        ShopItem beginnerBundle = new ShopItem(null);
        beginnerBundle.layout = "shop_item_cont";
        beginnerBundle.items = new TreeMap<>();
        beginnerBundle.durations = new TreeMap<>();
        // Regular bundles give far fewer coins than the PvP ones: 200 here against 3000 for
        // pvp.bundle.beginner, with the same one-of-each booster set.
        beginnerBundle.coins = 200;
        beginnerBundle.productId = "bundle.beginner";
        beginnerBundle.enabled = true;
        beginnerBundle.layout = "beginner_bundle";
        beginnerBundle.titleKey = "shop_bundle_beginner_title";
        beginnerBundle.bundle = true;
        // Only the regular bundle tiers set durationMillis. Per tier it is 1800000, 3600000,
        // 10800000, 21600000, 43200000 and 86400000, that is 30 minutes and then 1, 3, 6, 12 and
        // 24 hours.
        beginnerBundle.durationMillis = 1800000L;
        beginnerBundle.items.put("ARROW_ID", 1);
        beginnerBundle.items.put("DYNAMITE_ID", 1);
        beginnerBundle.items.put("HAMMER_ID", 1);
        beginnerBundle.items.put("HYPER_ID", 1);
        beginnerBundle.items.put("LIGHTENING_ID", 1);
        beginnerBundle.items.put("SHUFFLE_ID", 1);
        beginnerBundle.items.put("ROCKET_ID", 1);
        beginnerBundle.badgeKey = "shop_sale";
        beginnerBundle.badgeX = 0.92f;
        beginnerBundle.badgeY = 0.8f;
        beginnerBundle.badgeKeyAlt = "shop_sale";
        beginnerBundle.price = remoteConfig.getString("bundle.beginner", "1.99");
        beginnerBundle.currency = remoteConfig.getString("bundle.beginner_currency", "usd");
        ShopItem jewelBundle = new ShopItem(null);
        jewelBundle.layout = "shop_item_cont";
        jewelBundle.items = new TreeMap<>();
        jewelBundle.durations = new TreeMap<>();
        // The jewel bundle gives 500 coins plus seven boosters at the "6.99" fallback. The
        // coins.jewels tier gives the same 500 coins alone at "4.99".
        jewelBundle.coins = 500;
        jewelBundle.productId = "bundle.jewels";
        jewelBundle.enabled = true;
        jewelBundle.layout = "jewel_bundle";
        jewelBundle.titleKey = "shop_bundle_jewels_title";
        jewelBundle.bundle = true;
        jewelBundle.durationMillis = 3600000L;
        jewelBundle.items.put("ARROW_ID", 1);
        jewelBundle.items.put("DYNAMITE_ID", 1);
        jewelBundle.items.put("HAMMER_ID", 1);
        jewelBundle.items.put("HYPER_ID", 1);
        jewelBundle.items.put("LIGHTENING_ID", 1);
        jewelBundle.items.put("SHUFFLE_ID", 1);
        jewelBundle.items.put("ROCKET_ID", 1);
        jewelBundle.price = remoteConfig.getString("bundle.jewels", "6.99");
        jewelBundle.currency = remoteConfig.getString("bundle.jewels_currency", "usd");
        ShopItem superBundle = new ShopItem(null);
        superBundle.layout = "shop_item_cont";
        superBundle.items = new TreeMap<>();
        superBundle.durations = new TreeMap<>();
        // Same 1000 coins as coins.super and weekend.offer, plus three of each booster.
        superBundle.coins = 1000;
        superBundle.productId = "bundle.super";
        superBundle.enabled = true;
        superBundle.layout = "super_bundle";
        superBundle.titleKey = "shop_bundle_super_title";
        superBundle.bundle = true;
        superBundle.durationMillis = 10800000L;
        superBundle.items.put("ARROW_ID", 3);
        superBundle.items.put("DYNAMITE_ID", 3);
        superBundle.items.put("HAMMER_ID", 3);
        superBundle.items.put("HYPER_ID", 3);
        superBundle.items.put("LIGHTENING_ID", 3);
        superBundle.items.put("SHUFFLE_ID", 3);
        superBundle.items.put("ROCKET_ID", 3);
        superBundle.badgeKey = "shop_most_popular";
        superBundle.badgeX = 0.92f;
        superBundle.badgeY = 0.8f;
        superBundle.badgeKeyAlt = "shop_most_popular";
        // The "12.99" fallback corresponds to 1299 in prices.
        superBundle.price = remoteConfig.getString("bundle.super", "12.99");
        superBundle.currency = remoteConfig.getString("bundle.super_currency", "usd");
        ShopItem megaBundle = new ShopItem(null);
        megaBundle.layout = "shop_item_cont";
        megaBundle.items = new TreeMap<>();
        megaBundle.durations = new TreeMap<>();
        // 2000 coins, equal to coins.mega, plus six of each booster for the "24.99" fallback.
        megaBundle.coins = 2000;
        megaBundle.productId = "bundle.mega";
        megaBundle.enabled = true;
        megaBundle.layout = "mega_bundle";
        megaBundle.titleKey = "shop_bundle_mega_title";
        megaBundle.bundle = true;
        megaBundle.durationMillis = 21600000L;
        megaBundle.items.put("ARROW_ID", 6);
        megaBundle.items.put("DYNAMITE_ID", 6);
        megaBundle.items.put("HAMMER_ID", 6);
        megaBundle.items.put("HYPER_ID", 6);
        megaBundle.items.put("LIGHTENING_ID", 6);
        megaBundle.items.put("SHUFFLE_ID", 6);
        megaBundle.items.put("ROCKET_ID", 6);
        megaBundle.price = remoteConfig.getString("bundle.mega", "24.99");
        megaBundle.currency = remoteConfig.getString("bundle.mega_currency", "usd");
        ShopItem giantBundle = new ShopItem(null);
        giantBundle.layout = "shop_item_cont";
        giantBundle.items = new TreeMap<>();
        giantBundle.durations = new TreeMap<>();
        // 4000 coins, equal to coins.giant, which falls back to "39.99" against this tier's
        // "49.99".
        giantBundle.coins = 4000;
        giantBundle.productId = "bundle.giant";
        giantBundle.enabled = true;
        giantBundle.layout = "giant_bundle";
        giantBundle.titleKey = "shop_bundle_giant_title";
        giantBundle.bundle = true;
        giantBundle.durationMillis = 43200000L;
        giantBundle.items.put("ARROW_ID", 12);
        giantBundle.items.put("DYNAMITE_ID", 12);
        giantBundle.items.put("HAMMER_ID", 12);
        giantBundle.items.put("HYPER_ID", 12);
        giantBundle.items.put("LIGHTENING_ID", 12);
        giantBundle.items.put("SHUFFLE_ID", 12);
        giantBundle.items.put("ROCKET_ID", 12);
        giantBundle.price = remoteConfig.getString("bundle.giant", "49.99");
        giantBundle.currency = remoteConfig.getString("bundle.giant_currency", "usd");
        ShopItem championBundle = new ShopItem(null);
        championBundle.layout = "shop_item_cont";
        championBundle.items = new TreeMap<>();
        championBundle.durations = new TreeMap<>();
        // 8000 coins and 25 of each booster, badged "shop_best_value" like the PvP champion tier.
        championBundle.coins = 8000;
        championBundle.productId = "bundle.champion";
        championBundle.enabled = true;
        championBundle.layout = "champion_bundle";
        championBundle.titleKey = "shop_bundle_champion_title";
        championBundle.bundle = true;
        championBundle.durationMillis = 86400000L;
        championBundle.items.put("ARROW_ID", 25);
        championBundle.items.put("DYNAMITE_ID", 25);
        championBundle.items.put("HAMMER_ID", 25);
        championBundle.items.put("HYPER_ID", 25);
        championBundle.items.put("LIGHTENING_ID", 25);
        championBundle.items.put("SHUFFLE_ID", 25);
        championBundle.items.put("ROCKET_ID", 25);
        championBundle.badgeKey = "shop_best_value";
        championBundle.badgeX = 0.92f;
        championBundle.badgeY = 0.8f;
        championBundle.badgeKeyAlt = "shop_best_value";
        championBundle.price = remoteConfig.getString("bundle.champion", "99.99");
        championBundle.currency = remoteConfig.getString("bundle.champion_currency", "usd");
        // The regular coin tiers give their own coin amounts: 150, 500, 1000, 2000, 4000 and
        // 8000. Several of these equal a bundle tier's value.
        ShopItem beginnerCoins = new ShopItem(null);
        beginnerCoins.layout = "shop_item_cont";
        beginnerCoins.items = new TreeMap<>();
        beginnerCoins.durations = new TreeMap<>();
        // 150 coins for "1.99", while the beginner bundle gives 200 coins plus seven boosters at
        // the same fallback price.
        beginnerCoins.coins = 150;
        beginnerCoins.productId = "coins.beginner";
        beginnerCoins.enabled = true;
        beginnerCoins.price = remoteConfig.getString("coins.beginner", "1.99");
        beginnerCoins.currency = remoteConfig.getString("coins.beginner_currency", "usd");
        ShopItem jewelCoins = new ShopItem(null);
        jewelCoins.layout = "shop_item_cont";
        jewelCoins.items = new TreeMap<>();
        jewelCoins.durations = new TreeMap<>();
        jewelCoins.coins = 500;
        jewelCoins.productId = "coins.jewels";
        jewelCoins.enabled = true;
        jewelCoins.price = remoteConfig.getString("coins.jewels", "4.99");
        jewelCoins.currency = remoteConfig.getString("coins.jewels_currency", "usd");
        ShopItem superCoins = new ShopItem(null);
        superCoins.layout = "shop_item_cont";
        superCoins.items = new TreeMap<>();
        superCoins.durations = new TreeMap<>();
        superCoins.coins = 1000;
        superCoins.productId = "coins.super";
        superCoins.enabled = true;
        superCoins.price = remoteConfig.getString("coins.super", "9.99");
        superCoins.currency = remoteConfig.getString("coins.super_currency", "usd");
        ShopItem megaCoins = new ShopItem(null);
        megaCoins.layout = "shop_item_cont";
        megaCoins.items = new TreeMap<>();
        megaCoins.durations = new TreeMap<>();
        megaCoins.coins = 2000;
        megaCoins.productId = "coins.mega";
        megaCoins.enabled = true;
        megaCoins.price = remoteConfig.getString("coins.mega", "19.99");
        megaCoins.currency = remoteConfig.getString("coins.mega_currency", "usd");
        ShopItem giantCoins = new ShopItem(null);
        giantCoins.layout = "shop_item_cont";
        giantCoins.items = new TreeMap<>();
        giantCoins.durations = new TreeMap<>();
        giantCoins.coins = 4000;
        giantCoins.productId = "coins.giant";
        giantCoins.enabled = true;
        // The giant and champion coin tiers fall back to "39.99" and "79.99", below the matching
        // bundles' "49.99" and "99.99".
        giantCoins.price = remoteConfig.getString("coins.giant", "39.99");
        giantCoins.currency = remoteConfig.getString("coins.giant_currency", "usd");
        ShopItem championCoins = new ShopItem(null);
        championCoins.layout = "shop_item_cont";
        championCoins.items = new TreeMap<>();
        championCoins.durations = new TreeMap<>();
        championCoins.coins = 8000;
        championCoins.productId = "coins.champion";
        championCoins.enabled = true;
        championCoins.price = remoteConfig.getString("coins.champion", "79.99");
        championCoins.currency = remoteConfig.getString("coins.champion_currency", "usd");
        ShopItem specialOffer = new ShopItem(null);
        specialOffer.layout = "shop_item_cont";
        specialOffer.items = new TreeMap<>();
        specialOffer.durations = new TreeMap<>();
        // 750 coins plus three DYNAMITE_ID and three LIGHTENING_ID. It sets no badge fields,
        // unlike the four offers after it.
        specialOffer.coins = 750;
        specialOffer.productId = "special.offer.beginner";
        specialOffer.enabled = true;
        specialOffer.featured = true;
        specialOffer.items.put("DYNAMITE_ID", 3);
        specialOffer.bundle = true;
        specialOffer.items.put("LIGHTENING_ID", 3);
        specialOffer.bundle = true;
        specialOffer.price = remoteConfig.getString("special.offer.beginner", "1.99");
        specialOffer.currency = remoteConfig.getString("special.offer.beginner_currency", "usd");
        ShopItem levelClearOffer = new ShopItem(null);
        levelClearOffer.layout = "shop_item_cont";
        levelClearOffer.items = new TreeMap<>();
        levelClearOffer.durations = new TreeMap<>();
        levelClearOffer.coins = 1300;
        levelClearOffer.productId = "level.clear.offer";
        levelClearOffer.enabled = true;
        levelClearOffer.featured = true;
        // The badge keys of these offers are numeric strings and are used as they stand. Both
        // badge position fields are set to 0 and badgeKeyAlt to null, unlike the tier bundles.
        levelClearOffer.badgeKey = "200";
        levelClearOffer.badgeX = 0.0f;
        levelClearOffer.badgeY = 0.0f;
        levelClearOffer.badgeKeyAlt = null;
        // Four each of HAMMER_ID, ROCKET_ID, ARROW_ID and SHUFFLE_ID, 16 boosters, plus 1300
        // coins.
        levelClearOffer.items.put("HAMMER_ID", 4);
        levelClearOffer.bundle = true;
        levelClearOffer.items.put("ROCKET_ID", 4);
        levelClearOffer.bundle = true;
        levelClearOffer.items.put("ARROW_ID", 4);
        levelClearOffer.bundle = true;
        levelClearOffer.items.put("SHUFFLE_ID", 4);
        levelClearOffer.bundle = true;
        levelClearOffer.price = remoteConfig.getString("level.clear.offer", "9.99");
        levelClearOffer.currency = remoteConfig.getString("level.clear.offer_currency", "usd");
        ShopItem starterOffer = new ShopItem(null);
        starterOffer.layout = "shop_item_cont";
        starterOffer.items = new TreeMap<>();
        starterOffer.durations = new TreeMap<>();
        // 250 coins with one each of the four boosters, under badge key "333".
        starterOffer.coins = 250;
        starterOffer.productId = "starter.offer";
        starterOffer.enabled = true;
        starterOffer.featured = true;
        starterOffer.badgeKey = "333";
        starterOffer.badgeX = 0.0f;
        starterOffer.badgeY = 0.0f;
        starterOffer.badgeKeyAlt = null;
        starterOffer.items.put("HAMMER_ID", 1);
        starterOffer.bundle = true;
        starterOffer.items.put("ROCKET_ID", 1);
        starterOffer.bundle = true;
        starterOffer.items.put("ARROW_ID", 1);
        starterOffer.bundle = true;
        starterOffer.items.put("SHUFFLE_ID", 1);
        starterOffer.bundle = true;
        starterOffer.price = remoteConfig.getString("level.clear.offer", "1.99");
        starterOffer.currency = remoteConfig.getString("level.clear.offer_currency", "usd");
        ShopItem dontGiveUpOffer = new ShopItem(null);
        dontGiveUpOffer.layout = "shop_item_cont";
        dontGiveUpOffer.items = new TreeMap<>();
        dontGiveUpOffer.durations = new TreeMap<>();
        // The same four one-each boosters as the starter offer; it differs in coins (200) and
        // badge key "300".
        dontGiveUpOffer.coins = 200;
        dontGiveUpOffer.productId = "dont.give.up.offer";
        dontGiveUpOffer.enabled = true;
        dontGiveUpOffer.featured = true;
        dontGiveUpOffer.badgeKey = "300";
        dontGiveUpOffer.badgeX = 0.0f;
        dontGiveUpOffer.badgeY = 0.0f;
        dontGiveUpOffer.badgeKeyAlt = null;
        dontGiveUpOffer.items.put("HAMMER_ID", 1);
        dontGiveUpOffer.bundle = true;
        dontGiveUpOffer.items.put("ROCKET_ID", 1);
        dontGiveUpOffer.bundle = true;
        dontGiveUpOffer.items.put("ARROW_ID", 1);
        dontGiveUpOffer.bundle = true;
        dontGiveUpOffer.items.put("SHUFFLE_ID", 1);
        dontGiveUpOffer.bundle = true;
        dontGiveUpOffer.price = remoteConfig.getString("level.clear.offer", "1.99");
        dontGiveUpOffer.currency = remoteConfig.getString("level.clear.offer_currency", "usd");
        ShopItem weekendOffer = new ShopItem(null);
        weekendOffer.layout = "shop_item_cont";
        weekendOffer.items = new TreeMap<>();
        weekendOffer.durations = new TreeMap<>();
        // 1000 coins plus the same four one-each boosters, under badge key "133".
        weekendOffer.coins = 1000;
        weekendOffer.productId = "weekend.offer";
        weekendOffer.enabled = true;
        weekendOffer.featured = true;
        weekendOffer.badgeKey = "133";
        weekendOffer.badgeX = 0.0f;
        weekendOffer.badgeY = 0.0f;
        weekendOffer.badgeKeyAlt = null;
        weekendOffer.items.put("HAMMER_ID", 1);
        weekendOffer.bundle = true;
        weekendOffer.items.put("ROCKET_ID", 1);
        weekendOffer.bundle = true;
        weekendOffer.items.put("ARROW_ID", 1);
        weekendOffer.bundle = true;
        weekendOffer.items.put("SHUFFLE_ID", 1);
        weekendOffer.bundle = true;
        weekendOffer.price = remoteConfig.getString("level.clear.offer", "9.99");
        weekendOffer.currency = remoteConfig.getString("level.clear.offer_currency", "usd");
        // Same fields and fallbacks as the PvP remove.ads entry, with coins not assigned.
        ShopItem removeAds = new ShopItem(null);
        removeAds.layout = "shop_item_cont";
        removeAds.items = new TreeMap<>();
        removeAds.durations = new TreeMap<>();
        removeAds.productId = "remove.ads";
        removeAds.enabled = true;
        removeAds.featured = true;
        removeAds.price = remoteConfig.getString("remove.ads", "0.99");
        removeAds.currency = remoteConfig.getString("remove.ads_currency", "usd");
        // Subscription entry. Its own default for daily.gift.subs is "2.99", while prices holds
        // 199 for the same id.
        ShopItem giftSubs = new ShopItem(null);
        giftSubs.layout = "shop_item_cont";
        giftSubs.items = new TreeMap<>();
        giftSubs.durations = new TreeMap<>();
        giftSubs.productId = "daily.gift.subs";
        giftSubs.featured = true;
        giftSubs.price = remoteConfig.getString("daily.gift.subs", "2.99");
        giftSubs.currency = remoteConfig.getString("daily.gift.subs_currency", "usd");
        // The free trial length is kept as a string read from daily.gift.subs_free_trial, with "3"
        // when that key is absent.
        giftSubs.freeTrialDays = remoteConfig.getString("daily.gift.subs_free_trial", "3");
        giftSubs.coins = 250;
        // Five RANDOM_BOOST_ID plus 250 coins. bundle is not set for this entry.
        giftSubs.items.put("RANDOM_BOOST_ID", 5);
        giftSubs.featured = true;
        ShopItem piggySmall = new ShopItem(null);
        piggySmall.layout = "shop_item_cont";
        piggySmall.items = new TreeMap<>();
        piggySmall.durations = new TreeMap<>();
        piggySmall.productId = "piggy.bank.small";
        piggySmall.enabled = true;
        piggySmall.featured = true;
        // All three piggy bank sizes give 0 coins here.
        piggySmall.coins = 0;
        // The three sizes differ only in id and fallback price, "2.99", "4.99" and "8.99",
        // matching 299, 499 and 899 in prices.
        piggySmall.price = remoteConfig.getString("piggy.bank.small", "2.99");
        piggySmall.currency = remoteConfig.getString("piggy.bank.small_currency", "usd");
        piggySmall.featured = true;
        ShopItem piggyMedium = new ShopItem(null);
        piggyMedium.layout = "shop_item_cont";
        piggyMedium.items = new TreeMap<>();
        piggyMedium.durations = new TreeMap<>();
        piggyMedium.productId = "piggy.bank.medium";
        piggyMedium.enabled = true;
        piggyMedium.featured = true;
        piggyMedium.coins = 0;
        piggyMedium.price = remoteConfig.getString("piggy.bank.medium", "4.99");
        piggyMedium.currency = remoteConfig.getString("piggy.bank.medium_currency", "usd");
        piggyMedium.featured = true;
        ShopItem piggyLarge = new ShopItem(null);
        piggyLarge.layout = "shop_item_cont";
        piggyLarge.items = new TreeMap<>();
        piggyLarge.durations = new TreeMap<>();
        piggyLarge.productId = "piggy.bank.large";
        piggyLarge.enabled = true;
        piggyLarge.featured = true;
        piggyLarge.coins = 0;
        piggyLarge.price = remoteConfig.getString("piggy.bank.large", "8.99");
        piggyLarge.currency = remoteConfig.getString("piggy.bank.large_currency", "usd");
        piggyLarge.featured = true;
        // findItem walks this order. The special offer comes first, then the priced offers, coins
        // from champion down, bundles from champion down, the subscription, and the piggy banks
        // last.
        items.add(specialOffer);
        items.add(removeAds);
        items.add(levelClearOffer);
        items.add(starterOffer);
        items.add(dontGiveUpOffer);
        items.add(weekendOffer);
        items.add(championCoins);
        items.add(giantCoins);
        items.add(megaCoins);
        items.add(superCoins);
        items.add(jewelCoins);
        items.add(beginnerCoins);
        items.add(championBundle);
        items.add(giantBundle);
        items.add(megaBundle);
        items.add(superBundle);
        items.add(jewelBundle);
        items.add(beginnerBundle);
        items.add(giftSubs);
        items.add(piggySmall);
        items.add(piggyMedium);
        items.add(piggyLarge);
        // As in buildPvpShop, this only turns featured on for the beginner bundle already in the
        // list. A stored true makes it featured on every rebuild until the key changes.
        if (remoteConfig.getBoolean("beginner.sale.purchased", false)) {
            beginnerBundle.featured = true;
        }
    }
}
