/*
 * Keeps the player's coins, booster counts and booster unlocks in the game's Preferences under
 * COINS_ID, <item>_AMOUNT and <item>_UNLOCK, flushing after writes. Purchases and rewards come in
 * through processPurchase and applyReward, which route each granted item to coins, items, lives or
 * timers and then refresh the main screen's money display. As a save processor it resets boosters
 * for a given level, exports the stored values into a map and restores them from a snapshot,
 * walking boosterIds each time.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import app.bonus.chest.MainScreen;
import app.bonus.chest.LevelScreen;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game.meta.PersistentTimers;
import app.game.play.session.GameState;
import app.board.PlayScreen;
import app.network2.Bundle2;
import app.network2.Pair;
import app.offers.PurchaseRecord;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.audio.SoundManager;
import app.race.event.DiscountCouponEventManager;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.velnedex.vanEvents.VANSystem;

import java.util.Map;

public class ItemWallet implements ISaveDataProcessor {

    public static ItemWallet instance;

    public static void addCoins(int amount) 
    {
        // Reading through getCoins means a missing balance starts from its default (500 in PvP,
        // otherwise 100) before the amount is added; negative amounts subtract with no floor.
        int currentCoins = ItemWallet.getCoins();
        Preferences prefs = MatchGame.getPrefs();
        prefs.putInteger("COINS_ID", currentCoins + amount);
        prefs.flush();
    }

    public static void addItemAmount(String item, int amount) 
    {
        // COINS_ID is stored without the _AMOUNT suffix, so it goes through addCoins. Any other
        // item is kept as <item>_AMOUNT; for example, HAMMER_ID at 4 plus 2 stores 6 under
        // HAMMER_ID_AMOUNT.
        if (item.equals("COINS_ID")) {
            addCoins(amount);
        } else {
            int str = ItemWallet.getItemAmount(item);
            Preferences tmp1 = MatchGame.getPrefs();
            String key = item + "_AMOUNT";
            tmp1.putInteger(key, str + amount);
            MatchGame.getPrefs().flush();
        }
    }

    public static void applyReward(PurchaseRecord entry) {
        // The entry's version field is taken as the coin cost and deducted before any reward is
        // granted, and the balance may go below zero.
        ItemWallet.addCoins(-entry.version);
        boolean flag = MainScreen.instance != null ? true : false;
        if (flag) {
            MainScreen.instance.updateMoneyItem();
        }
        for (Pair reward : entry.entries) 
        {
            // LIVES_5_ID refills lives fully regardless of its paired amount, and MOVES_5_ID acts
            // on the current board; only other ids use the paired Integer amount.
            if (!((String) reward.first).equals("MOVES_5_ID")) 
            {
                if (((String) reward.first).equals("LIVES_5_ID")) 
                {
                    LivesManager.getInstance().refillLives();
                } 
                else 
                {
                    ItemWallet.addItemAmount((String) reward.first, (Integer) reward.second);
                }
            } 
            else 
            {
                // Grant five extra moves and resume the board
                PlayScreen playScreen = LevelScreen.getInstance().gameWorld;
                // The five moves go to GameState.addProgress, and frameCounter is raised by the
                // same five; phase is reset to 0, and a nonzero pendingSlot is passed back to
                // tryActivate. A board must be live in LevelScreen.
                GameState.addProgress(5);
                GameState.hintShown = false;
                playScreen.phase = 0;
                int pendingState = playScreen.pendingSlot;
                if (pendingState != 0) {
                    playScreen.tryActivate(pendingState);
                }
                GameState.frameCounter += 5;
            }
        }
    }

    public static int getCoins() {
        
        boolean isActive = BoosterUtil.isPvpActive();
        
        // In PvP the first read stores a 500-coin starting balance, so later reads see it; outside
        // PvP a missing balance reads as 100 without being written.
        if (isActive && !MatchGame.getPrefs().contains("COINS_ID")) 
            ItemWallet.setCoins(500);
        
        return MatchGame.getPrefs().getInteger("COINS_ID", 100);
    }
    
    public static int getItemAmount(String item) {
        Preferences tmp = MatchGame.getPrefs();
        String key = item + "_AMOUNT";
        return tmp.getInteger(key, 0);
    }

    public static boolean isItemUnlocked(String item) {
        Preferences tmp = MatchGame.getPrefs();
        String key = item + "_UNLOCK";
        return tmp.getBoolean(key, false);
    }

    public static void processPurchase(ShopItem entry) 
    {
        boolean isDiscounted = entry.featured;
        SoundManager.play(59);
        GameSaveProcessor session = MatchGame.getSession();
        
        // Any completed purchase turns ads off for the session, whatever the product.
        session.setAdsFree(true);
        // Prices are in cents, and the product must have an entry in ShopCatalog.prices; this
        // purchase is added to the stored lifetime total.
        long valueCents = ShopCatalog.prices.get(entry.productId).intValue();
        
        Preferences prefs = session.getPreferences();
        long currentPurchaseLTV = session.getPreferences().getLong("user.purchase.ltv", 0L);
        valueCents += currentPurchaseLTV;
        
        Preferences sharedPrefs = prefs;
        sharedPrefs.putLong("user.purchase.ltv", valueCents);
        sharedPrefs.flush();
        
        // Cents become dollars for the user property; for example, stored 499 plus 999 gives 1498
        // and the string 14.98.
        String ltvDollars = String.valueOf(valueCents / 100.0f);
        AnalyticsHolder.telemetry.setUserProperty("purchase_ltv", String.valueOf(ltvDollars));
        
        ShopCatalog.refresh();
        
        Preferences remoteConfig = ShopCatalog.remoteConfig;
        remoteConfig.putBoolean("first.buy", true);
        remoteConfig.flush();

        int repediv = 1;
        // Coupons apply only to non-featured items. The coupon is consumed here, and the whole
        // grant below runs six times, so a pack of 100 coins and 2 lives gives 600 coins and 12
        // lives.
        if (!entry.featured && DiscountCouponEventManager.getInstance().isCouponActive()) 
        {
            repediv = 6;
            DiscountCouponEventManager.getInstance().consume();
            
            Preferences sharedPrefs2 = MatchGame.getPrefs();
            sharedPrefs2.putBoolean("DiscountCouponEventManager_IS_BOUGHT", true);
            sharedPrefs2.flush();
            
            com.badlogic.gdx.Screen screen = MatchThreeGame.instance.getScreen();
            MainScreen instance = MainScreen.instance;
            if (screen == instance) 
                instance.bottomBar.upperPanel.reset();
        }
        for (int i = 0; i < repediv; i++) 
        {
            ItemWallet.addCoins(entry.coins);
            LivesManager.getInstance().addLives(entry.lives);
            
            for (Map.Entry<String, Integer> itemEntry : entry.items.entrySet()) 
            {
                ItemWallet.addItemAmount(itemEntry.getKey(), itemEntry.getValue());
            }
            
            for (Map.Entry<String, Long> timedEntry : entry.durations.entrySet()) 
            {
                PersistentTimers.activateTimer(timedEntry.getKey(), timedEntry.getValue());
            }
        }
        
        boolean  hasMainGameLive = MainScreen.instance != null ? true : false;
        if (hasMainGameLive) MainScreen.instance.updateMoneyItem();
        
        boolean isBeginner = entry.productId.equals("bundle.beginner");
        BeginnerSaleRunnable runnable = BeginnerSaleRunnable.INSTANCE;
        
        // Only bundle.beginner runs BeginnerSaleRunnable, after all goods are granted.
        if (isBeginner)
            runnable.run();
    }
    
    public static void trackPurchase(ShopItem product, String orderId) 
    {
        // product.price is a decimal string parsed as a double here and as a Float below; a
        // non-numeric price throws NumberFormatException before any event is sent.
        AdjustTracker.tracker.trackPurchase(Double.parseDouble(product.price), product.currency, orderId);

        Bundle2 eventData = Bundle2.obtain2();
        eventData.put("product_id", product.productId);
        eventData.put("price", Float.valueOf(product.price));
        eventData.put("currency", product.currency);
        eventData.put("purchase_validated", Boolean.TRUE);
        eventData.put("purchase_restored", Boolean.FALSE);
        VANSystem.getInstance().trackEvent("iap", eventData);

        Bundle2 params = Bundle2.obtain2();
        params.put("name", product.productId);
        MatchGame.instance.trackEvent2("Purchased_Approved", params);
    }
    
    public static void setCoins(int amount) 
    {
        Preferences prefs = MatchGame.getPrefs();
        prefs.putInteger("COINS_ID", amount);
        prefs.flush();
    }

    public static void setItemAmount(String item, int amount) {
        Preferences tmp1 = MatchGame.getPrefs();
        String key = item + "_AMOUNT";
        Preferences tmp = tmp1;
        tmp.putInteger(key, amount);
        tmp.flush();
    }

    public static void unlockItem(String item) {
        Preferences tmp = MatchGame.getPrefs();
        String key = item + "_UNLOCK";
        Preferences tmp1 = tmp;
        tmp1.putBoolean(key, true);
        tmp1.flush();
    }

    @Override
    public void defaultToLevel(int level) 
    {
        // All boosters are locked first, so the thresholds below decide every unlock afresh;
        // amounts are reset to 3 or 4 at any level.
        for (String item : boosterIds) 
        {
            Preferences prefs = MatchGame.getPrefs();
            String key = item + "_UNLOCK";
            prefs.putBoolean(key, false);
            
            prefs.flush();
        }
        
        setItemAmount("DYNAMITE_ID", 3);
        setItemAmount("LIGHTENING_ID", 3);
        setItemAmount("HYPER_ID", 3);
        setItemAmount("HAMMER_ID", 4);
        setItemAmount("ARROW_ID", 4);
        setItemAmount("ROCKET_ID", 4);
        setItemAmount("SHUFFLE_ID", 4);
        
        // Unlocks accumulate by level; for example, level 12 unlocks DYNAMITE_ID, LIGHTENING_ID,
        // HYPER_ID and HAMMER_ID, but not ARROW_ID, ROCKET_ID or SHUFFLE_ID.
        if (level >= 7) {
            ItemWallet.unlockItem("DYNAMITE_ID");
            ItemWallet.unlockItem("LIGHTENING_ID");
            ItemWallet.unlockItem("HYPER_ID");
        }
        
        if (level >= 10) {
            ItemWallet.unlockItem("HAMMER_ID");
        }
        
        if (level >= 13) {
            ItemWallet.unlockItem("ARROW_ID");
        }
        
        if (level >= 17) {
            ItemWallet.unlockItem("ROCKET_ID");
        }
        
        if (level >= 20) {
            ItemWallet.unlockItem("SHUFFLE_ID");
        }
        
        // Coins are reset only for level 0; at any other level the stored balance is kept.
        if (level == 0) {
            ItemWallet.setCoins(100);
        }
    }

    @Override
    public void readSave(Map<String, SaveDataValue> result) {
        // getCoins may store the PvP starting balance as a side effect of this export.
        result.put("COINS_ID", SaveDataValue.of(ItemWallet.getCoins()));
        
        for (String item : boosterIds) 
        {
            result.put(item + "_AMOUNT", SaveDataValue.of(ItemWallet.getItemAmount(item)));
            result.put(item + "_UNLOCK", SaveDataValue.of(ItemWallet.isItemUnlocked(item)));
        }
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> snapshot, long revision) {
        // The snapshot must hold every key readSave writes, with values that SaveDataValue.to
        // turns into the cast Integer or Boolean.
        ItemWallet.setCoins((Integer) SaveDataValue.to(snapshot.get("COINS_ID"), revision));
        
        for (String item : boosterIds) 
        {
            Preferences prefs = MatchGame.getPrefs();
            String key = item + "_UNLOCK";
            Preferences sharedPrefs = prefs;
            boolean unlockStatus = ((Boolean) SaveDataValue.to(snapshot.get(item + "_UNLOCK"), revision)).booleanValue();
            sharedPrefs.putBoolean(key, unlockStatus);
            sharedPrefs.flush();
            ItemWallet.setItemAmount(item, (Integer) SaveDataValue.to(snapshot.get(item + "_AMOUNT"), revision));
        }
    }
    
    /**
     * Ids walked by defaultToLevel, readSave and writeSave. An id added here is saved, restored
     * and locked, but gets no starting amount or unlock level unless defaultToLevel names it.
     */
    public static final String[] boosterIds =
        {
            "DYNAMITE_ID",
            "LIGHTENING_ID",
            "HYPER_ID",
            "ROCKET_ID",
            "ARROW_ID",
            "HAMMER_ID",
            "SHUFFLE_ID"
        };

}
