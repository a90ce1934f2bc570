/*
 * Static store for the daily bonus: ids, icon names and regions, the built bonus items and the
 * chest and background skeletons. initialize fills bonusPool with nine items in a fixed order,
 * indices 0 to 8, then adds three blank coinPool items, two chest variants and the background.
 * Each item is built with setupBonus before setupIcon, because setupIcon reads the image
 * setupBonus sets. The initialized flag makes repeated calls return at once, so later code can
 * call initialize freely.
 */
package app.dailybonus.ui;

import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.badlogic.gdx.math.Rectangle;

// Total bonus storage
public class BonusRegistry {
    // List with bonus ids
    public static String[] bonusIds = {
            "DYNAMITE_ID",
            "LIGHTENING_ID",
            "HYPER_ID",
            "ROCKET_ID",
            "ARROW_ID",
            "HAMMER_ID",
            "SHUFFLE_ID"
    };
    // Images of bonus icons
    public static String[] bonusIcons = {
            // Default icon
            "icon",
            // Custom boosters
            BoosterUtil.getBoosterImageName("LIGHTENING_ID"),
            BoosterUtil.getBoosterImageName("HYPER_ID"),
            BoosterUtil.getBoosterImageName("ROCKET_ID"),
            BoosterUtil.getBoosterImageName("ARROW_ID"),
            BoosterUtil.getBoosterImageName("HAMMER_ID"),
            BoosterUtil.getBoosterImageName("SHUFFLE_ID")
    };
    // Icon regions per bonus
    public static Rectangle[] bonusRegions = {
            // Dynamite
            new Rectangle(0, -9.1f, 330, 354),
            // Others
            new Rectangle(30, -9.1f, 262, 330),
            new Rectangle(15, -9.1f, 300, 264),
            new Rectangle(0, -9.1f, 312, 306),
            new Rectangle(0, 0, 312, 308),
            new Rectangle(0, -9.1f, 284, 330),
            // Shuffle
            new Rectangle(0, -9.1f, 314, 326),
            // Coins
            new Rectangle(0, 0, 342, 501)
    };
    /**
     * Name and region for the five-lives icon, kept apart from the indexed arrays.
     */
    public static class FiveLivesBonus {
        // Image name of bonus icon
        public static String fiveLivesId = BoosterUtil.getBoosterImageName("LIVES_5_ID");
        // Icon region
        public static Rectangle fiveLivesRegion = new Rectangle(0, -9.1f, 314, 326);
    }
    /**
     * Icon name for the infinite-lives bonus.
     */
    public static class LivesInfoId {
        // Image name of bonus icon
        public static String livesInfoId = BoosterUtil.getBoosterImageName("LIVES_INF_ID");
    }
    // Item collections
    public static Array<BonusItem> bonusPool = new Array<>();
    /**
     * Filled with three items that have no image or action, so callers must assign both before
     * use.
     */
    public static Array<BonusItem> coinPool = new Array<>();
    // Background skeleton
    public static BackgroundSkeleton background;
    // Red chest skeleton
    public static ChestSkeleton redChest;
    // Normal chest skeleton
    public static ChestSkeleton chest;

    // Set once initialize() has run
    public static boolean initialized;

