/*
 * Configures one chest-animation scene by returning fixed data from ChestAnimationActor overrides:
 * frame names, ten named layer rows, step groups, sound ids and the actor's size. The constructor
 * hands the base class the shared ChristmasTaleTheme and creates it on first use, so every level
 * built while that instance is set reuses one theme. Idle slots and animation slots are both
 * numbered 1 to 10, matching the ten layer rows and the group count of 10, so these arrays and
 * counts have to change together.
 */
package app.stages.christmastale;

import app.ui.chest.ChestAnimationActor;

public class ChristmasTaleLevel extends ChestAnimationActor {
    /**
     * Index 0 is the background skin returned by getSkinName, and indices 1 to 10 feed the ten
     * idle slots, so the array needs eleven entries in this order.
     */
    public static final String[] idleFrames = new String[]{"00_stage_bg_idle", "01_stage_idle", "02_stage_idle", "03_stage_idle", "04_stage_idle", "05_stage_idle", "06_stage_idle", "07_stage_idle", "08_stage_idle", "09_stage_idle", "10_stage_idle"};
    /**
     * Ten entries with no background frame: entry i feeds the animation slot numbered i + 1 in
     * createSlots.
     */
    public static final String[] animationFrames = new String[]{"01_stage_animation", "02_stage_animation", "03_stage_animation", "04_stage_animation", "05_stage_animation", "06_stage_animation", "07_stage_animation", "08_stage_animation", "09_stage_animation", "10_stage_animation"};
    /**
     * Ten rows, one per group, matching getGroupCount; createStepGroups refers to rows by index 0
     * to 9. Rows can share a name, as 01_foliage appears in both row 5 and row 7.
     */
    public static final String[][] layerNames = new String[][]{new String[]{"p_light_right", "p_light1", "p_light2", "p_light3", "p_light4", "p_light5", "p_light6", "p_light7", "p_light8", "p_light9", "p_light10", "p_light11", "p_light12", "p_light13", "p_light14", "p_light15", "p_light16", "p_light17", "p_light18", "p_light19", "p_light20", "p_light21", "p_light22", "p_light23", "p_light24", "02_lightbulb24"}, new String[]{"01_stumpsnow", "01_snowtop", "02_stumpsnow", "02_snowtop", "03_stumpsnow", "04_stumpsnow", "05_stumpsnow", "06_stumpsnow", "07_stumpsnow"}, new String[]{"p_chimnsey1", "p_chimnsey2", "p_chimnsey3"}, new String[]{"01_snowroof", "13_snowroof", "12_snowroof", "03_snowroof", "04_snowroof", "01_hsnowb", "02_hsnowb", "03_hsnowb", "04_hsnowb", "05_hsnowb", "p_snow1", "p_snow2", "p_snow3", "p_snow4", "p_snow5", "p_snow6", "p_snow7", "p_snow8", "p_snow9", "p_snow10", "p_snow11", "p_snow12", "p_snow13", "p_snow14", "p_snow15", "p_snow16", "p_snow17", "p_snow18", "p_snow19", "p_snow20", "p_snow21", "p_snow22", "p_snow23", "p_snow24", "p_snow25", "p_snow26", "p_snow27", "p_snow28", "p_snow29", "p_snow30", "p_snow31", "p_snow32", "p_snow33", "p_snow34", "p_snow35", "psnow_roof1", "psnow_roof2"}, new String[]{"p_lighten1", "p_lighten2", "p_lighten3", "p_lighten4", "p_lighten5", "p_lighten6", "p_lighten7", "p_lighten8", "p_lighten9", "p_lighten10", "p_lighten11", "p_lighten12", "p_lighten13", "p_lighten14", "p_lighten15", "p_lighten16"}, new String[]{"01_foliage", "02_foliage", "02_foliage2", "02_foliage3", "02_foliage4"}, new String[]{"p_circle1", "p_circle2", "p_circle3", "p_circle4", "p_circle5", "p_circle6", "p_circle7", "p_circle8", "p_circle9", "p_circle10", "p_circle11", "p_circle12", "p_circle13", "p_circle14", "p_circle15"}, new String[]{"star", "bell_down", "hook", "01_foliage"}, new String[]{"snowman_shadow", "button 4", "02_snowball", "02_hand", "button 5", "03_snowball", "carrot", "snowmanhat", "p_snowman1", "p_snowman2", "p_snowman3", "p_snowman4", "p_snowman5", "p_snowman6"}, new String[]{"01_sledge", "mask_ledge", "left_foot", "left_foot2", "right_foot2", "right_foot", "left_foot3", "right_foot3", "left_foot4", "right_foot4", "right_foot5", "left_foot5", "p_ledge1", "p_ledge2", "p_ledge3", "p_ledge4", "p_ledge5", "p_ledge6", "p_ledge7", "p_ledge8", "p_ledge9", "p_ledge10", "p_ledge11", "p_ledge12", "p_ledge13", "p_ledge14", "p_ledge15", "p_ledge16", "p_ledge17", "p_ledge18", "p_ledge19", "p_ledge20", "p_ledge21", "p_ledge22"}};
    /**
     * Returned unchanged by getSoundIds; it holds 13 values, so its length does not follow the ten
     * groups.
     */
    public static final int[] layerIds = new int[]{134, 135, 136, 102, 132, 21, 120, 123, 146, 141, 83, 130, 84};

