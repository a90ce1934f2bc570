/*
 * Loads the sawmill skeleton asset from the atlas data named "sawmill_atlas" and the file
 * "jr_samwill_bg_anim.json", scaled to fit a 1350 by 2394 area, and keeps one shared copy in the
 * static instance field. getInstance builds that copy on first use. Both update() and the
 * provider's open() set the field back to null, so the next getInstance call builds a fresh asset.
 * The nested provider hands out new SawmillLevel actors, a lazily built static table of item
 * specs, and the item flags stored in preferences.
 */
package c.h.a.a.w0.g.sawmill;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.actors.SkeletonAsset;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry.ChestItemSpec;
import app.ui.chest.ChestRegistry.ChestTemplate;
import app.game2.ScreenScale;
import app.network2.BitFlags;

public class SawmillAtlas extends SkeletonAsset {

    public static ChestItemSpec[][] itemGroups;
    public static SawmillAtlas instance;

    public SawmillAtlas() {
        super(MatchThreeGame.findAtlasData("sawmill_atlas"),
                "jr_samwill_bg_anim.json",
                ScreenScale.fitScale(1350f, 2394f));
    }

    /**
     * Creates the asset only while the field is null; later calls return the same object until
     * update() or open() clears it.
     */
    public static SawmillAtlas getInstance() {
        if (instance == null) {
            instance = new SawmillAtlas();
        }
        return instance;
    }

    @Override
    public void update() {
        instance = null;
    }

    public static class SawmillProvider implements ChestTemplate {

        @Override
        public String getKey() {
            return "sawmill_atlas";
        }

        @Override
        public ChestAnimationActor getActor() {
            return new SawmillLevel();
        }

        @Override
        public ChestItemSpec[][] getSpecs() {
            // Built once and kept in a static field, so every provider shares the same arrays. The
            // rows hold one, two, two, two and three entries, and their first arguments run 0 to 9
            // in listing order. Each description key ends with that same number, for example entry
            // 7 uses "sawmill_item_description_7".
            if (itemGroups == null) {
                itemGroups = new ChestItemSpec[][]{
                        {new ChestItemSpec(0, 1, "sawmill_item_description_" + 0, "sawmill_house_icon")},
                        {new ChestItemSpec(1, 1, "sawmill_item_description_" + 1, "sawmill_timber_icon"),
                                new ChestItemSpec(2, 1, "sawmill_item_description_" + 2, "sawmill_key")},
                        {new ChestItemSpec(3, 2, "sawmill_item_description_" + 3, "sawmill_tools_icon"),
                                new ChestItemSpec(4, 2, "sawmill_item_description_" + 4, "sawmill_mailbox_icon")},
                        {new ChestItemSpec(5, 2, "sawmill_item_description_" + 5, "sawmill_birdhouse_icon"),
                                new ChestItemSpec(6, 2, "sawmill_item_description_" + 6, "sawmill_light_icon")},
                        {new ChestItemSpec(7, 3, "sawmill_item_description_" + 7, "sawmill_bushes_icon"),
                                new ChestItemSpec(8, 3, "sawmill_item_description_" + 8, "sawmill_waterplants_icon"),
                                new ChestItemSpec(9, 3, "sawmill_item_description_" + 9, "sawmill_lilies_icon")}};
            }
            return itemGroups;
        }

        @Override
        public void open() {
            // The texture is unloaded under the same key the constructor passes to findAtlasData.
            // The cached asset is then dropped, so the next getInstance builds a new one instead
            // of returning the old object.
            MatchGame.unloadTexture(getKey());
            instance = null;
        }

        @Override
        public BitFlags getFlags() {
            BitFlags flags = new BitFlags();
            // Saved flags of the sawmill items, 0 when nothing is stored yet
            flags.bits = MatchGame.getPrefs().getInteger("SAWMILL_ITEMS_FLAGS_KEY", 0);
            return flags;
        }
    }


}
