package app.offers;

import java.util.Map;

/**
 * One product of the shop. ShopCatalog builds each with new ShopItem(null) and fills it field by
 * field; the popups, the shop list and ItemWallet read it.
 */
public class ShopItem {
    // Catalog id, also the billing product id
    public String productId;
    // Region of the card background in the shop atlas
    public String layout;
    public String titleKey;
    // Booster id to count granted on purchase
    public Map<String, Integer> items;
    // Timer id to milliseconds activated on purchase
    public Map<String, Long> durations;
    public boolean bundle;
    public boolean enabled;
    // Featured products are sold through their own popups and kept out of the shop list
    public boolean featured;
    public int coins;
    public int lives;
    // Infinite-lives time shown on a bundle card
    public long durationMillis;
    // Badge text key (the discount percentage on offers), its style key and its position as
    // fractions of the card size
    public String badgeKey;
    public String badgeKeyAlt;
    public float badgeX;
    public float badgeY;
    // Display price and currency from the remote config
    public String price;
    public String currency;
    public String freeTrialDays;

    // The argument is not used; the catalog passes null.
    public ShopItem(Object unused) {
    }
}
