package app.chest.save;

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

/**
 * Coins and booster counts kept in preferences. As a save processor it reads and writes the same
 * keys.
 */
public class ItemWallet implements ISaveDataProcessor {

    public static ItemWallet instance;

    /**
     * Reads through getCoins, so a missing PvP balance is seeded first. The amount may be
     * negative, and the total is not clamped.
     */
    public static void addCoins(int amount) 
    {
        int currentCoins = ItemWallet.getCoins();
        c.b.a.q.a.r prefs = (c.b.a.q.a.r) MatchGame.getPrefs();
        prefs.b();
        prefs.b.putInt("COINS_ID", currentCoins + amount);
        prefs.c();
    }

    public static void addItemAmount(String item, int amount) 
    {
        // Coins live under the bare key COINS_ID; every other item lives under item + "_AMOUNT".
        if (item.equals("COINS_ID")) {
            addCoins(amount);
        } else {
            int str = ItemWallet.getItemAmount(item);
            c.b.a.m tmp1 = MatchGame.getPrefs();
            String key = item + "_AMOUNT";
            ((c.b.a.q.a.r) tmp1).i(key, str + amount);
            ((c.b.a.q.a.r) MatchGame.getPrefs()).c();
        }
    }

    /**
     * Charges entry.version coins, then grants each reward. LIVES_5_ID refills lives instead of
     * storing a count.
     */
    public static void applyReward(PurchaseRecord entry) {
        ItemWallet.addCoins(-entry.version);
        boolean flag = MainScreen.instance != null ? true : false;
        if (flag) {
            MainScreen.instance.updateMoneyItem();
        }
        for (Pair reward : entry.entries) 
        {
            if (!((String) reward.first).equals("MOVES_5_ID")) 
            {
                if (((String) reward.first).equals("LIVES_5_ID")) 
                {
                    LivesManager.getInstance().refill();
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
                GameState.addMoves(5);
                GameState.outOfMoves = false;
                playScreen.idleTicks = 0;
                // Re-enters the board state that was pending, if any.
                int pendingState = playScreen.pendingState;
                if (pendingState != 0) {
                    playScreen.enterState(pendingState);
                }
                // trackLevelEnd adds frameCounter into moves_used, so this must match the 5 moves
                // granted above.
                GameState.frameCounter += 5;
            }
        }
    }

    public static int getCoins() {
        
        boolean isActive = BoosterUtil.isPvpActive();
        
        // With PvP active and no stored balance, 500 is written. Otherwise a missing balance reads
        // as 100 without being stored.
        if (isActive && !((c.b.a.q.a.r) MatchGame.getPrefs()).a.contains("COINS_ID")) 
            ItemWallet.setCoins(500);
        
        return ((c.b.a.q.a.r) MatchGame.getPrefs()).a.getInt("COINS_ID", 100);
    }
    
    public static int getItemAmount(String item) {
        c.b.a.m tmp = MatchGame.getPrefs();
        String key = item + "_AMOUNT";
        return ((c.b.a.q.a.r) tmp).e(key, 0);
    }

    public static boolean isItemUnlocked(String item) {
        c.b.a.m tmp = MatchGame.getPrefs();
        String key = item + "_UNLOCK";
        return ((c.b.a.q.a.r) tmp).d(key, false);
    }

    public static void processPurchase(ShopItem entry) 
    {
        boolean isDiscounted = entry.discounted;
        SoundManager.play(59);
        GameSaveProcessor session = MatchGame.getSession();
        
        // Every completed purchase turns ads off.
        session.setAdsFree(true);
        // The product must have a price in ShopCatalog.prices. Lifetime value accumulates in
        // cents: 499 stored plus 999 gives 1498, reported as "14.98".
        long valueCents = ShopCatalog.prices.get(entry.productId).intValue();
        
        c.b.a.m prefs = session.getPreferences();
        long currentPurchaseLTV = ((c.b.a.q.a.r) session.getPreferences()).a.getLong("user.purchase.ltv", 0L);
        valueCents += currentPurchaseLTV;
        
        c.b.a.q.a.r sharedPrefs = (c.b.a.q.a.r) prefs;
        sharedPrefs.b();
        sharedPrefs.b.putLong("user.purchase.ltv", valueCents);
        sharedPrefs.c();
        
        String ltvDollars = String.valueOf(valueCents / 100.0f);
        AnalyticsHolder.telemetry.setProperty("purchase_ltv", ltvDollars);
        
        ShopCatalog.refresh();
        
        c.b.a.q.a.r remoteConfig = (c.b.a.q.a.r) ShopCatalog.remoteConfig;
        remoteConfig.b();
        remoteConfig.b.putBoolean("first.buy", true);
        remoteConfig.c();

        int repediv = 1;
        // The coupon applies only to non-discounted items and is consumed here. The grant loop
        // below then runs six times instead of once.
        if (!entry.discounted && DiscountCouponEventManager.getInstance().isCouponActive()) 
        {
            repediv = 6;
            DiscountCouponEventManager.getInstance().consume();
            
            c.b.a.q.a.r sharedPrefs2 = (c.b.a.q.a.r) MatchGame.getPrefs();
            sharedPrefs2.b();
            sharedPrefs2.b.putBoolean("DiscountCouponEventManager_IS_BOUGHT", true);
            sharedPrefs2.c();
            
            c.b.a.n screen = MatchThreeGame.current.screen;
            MainScreen instance = MainScreen.instance;
            if (screen == instance) 
                instance.headerPanel.content.refresh();
        }
        for (int i = 0; i < repediv; i++) 
        {
            ItemWallet.addCoins(entry.coins);
            LivesManager.getInstance().addLives(entry.lives);
            
            for (Map.Entry<String, Integer> itemEntry : entry.itemRewards.entrySet()) 
            {
                ItemWallet.addItemAmount(itemEntry.getKey(), itemEntry.getValue());
            }
            
            for (Map.Entry<String, Long> timedEntry : entry.timedRewards.entrySet()) 
            {
                PersistentTimers.activateTimer(timedEntry.getKey(), timedEntry.getValue());
            }
        }
        
        boolean  hasMainGameLive = MainScreen.instance != null ? true : false;
        if (hasMainGameLive) MainScreen.instance.updateMoneyItem();
        
        // Only the beginner bundle runs BeginnerSaleRunnable.
        boolean isBeginner = entry.productId.equals("bundle.beginner");
        BeginnerSaleRunnable runnable = BeginnerSaleRunnable.INSTANCE;
        
        if (isBeginner)
            runnable.run();
    }
    
    /**
     * Reports to Adjust and VAN, always as validated and never as restored.
     */
    public static void trackPurchase(ShopItem product, String orderId) 
    {
        Object obj = Double.valueOf(product.price);
        String str = product.currency;
        AdjustTracker.tracker.trackPurchase(((Number) obj).doubleValue(), str, orderId);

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
        c.b.a.q.a.r prefs = (c.b.a.q.a.r) MatchGame.getPrefs();
        prefs.b();
        prefs.b.putInt("COINS_ID", amount);
        prefs.c();
    }

    public static void setItemAmount(String item, int amount) {
        c.b.a.m tmp1 = MatchGame.getPrefs();
        String key = item + "_AMOUNT";
        c.b.a.q.a.r tmp = (c.b.a.q.a.r) tmp1;
        tmp.i(key, amount);
        tmp.c();
    }

    public static void unlockItem(String item) {
        c.b.a.m tmp = MatchGame.getPrefs();
        String key = item + "_UNLOCK";
        c.b.a.q.a.r tmp1 = (c.b.a.q.a.r) tmp;
        tmp1.h(key, true);
        tmp1.c();
    }

    /**
     * Locks every booster and resets counts to 3 or 4, then unlocks by level. Dynamite, lightening
     * and hyper unlock at 7, hammer at 10, arrow at 13, rocket at 17, shuffle at 20. Level 15
     * leaves rocket and shuffle locked. Coins reset to 100 only at level 0.
     */
    @Override
    public void defaultToLevel(int level) 
    {
        for (String item : boosterIds) 
        {
            c.b.a.q.a.r prefs = (c.b.a.q.a.r) MatchGame.getPrefs();
            String key = item + "_UNLOCK";
            prefs.h(key, false);
            
            prefs.c();
        }
        
        setItemAmount("DYNAMITE_ID", 3);
        setItemAmount("LIGHTENING_ID", 3);
        setItemAmount("HYPER_ID", 3);
        setItemAmount("HAMMER_ID", 4);
        setItemAmount("ARROW_ID", 4);
        setItemAmount("ROCKET_ID", 4);
        setItemAmount("SHUFFLE_ID", 4);
        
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
        
        if (level == 0) {
            ItemWallet.setCoins(100);
        }
    }

    @Override
    public void readSave(Map<String, SaveDataValue> result) {
        // Writes COINS_ID plus an _AMOUNT and an _UNLOCK key per booster id.
        result.put("COINS_ID", SaveDataValue.of(ItemWallet.getCoins()));
        
        for (String item : boosterIds) 
        {
            result.put(item + "_AMOUNT", SaveDataValue.of(ItemWallet.getItemAmount(item)));
            result.put(item + "_UNLOCK", SaveDataValue.of(ItemWallet.isItemUnlocked(item)));
        }
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> snapshot, long revision) {
        // Expects every key that readSave writes; values are cast to Integer and Boolean.
        ItemWallet.setCoins((Integer) SaveDataValue.to(snapshot.get("COINS_ID"), revision));
        
        for (String item : boosterIds) 
        {
            c.b.a.m prefs = MatchGame.getPrefs();
            String key = item + "_UNLOCK";
            c.b.a.q.a.r sharedPrefs = (c.b.a.q.a.r) prefs;
            boolean unlockStatus = ((Boolean) SaveDataValue.to(snapshot.get(item + "_UNLOCK"), revision)).booleanValue();
            sharedPrefs.h(key, unlockStatus);
            sharedPrefs.c();
            ItemWallet.setItemAmount(item, (Integer) SaveDataValue.to(snapshot.get(item + "_AMOUNT"), revision));
        }
    }
    
    /**
     * Order only sets the save read and write order; amounts and unlock levels are assigned by
     * name in defaultToLevel.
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
