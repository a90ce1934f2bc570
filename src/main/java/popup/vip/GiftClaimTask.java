/*
 * Claim action for ClaimVipPopup's button. It multiplies the subscription item's per-day coins and
 * item amounts by the remaining days and splits random boosts between
 * SubscriptionManager.PRODUCT_IDS and ItemWallet.boosterIds. Item counts are staged in a map
 * first. After a sound it credits coins and items to ItemWallet, reports the same amounts to
 * TaskScheduler, saves a next-day claim timer in preferences and dismisses the popup.
 */
package popup.vip;

import app.audio.SoundManager;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.game2.FutureTimer;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.offers.SubscriptionManager;
import app.popup.booster.PopupManager;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

public final class GiftClaimTask implements Runnable {
    public final ClaimVipPopup popup;

    public GiftClaimTask(final ClaimVipPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        final ClaimVipPopup popup = this.popup;

        SubscriptionManager manager = SubscriptionManager.getInstance();
        ShopItem item = ShopCatalog.findItem("daily.gift.subs");
        int daysToClaim = manager.getRemainingDays();
        int coinAmount = daysToClaim * item.coins;
        HashMap<String, Integer> staged = new HashMap<>();

        // Seeding every booster id with zero lets the loops below add to get(key). A key not
        // seeded here, whether a reward key or a PRODUCT_IDS entry, unboxes null and throws
        // NullPointerException.
        for (String itemId : ItemWallet.boosterIds) {
            staged.put(itemId, 0);
        }

        for (Map.Entry<String, Integer> reward : item.items.entrySet()) {
            if (reward.getKey().equals("RANDOM_BOOST_ID")) {
                float factor = (float) (daysToClaim * ((Integer) reward.getValue()));

                // 60% of the random boosts come from the subscription pool, the rest from the regular boosters
                double d = ((double) factor) * 0.6d;

                // Truncation gives the first pool the floor of 60%, and the second pool the rest,
                // so the two always sum to the whole: factor 5 gives 3 and 2, factor 7 gives 4.2,
                // so 4 and 3.
                int aMount1 = (int) d;
                int aMount2 = ((int) factor) - aMount1;

                for (int i = 0; i < aMount1; i++) {
                    // MathUtils.random(n) includes n, so length minus one yields every valid
                    // index.
                    int nextInt = MathUtils.random(SubscriptionManager.PRODUCT_IDS.length - 1);
                    staged.put(SubscriptionManager.PRODUCT_IDS[nextInt], ((Integer) staged.get(SubscriptionManager.PRODUCT_IDS[nextInt])).intValue() + 1);
                }

                for (int i = 0; i < aMount2; i++) {
                    int nextInt2 = MathUtils.random(ItemWallet.boosterIds.length - 1);
                    staged.put(ItemWallet.boosterIds[nextInt2], ((Integer) staged.get(ItemWallet.boosterIds[nextInt2])).intValue() + 1);
                }

            } else {
                String key = (String) reward.getKey();
                Integer num = (Integer) staged.get(reward.getKey());

                staged.put(key, Integer.valueOf(num.intValue() + (daysToClaim * ((Integer) reward.getValue()))));
            }
        }

        SoundManager.play(59);

        ItemWallet.addCoins(coinAmount);

        for (Map.Entry<String, Integer> entry : staged.entrySet()) {
            ItemWallet.addItemAmount((String) entry.getKey(), ((Integer) entry.getValue()).intValue());
        }

        TaskScheduler.addBonus(coinAmount);

        for (Map.Entry<String, Integer> entry : staged.entrySet()) {
            TaskScheduler.addCounter((String) entry.getKey(), ((Integer) entry.getValue()).intValue());
        }

        FutureTimer nextClaim = FutureTimer.createNextDayTimer();

        // Without a new timer, the previous claimTimer and the saved preference stay as they were;
        // flush writes the new value to storage.
        if (nextClaim != null) {
            manager.claimTimer = nextClaim;
            Preferences prefs = MatchGame.getPrefs();
            String serialized = manager.claimTimer.toString();
            prefs.putString("SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY", serialized);
            prefs.flush();
        }

        PopupManager.getInstance().dismissPopup(popup);
    }
}