    // Builds the bonus items and skeletons once
    public static void initialize() {
        // Already initialized
        if (initialized) return;
        // Set before any item is built, so the nested initialize() below and every later call
        // return at once.
        initialized = true;

        // Dynamite
        BonusItem item0 = new BonusItem();
        // Index 0 of bonusPool; the order of add calls fixes each item's index.
        setupBonus(item0, "icon", "x1", bonusRegions[0]);
        item0.action = DynamiteIdHandler.INSTANCE;
        item0.setupIcon();
        bonusPool.add(item0);
        // Lightening
        BonusItem item1 = new BonusItem();
        setupBonus(item1, "lightening", "x1", bonusRegions[1]);
        item1.action = LightningIdHandler.INSTANCE;
        item1.setupIcon();
        bonusPool.add(item1);
        // Hyper
        BonusItem item2 = new BonusItem();
        setupBonus(item2, "diamond", "x1", bonusRegions[2]);
        item2.action = HyperIdHandler.INSTANCE;
        item2.setupIcon();
        bonusPool.add(item2);
        // Rocket
        BonusItem item3 = new BonusItem();
        setupBonus(item3, "rocket", "x1", bonusRegions[3]);
        item3.action = RocketIdHandler.INSTANCE;
        item3.setupIcon();
        bonusPool.add(item3);
        // Arrow
        BonusItem item4 = new BonusItem();
        setupBonus(item4, "arrow", "x1", bonusRegions[4]);
        item4.action = ArrowIdHandler.INSTANCE;
        item4.setupIcon();
        bonusPool.add(item4);
        // Hammer
        BonusItem item5 = new BonusItem();
        setupBonus(item5, "hammer", "x1", bonusRegions[5]);
        // The item at index 5 uses CoinBonusAction, which adds to bonusIds[5], "HAMMER_ID".
        item5.action = CoinBonusAction.INSTANCE;
        item5.setupIcon();
        bonusPool.add(item5);
        // Shuffle
        BonusItem item6 = new BonusItem();
        setupBonus(item6, "shuffle", "x1", bonusRegions[6]);
        item6.action = ShuffleIdHandler.INSTANCE;
        item6.setupIcon();
        bonusPool.add(item6);
        // Coins 20
        BonusItem item7 = new BonusItem();
        // Both coin items share bonusRegions[7]; "+20" here and "+35" below match the 20 and 35
        // coins per unit their actions grant, so apply(1) gives 20 or 35 coins.
        setupBonus(item7, "coins", "+20", bonusRegions[7]);
        item7.action = LifeBonusAction.INSTANCE;
        item7.setupIcon();
        bonusPool.add(item7);
        // Coins 35
        BonusItem item8 = new BonusItem();
        setupBonus(item8, "coins", "+35", bonusRegions[7]);
        item8.action = CoinPackBonusAction.INSTANCE;
        item8.setupIcon();
        bonusPool.add(item8);
        // Returns at once, already initialized
        initialize();

        // Create empty coin collection
        coinPool.add(new BonusItem());
        coinPool.add(new BonusItem());
        coinPool.add(new BonusItem());

        // Init red chest skeleton
        redChest = new ChestSkeleton("_red");
        // Init normal chest skeleton
        chest = new ChestSkeleton("");
        // Create background skeleton
        background = new BackgroundSkeleton();
    }

    /**
     * Builds an attachment named "icon" whose final region is the card image rendered by
     * BonusCardRenderer from the name and amount, offset by rect.x and rect.y, then sized to the
     * full 342 by 501 card.
     */
    public static void setupBonus(BonusItem dest, String name, String amount, Rectangle rect) {
        RegionAttachment icon = new RegionAttachment("icon");
        // Atlas image of the bonus
        TextureRegion image = MatchGame.loadTextureRegionByKey("bonuses_atlas", name);
        icon.setRegion(image);
        // Rendered bonus card
        TextureRegion bonusImage = BonusCardRenderer.create(name, amount, rect.x, rect.y, false);
        icon.setRegion(bonusImage);
        // Card bounds
        scaleBounds(icon, 0.f, 0.f, 342.f, 501.f);
        // Set image
        dest.image = icon;
    }

    /**
     * Scales card pixels to skeleton units with the loader's factor: 342 by 501 becomes about 86.0
     * by 125.98. updateOffset recomputes the quad from the new size and position; without it the
     * old bounds would still be drawn.
     */
    public static void scaleBounds(RegionAttachment icon, float x, float y, float width, float height) {
        icon.setWidth(width * 0.25146198f);
        icon.setHeight(height * 0.25146198f);
        icon.setY(y * 0.25146198f);
        icon.setX(x * 0.25146198f);
        icon.updateOffset();
    }
}
