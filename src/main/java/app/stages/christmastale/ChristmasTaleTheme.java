/*
 * Holds the skeleton asset for the Christmas tale scene and a static registry template that serves
 * it. The constructor loads the christmas_tale_atlas data with a scale fitted to 1350 by 2697, and
 * ChristmasTaleLevel keeps one shared instance in the static field. Both update() and the hooks'
 * open() clear that field, and open() also unloads the atlas, so the next level built creates a
 * fresh theme. The hooks also read saved item flags from preferences and build the item spec table
 * once.
 */
package app.stages.christmastale;

import app.actors.SkeletonAsset;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.network2.BitFlags;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;
import app.profile.util.StringUtils;

public class ChristmasTaleTheme extends SkeletonAsset {

    /**
     * Built lazily by getSpecs and never cleared in this class, so it outlives the theme resets
     * done by update() and open().
     */
    public static ChestRegistry.ChestItemSpec[][] itemGroups;
    /**
     * Set by the ChristmasTaleLevel constructor; null means the next level constructed will build
     * a new theme.
     */
    public static ChristmasTaleTheme instance;

    @Override
    public void update() {
        // Only drops the static reference; unloading the atlas happens in
        // ChristmasTaleHooks.open().
        instance = null;
    }

    // Hooks for the Christmas tale theme: atlas unloading, saved item flags and item specs
    public static class ChristmasTaleHooks
            implements ChestRegistry.ChestTemplate {
        @Override
        public void open() {
            // Unloads by the same name that getKey returns and the constructor loads, then clears
            // instance so a later level does not reuse a theme whose atlas was unloaded.
            MatchGame.unloadTexture("christmas_tale_atlas");
            ChristmasTaleTheme.instance = null;
        }

        @Override
        public BitFlags getFlags() {
            BitFlags flags = new BitFlags();
            // The flags are stored as one int under a fixed key; when nothing has been saved, the
            // default 0 leaves every bit clear.
            flags.bits = MatchGame.getPrefs().getInteger("CHRISTMAS_TALE_ITEMS_FLAGS_KEY", 0);
            return flags;
        }

        @Override
        public ChestRegistry.ChestItemSpec[][] getSpecs() {
            // The table is built on the first call and cached in the static field, so later calls
            // return the same arrays.
            if (itemGroups == null) {
                // Four groups of 2, 2, 3 and 3 specs. The first constructor arguments cover 0 to 9
                // once each, while the description index runs 0 to 9 in listing order, so the two
                // differ for some entries; for example, spec 3 takes description 2 and spec 2
                // takes description 4.
                itemGroups = new ChestRegistry.ChestItemSpec[][]{
                    new ChestRegistry.ChestItemSpec[]{
                        new ChestRegistry.ChestItemSpec(0, 1,
                            StringUtils.getDescription(0,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_lights_icon"),
                        new ChestRegistry.ChestItemSpec(1, 2,
                            StringUtils.getDescription(1,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_stumps_icon")
                    },
                    new ChestRegistry.ChestItemSpec[]{
                        new ChestRegistry.ChestItemSpec(3, 2,
                            StringUtils.getDescription(2,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_snow_icon"),
                        new ChestRegistry.ChestItemSpec(4, 2,
                            StringUtils.getDescription(3,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_lantern_icon")
                    },
                    new ChestRegistry.ChestItemSpec[]{
                        new ChestRegistry.ChestItemSpec(2, 3,
                            StringUtils.getDescription(4,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_chimney_icon"),
                        new ChestRegistry.ChestItemSpec(5, 3,
                            StringUtils.getDescription(5,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_mistletoe_icon"),
                        new ChestRegistry.ChestItemSpec(6, 3,
                            StringUtils.getDescription(6,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_toys_icon")
                    },
                    new ChestRegistry.ChestItemSpec[]{
                        new ChestRegistry.ChestItemSpec(7, 3,
                            StringUtils.getDescription(7,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_star_icon"),
                        new ChestRegistry.ChestItemSpec(8, 3,
                            StringUtils.getDescription(8,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_snowman_icon"),
                        new ChestRegistry.ChestItemSpec(9, 3,
                            StringUtils.getDescription(9,
                                StringUtils.builder("christmas_tale_item_description_")),
                            "christmas_sleidge_icon")
                    }
                };
            }
            return itemGroups;
        }

        @Override
        public ChestAnimationActor getActor() {
            // Each call builds a new level, and that level reuses instance while it is set.
            return new ChristmasTaleLevel();
        }

        @Override
        public String getKey() {
            return "christmas_tale_atlas";
        }
    }

    public ChristmasTaleTheme() {
        // Loads atlas data under the same name as getKey and scales to the 1350 by 2697 size that
        // ChristmasTaleLevel reports as its width and height.
        super(MatchThreeGame.findAtlasData("christmas_tale_atlas"),
                "jr_christmass_tale_bg.json",
                ScreenScale.fitScale(1350.0f, 2697.0f));
    }
}