    @Override
    public String getIdleAnim() {
        return "00_empty_bg";
    }

    @Override
    public String getKeyPrefix() {
        return "CHRISTMAS_TALE";
    }

    @Override
    public int getGroupCount() {
        return 10;
    }

    @Override
    public String getWaitAnim() {
        return "00_exit_anim";
    }

    @Override
    public String getSkinName() {
        // Reuses idleFrames[0] so the skin name and the background idle entry stay the same
        // string.
        return idleFrames[0];
    }

    @Override
    public float getActorWidth() {
        // Width here and height in getActorHeight match the 1350 by 2697 passed to
        // ScreenScale.fitScale when the theme is built, so changing one side means changing both
        // places.
        return 1350.0f;
    }

    @Override
    public ChestAnimationActor.SlotEntry[] createSlotsFromConfig() {
        // Idle slot k, for k = 1 to 10, takes idleFrames[k] with the flag true and skips the
        // background at index 0; for example, slot 3 uses 03_stage_idle.
        return new ChestAnimationActor.SlotEntry[]{new ChestAnimationActor.SlotEntry(chestActor, idleFrames[1], 1, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[2], 2, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[3], 3, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[4], 4, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[5], 5, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[6], 6, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[7], 7, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[8], 8, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[9], 9, true), new ChestAnimationActor.SlotEntry(chestActor, idleFrames[10], 10, true)};
    }

    @Override
    public float getActorHeight() {
        return 2697.0f;
    }

    @Override
    public void onInit() {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int[][] createStepGroups() {
        // Across the three groups each row index 0 to 9 appears exactly once, so every layer row
        // is covered. Within a group the order is as listed; the first group names row 1 before
        // row 0.
        return new int[][]{new int[]{1, 0, 6, 3}, new int[]{4, 2, 5}, new int[]{9, 7, 8}};
    }

    @Override
    public String[][] createAnimNames() {
        // Returns the shared static array itself, not a copy, so a caller that edits it changes
        // the data for every level.
        return layerNames;
    }

    @Override
    public int[] getSoundIds() {
        return layerIds;
    }

    public ChristmasTaleLevel() {
        // If update() or the hooks' open() has cleared ChristmasTaleTheme.instance, this builds a
        // new theme and stores it; otherwise the existing theme is passed on.
        super(ChristmasTaleTheme.instance != null ? ChristmasTaleTheme.instance : (ChristmasTaleTheme.instance = new ChristmasTaleTheme()));
    }

    @Override
    public ChestAnimationActor.SlotEntry[] createSlots() {
        // Animation slot k takes animationFrames[k - 1] with the flag false; for example, slot 1
        // gets 01_stage_animation, so idle and animation slots with the same number share a
        // prefix.
        return new ChestAnimationActor.SlotEntry[]{new ChestAnimationActor.SlotEntry(chestActor, animationFrames[0], 1, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[1], 2, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[2], 3, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[3], 4, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[4], 5, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[5], 6, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[6], 7, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[7], 8, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[8], 9, false), new ChestAnimationActor.SlotEntry(chestActor, animationFrames[9], 10, false)};
    }
}
