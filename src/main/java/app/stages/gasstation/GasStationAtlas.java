/*
 * Loads the gas station background skeleton and gives the chest system its item layout, unlock
 * bits and scene actor. GasStationAtlas wraps the atlas data found under "gas_station_atlas" with
 * "jr_gas_station_bg.json", scaled to fit 1350 by 2394. It exposes a static instance field, which
 * update() and the provider's open() set back to null. GasStationProvider is the ChestTemplate
 * side: open() also unloads the texture under the key that getKey() returns, getFlags() reads the
 * unlock mask, and getSpecs() builds the item grid once into the static itemGrid.
 */
package app.stages.gasstation;

import app.profile.util.StringUtils;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.actors.SkeletonAsset;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;
import app.game2.ScreenScale;
import app.network2.BitFlags;

public class GasStationAtlas extends SkeletonAsset {
    /**
     * Shared atlas slot; update() and the provider's open() only ever set it to null.
     */
    public static GasStationAtlas instance;
    /**
     * Filled by GasStationProvider.getSpecs() on its first call; being static, one grid is shared
     * by every provider object.
     */
    public static ChestRegistry.ChestItemSpec[][] itemGrid;

    /**
     * The key "gas_station_atlas" must match the one open() unloads and getKey() returns, or
     * lookup and unload would name different atlases.
     */
    public GasStationAtlas() {
        super(
                MatchThreeGame.findAtlasData("gas_station_atlas"),
                "jr_gas_station_bg.json",
                ScreenScale.fitScale(1350f, 2394f)
        );
    }

    @Override
    public void update() {
        // Each update() call clears the shared reference.
        instance = null;
    }

    public static class GasStationProvider implements ChestRegistry.ChestTemplate {
        @Override
        public void open() {
            // The reference is dropped before the texture is unloaded, so instance never points at
            // an atlas whose texture is already gone.
            GasStationAtlas.instance = null;
            MatchGame.unloadTexture("gas_station_atlas");
        }

        @Override
        public BitFlags getFlags() {
            // A new BitFlags on every call; when the key is absent the default 0 leaves every bit
            // clear.
            BitFlags flags = new BitFlags();
            // Bit mask of the unlocked items, kept in the shared preferences.
            flags.bits = MatchGame.getPrefs().getInteger("GAS_STATION_ITEMS_FLAGS_KEY", 0);
            return flags;
        }

        @Override
        public ChestRegistry.ChestItemSpec[][] getSpecs() {
            // Built on the first call and reused afterwards; there is no locking, so two threads
            // arriving at once could each build a grid, and the last write wins.
            if (itemGrid == null) {
                // Rows of 2, 2, 3 and 3 entries; the first arguments cover ids 0 to 9 exactly
                // once, and each id is also the number passed to getDescription with the
                // gas_station_item_description_ prefix. For example the pump is id 6 with second
                // value 4.
                itemGrid = new ChestRegistry.ChestItemSpec[][]{
                        {
                                new ChestRegistry.ChestItemSpec(0, 4, StringUtils.getDescription(0, StringUtils.builder("gas_station_item_description_")), "gas_st_road_icon"),
                                new ChestRegistry.ChestItemSpec(7, 2, StringUtils.getDescription(7, StringUtils.builder("gas_station_item_description_")), "gas_st_cactuses_icon")
                        },
                        {
                                new ChestRegistry.ChestItemSpec(1, 6, StringUtils.getDescription(1, StringUtils.builder("gas_station_item_description_")), "gas_st_store_icon"),
                                new ChestRegistry.ChestItemSpec(8, 3, StringUtils.getDescription(8, StringUtils.builder("gas_station_item_description_")), "gas_st_conduct_electricity_icon")
                        },
                        {
                                new ChestRegistry.ChestItemSpec(3, 6, StringUtils.getDescription(3, StringUtils.builder("gas_station_item_description_")), "gas_st_2nd_floor_icon"),
                                new ChestRegistry.ChestItemSpec(6, 4, StringUtils.getDescription(6, StringUtils.builder("gas_station_item_description_")), "gas_st_pump_icon"),
                                new ChestRegistry.ChestItemSpec(2, 5, StringUtils.getDescription(2, StringUtils.builder("gas_station_item_description_")), "gas_st_tire_service_icon")
                        },
                        {
                                new ChestRegistry.ChestItemSpec(9, 1, StringUtils.getDescription(9, StringUtils.builder("gas_station_item_description_")), "gas_st_take_drink_icon"),
                                new ChestRegistry.ChestItemSpec(4, 4, StringUtils.getDescription(4, StringUtils.builder("gas_station_item_description_")), "gas_st_light_decor_icon"),
                                new ChestRegistry.ChestItemSpec(5, 5, StringUtils.getDescription(5, StringUtils.builder("gas_station_item_description_")), "gas_st_sign_icon")
                        }
                };
            }
            return itemGrid;
        }

        @Override
        public ChestAnimationActor getActor() {
            // Returns a new GasStationLevel on every call.
            return new GasStationLevel();
        }

        @Override
        public String getKey() {
            return "gas_station_atlas";
        }
    }
}
