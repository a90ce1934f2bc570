/*
 * Loads the oriental background skeleton and gives the chest system its item layout, unlock bits
 * and scene actor. JapanOrientalAtlas wraps the atlas data found under "japan_oriental_atlas" with
 * "jr_oriental_bg.json", scaled to fit 1350 by 2394. JapanOrientalScene stores it in the static
 * instance field on first use. update() and the provider's open() set that field back to null, and
 * open() also unloads the texture. JapanOrientalProvider, the ChestTemplate side, reads the unlock
 * mask from preferences, builds the item grid once into the static itemGrid and returns a new
 * JapanOrientalScene as the actor.
 */
package c.h.a.a.w0.g.japanoriental;

import app.profile.util.StringUtils;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.actors.SkeletonAsset;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;
import app.game2.ScreenScale;
import app.network2.BitFlags;

public class JapanOrientalAtlas extends SkeletonAsset {
    /**
     * JapanOrientalScene fills this when it is null; update() and the provider's open() clear it.
     */
    public static JapanOrientalAtlas instance;
    /**
     * Static, so one grid is shared by every provider object.
     */
    public static ChestRegistry.ChestItemSpec[][] itemGrid;

    /**
     * The key "japan_oriental_atlas" here is the same one open() unloads and getKey() returns. The
     * 1350 by 2394 size matches JapanOrientalScene's getActorWidth and getActorHeight.
     */
    public JapanOrientalAtlas() {
        super(
                MatchThreeGame.findAtlasData("japan_oriental_atlas"),
                "jr_oriental_bg.json",
                ScreenScale.fitScale(1350f, 2394f)
        );
    }

    @Override
    public void update() {
        // Clearing the shared reference makes the next JapanOrientalScene construct a fresh atlas.
        instance = null;
    }

    public static class JapanOrientalProvider implements ChestRegistry.ChestTemplate {
        @Override
        public void open() {
            // The reference is dropped before the texture is unloaded, so instance never points at
            // an atlas whose texture is gone.
            JapanOrientalAtlas.instance = null;
            MatchGame.unloadTexture("japan_oriental_atlas");
        }

        @Override
        public BitFlags getFlags() {
            // A new object on every call; with no stored value, the default 0 leaves every bit
            // clear.
            BitFlags flags = new BitFlags();
            // Bit mask of the unlocked items, kept in the shared preferences.
            flags.bits = MatchGame.getPrefs().getInteger("JAPAN_ORIENTAL_ITEMS_FLAGS_KEY", 0);
            return flags;
        }

        @Override
        public ChestRegistry.ChestItemSpec[][] getSpecs() {
            // Built once and cached in a static field. Description keys are built on this first
            // call only, and there is no locking.
            if (itemGrid == null) {
                // Rows of 2, 2, 3 and 3 entries; the first arguments cover ids 0 to 9 exactly
                // once, and each id is also the number passed to getDescription. For example id 9,
                // the flashlights item, opens the third row with second value 3.
                itemGrid = new ChestRegistry.ChestItemSpec[][]{
                        {
                                new ChestRegistry.ChestItemSpec(0, 1, StringUtils.getDescription(0, StringUtils.builder("japan_oriental_item_description_")), "Oriental_pagoda_icon"),
                                new ChestRegistry.ChestItemSpec(1, 2, StringUtils.getDescription(1, StringUtils.builder("japan_oriental_item_description_")), "Oriental_sakuras_icon")
                        },
                        {
                                new ChestRegistry.ChestItemSpec(2, 2, StringUtils.getDescription(2, StringUtils.builder("japan_oriental_item_description_")), "Oriental_pier_icon"),
                                new ChestRegistry.ChestItemSpec(3, 3, StringUtils.getDescription(3, StringUtils.builder("japan_oriental_item_description_")), "Oriental_bamboo_icon")
                        },
                        {
                                new ChestRegistry.ChestItemSpec(9, 3, StringUtils.getDescription(9, StringUtils.builder("japan_oriental_item_description_")), "Oriental_flashlights_icon"),
                                new ChestRegistry.ChestItemSpec(5, 3, StringUtils.getDescription(5, StringUtils.builder("japan_oriental_item_description_")), "Oriental_fish_icon"),
                                new ChestRegistry.ChestItemSpec(6, 4, StringUtils.getDescription(6, StringUtils.builder("japan_oriental_item_description_")), "Oriental_tea_ceremony_icon")
                        },
                        {
                                new ChestRegistry.ChestItemSpec(4, 4, StringUtils.getDescription(4, StringUtils.builder("japan_oriental_item_description_")), "Oriental_lilies_icon"),
                                new ChestRegistry.ChestItemSpec(7, 4, StringUtils.getDescription(7, StringUtils.builder("japan_oriental_item_description_")), "Oriental_accessories_icon"),
                                new ChestRegistry.ChestItemSpec(8, 4, StringUtils.getDescription(8, StringUtils.builder("japan_oriental_item_description_")), "Oriental_fountain_icon")
                        }
                };
            }
            return itemGrid;
        }

        @Override
        public ChestAnimationActor getActor() {
            // A new scene on every call; its constructor reuses the shared atlas or creates it.
            return new JapanOrientalScene();
        }

        @Override
        public String getKey() {
            // Keep equal to the key in the constructor and open(), or the lookup and the unload
            // would name different atlases.
            return "japan_oriental_atlas";
        }
    }
}
