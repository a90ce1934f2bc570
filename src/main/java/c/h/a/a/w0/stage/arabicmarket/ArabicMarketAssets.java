/*
 * Lazily created singleton holding the Arabic market background skeleton, loaded from the atlas
 * found under key and a JSON file, scaled to fit a 1350 by 2394 area. The nested ArabicMarketSetup
 * serves as the chest template. It builds the five reward groups on first request, reads the
 * stored item flags from preferences and creates a new stage actor on each call. Both update and
 * open clear the singleton, so the next getInstance builds a fresh one; open also unloads the
 * atlas texture first.
 */
package c.h.a.a.w0.stage.arabicmarket;

import com.badlogic.gdx.Preferences;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.actors.SkeletonAsset;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry.ChestItemSpec;
import app.ui.chest.ChestRegistry.ChestTemplate;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import app.game2.ScreenScale;
import app.network2.BitFlags;

public class ArabicMarketAssets extends SkeletonAsset {
    public static ArabicMarketAssets instance;


    public ArabicMarketAssets() {
        // key is a static constant, so it can be used in the super call.
        super(MatchThreeGame.findAtlasData(key), "jr_arabic_market_bg.json",
                ScreenScale.fitScale(1350, 2394));
    }

    public static ArabicMarketAssets getInstance() {
        if (instance == null) {
            instance = new ArabicMarketAssets();
        }
        return instance;
    }

    @Override
    public void update() {
        // Only clears the singleton; the next getInstance call rebuilds the assets.
        instance = null;
    }

    public static class ArabicMarketSetup implements ChestTemplate {

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public ChestItemSpec[][] getSpecs() {
            // The table is stored in a static field, so it is built once and shared by every setup
            // instance. In each entry, the first argument is also the suffix of the description
            // key.
            if (items == null) {
                items = new ChestItemSpec[][]{
                        // 0 floor carpet - shop
                        new ChestItemSpec[]{
                                new ChestItemSpec(0, 1,
                                        "arabic_market_item_description_" + 0,
                                        "arabic_floor_carpet_icon"),
                                new ChestItemSpec(1, 1,
                                        "arabic_market_item_description_" + 1,
                                        "arabic_shop_icon")
                        },
                        // 1 carpet - spice
                        new ChestItemSpec[]{
                                new ChestItemSpec(3, 1,
                                        "arabic_market_item_description_" + 3,
                                        "arabic_carpet_icon"),
                                new ChestItemSpec(4, 2,
                                        "arabic_market_item_description_" + 4,
                                        "arabic_spice_icon")
                        },
                        // 2 drapery - bowls
                        new ChestItemSpec[]{
                                new ChestItemSpec(2, 2,
                                        "arabic_market_item_description_" + 2,
                                        "arabic_drapery_icon"),
                                new ChestItemSpec(5, 2,
                                        "arabic_market_item_description_" + 5,
                                        "arabic_bowls_icon")
                        },
                        // 3 flowers - flag
                        new ChestItemSpec[]{
                                new ChestItemSpec(6, 2,
                                        "arabic_market_item_description_" + 6,
                                        "arabic_flowers_icon"),
                                new ChestItemSpec(7, 2,
                                        "arabic_market_item_description_" + 7,
                                        "arabic_flag_icon")
                        },
                        // 4 street flag - lamp
                        new ChestItemSpec[]{
                                new ChestItemSpec(8, 3,
                                        "arabic_market_item_description_" + 8,
                                        "arabic_street_flag_icon"),
                                new ChestItemSpec(9, 3,
                                        "arabic_market_item_description_" + 9,
                                        "arabic_lamp")
                        },
                };
            }
            return items;
        }

        @Override
        public void open() {
            // Unloads the atlas under the same key used to load it, then clears the outer
            // singleton so the next access reloads it.
            MatchGame.unloadTexture(key);
            instance = null;
        }

        @Override
        public BitFlags getFlags() {
            // Returns a new BitFlags on each call, whose bits field is the stored integer, 0 when
            // the key is missing. Changes made to the returned object are not written back to
            // preferences here.
            BitFlags result = new BitFlags();
            Preferences prefs = MatchGame.getPrefs();
            int loaded = prefs.getInteger(ITEMS_FLAGS_KEY, 0);
            result.bits = loaded;
            return result;
        }

        @Override
        public ChestAnimationActor getActor() {
            // Returns a new stage actor on every call.
            return new ArabicMarketStage();
        }
    }

    /**
     * Serves as the atlas lookup key, the unload key and the template key.
     */
    public static final String key = "arabic_market_atlas";
    public static ChestItemSpec[][] items;
    /**
     * Preferences key of the integer that getFlags loads.
     */
    public static final String ITEMS_FLAGS_KEY = "ARABIC_MARKET_ITEMS_FLAGS_KEY";
}
