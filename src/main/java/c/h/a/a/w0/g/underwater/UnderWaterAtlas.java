/*
 * Loads the underwater skeleton asset from the "under_water_atlas" atlas data and
 * "jr_underwater_bg.json", scaled to a 1350 by 2394 area, and caches one copy in the static
 * instance field. getInstance creates that copy on demand. Both update() and the provider's open()
 * reset the field, so the following call rebuilds it. open() also unloads the texture under the
 * same key first. The nested provider supplies new UnderWaterLevel actors, a lazily built static
 * table of item specs, and the item flags stored in preferences.
 */
package c.h.a.a.w0.g.underwater;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.actors.SkeletonAsset;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry.ChestItemSpec;
import app.ui.chest.ChestRegistry.ChestTemplate;
import app.game2.ScreenScale;
import app.network2.BitFlags;

public class UnderWaterAtlas extends SkeletonAsset {

    public static ChestItemSpec[][] itemGroups;
    public static UnderWaterAtlas instance;

    public UnderWaterAtlas() {
        super(MatchThreeGame.findAtlasData("under_water_atlas"),
                "jr_underwater_bg.json",
                ScreenScale.fitScale(1350f, 2394f));
    }

    /**
     * The asset is built only while the field is null; every other call returns the cached object.
     */
    public static UnderWaterAtlas getInstance() {
        if (instance == null) {
            instance = new UnderWaterAtlas();
        }
        return instance;
    }

    @Override
    public void update() {
        instance = null;
    }

    public static class UnderWaterProvider implements ChestTemplate {

        @Override
        public String getKey() {
            return "under_water_atlas";
        }

        @Override
        public ChestAnimationActor getActor() {
            return new UnderWaterLevel();
        }

        @Override
        public ChestItemSpec[][] getSpecs() {
            // Built on the first call and kept in a static field shared by all providers. Each row
            // has one second argument, 1, 2, 2, 3 and 3 from the top row down. The first arguments
            // are not in listing order: the third row holds 3 and 4, the fourth holds 2, 5 and 6.
            // Description suffixes count in listing order, so id 2 gets
            // "under_water_item_description_4" and id 3 gets suffix 2.
            if (itemGroups == null) {
                itemGroups = new ChestItemSpec[][]{
                        {new ChestItemSpec(0, 1, "under_water_item_description_" + 0, "underwater_seaweeds_icon")},
                        {new ChestItemSpec(1, 2, "under_water_item_description_" + 1, "underwater_boat_icon")},
                        {new ChestItemSpec(3, 2, "under_water_item_description_" + 2, "underwater_anchor_icon"),
                                new ChestItemSpec(4, 2, "under_water_item_description_" + 3, "underwater_seaweeds_icon")},
                        {new ChestItemSpec(2, 3, "under_water_item_description_" + 4, "underwater_boat_decoration_icon"),
                                new ChestItemSpec(5, 3, "under_water_item_description_" + 5, "underwater_coral_icon"),
                                new ChestItemSpec(6, 3, "under_water_item_description_" + 6, "underwater_shell_icon")},
                        {new ChestItemSpec(7, 3, "under_water_item_description_" + 7, "underwater_chest_icon"),
                                new ChestItemSpec(8, 3, "under_water_item_description_" + 8, "underwater_gold_icon"),
                                new ChestItemSpec(9, 3, "under_water_item_description_" + 9, "underwater_fish_icon")}};
            }
            return itemGroups;
        }

        @Override
        public void open() {
            // Releases the texture under the key used by findAtlasData in the constructor, then
            // drops the cached asset so a later getInstance loads it again.
            MatchGame.unloadTexture(getKey());
            instance = null;
        }

        @Override
        public BitFlags getFlags() {
            BitFlags flags = new BitFlags();
            // Saved flags of the under water items, 0 when nothing is stored yet
            flags.bits = MatchGame.getPrefs().getInteger("UNDER_WATER_ITEMS_FLAGS_KEY", 0);
            return flags;
        }
    }


}
