/*
 * Chest animation actor for the Arabic market area, built on the shared ArabicMarketAssets
 * skeleton. It supplies the fixed tables its base class reads: idle and stage animation names for
 * ten stages, per-group name lists, a table of numeric ids, step groupings and a 1350 by 2394
 * size. createSlots pairs stages 1 to 10 with the stage animations and createSlotsFromConfig pairs
 * them with the idle animations. Both builders use the base class's chestActor.
 */
package c.h.a.a.w0.stage.arabicmarket;

import app.ui.chest.AreaActor;
import app.ui.chest.ChestAnimationActor;

public class ArabicMarketStage extends ChestAnimationActor {

    /**
     * Index 0 is the background idle and also serves as the skin name; indexes 1 to 10 belong to
     * stages 1 to 10 in createSlotsFromConfig.
     */
    public static final String[] stageIdleNames = {
            "00_stage_bg_idle",
            "01_stage_idle",
            "02_stage_idle",
            "03_stage_idle",
            "04_stage_idle",
            "05_stage_idle",
            "06_stage_idle",
            "07_stage_idle",
            "08_stage_idle",
            "09_stage_idle",
            "10_stage_idle",
    };

    /**
     * Ten entries: index i is used for stage i+1 in createSlots.
     */
    public static final String[] stageAnimationNames = {
            "01_stage_animation",
            "02_stage_animation",
            "03_stage_animation",
            "04_stage_animation",
            "05_stage_animation",
            "06_stage_animation",
            "07_stage_animation",
            "08_stage_animation",
            "09_stage_animation",
            "10_stage_animation",
    };

    /**
     * Ten inner arrays, one per group, matching getGroupCount; their lengths vary from 8 to 30
     * names.
     */
    public final static String[][] itemNames = {
            {"orange_carpet", "01_purple_carpet2", "01_purple_carpet4",
                    "02_purple_carpet2", "02_purple_carpet4", "red_carpet",
                    "red_carpet2", "red_carpet3", "green_carpet_p",
                    "carpet_pr", "carpet_pr2", "green_carpet_p2", "green_carpet_p3",
                    "green_carpet_p4", "green_carpet_p5",},

            {"roof_p", "roof_p2", "roof_p3", "roof_p4", "roof_p5",
                    "roof_p6", "stand_p", "stand_p2", "right_stand",
                    "left_stand", "left_l_stand_wood", "left_r_stand_wood",
                    "stand_p3", "stand_p4", "roof_p7", "roof_p8",
                    "roof_p9", "roof_p10", "roof_p11",},

            {"text_p", "text_p2", "text_p3", "text_p4", "text_p5",
                    "text_p6", "text_p7", "text_p8",},

            {"greenl_carpet", "bluel_carpet", "fly_carpet3", "fly_carpet",
                    "carpet_p", "carpet_p2", "carpet_p3",
                    "carpet_p4", "carpet_p5", "carpet_p6",
                    "carpet_p7", "carpet_p8", "carpet_p9",
                    "carpet_p10", "cyan_stand_carpet",
                    "green_stand_carpet", "blue_stand_carpet",
                    "carpet_p11", "carpet_p12"},

            {"brown_small_pot", "brown_small_pot2", "red_spice5",
                    "pink_pot", "pink_spice", "sm_pot",
                    "orange_spice3", "small_ypot", "red_spice2",
                    "small_ypot3", "red_spice4", "small_ypot2",
                    "red_spice3", "brown_pl", "brown_pl2"},

            {"brown_bpot", "brown_bpot2", "brown_bpot3",
                    "brown_bpot4", "brown_bpot5", "brown_bpot6",
                    "brown_bpot7", "brown_bpot8", "red_spice_long",
                    "brown_pot3", "brown_pot4", "red_spice7",
                    "yellow_spice2", "yellow_lpot2",
                    "yellow_lpot", "orange_basket_front",
                    "brown_pot", "brown_pot2",
                    "01_orange4", "01_orange2", "01_orange5",
                    "red_spice6", "red_spice", "orange_spice3", "sm_pot",
                    "brown_bpot9", "brown_bpot10",
                    "brown_bpot11", "brown_bpot12",
                    "brown_bpot13"},

            {"02_wflower13", "01_foliage", "01_wflower9",
                    "01_wflower10", "03_wflower11",
                    "03_wflower10", "01_front_foliage",
                    "03_wflower6", "01_wflower4",
                    "01_wflower2", "02_wflower",
                    "03_wflower", "03_wflower3",
                    "01_wflower6", "02_wflower8",
                    "02_wflower10", "03_wflower9",
                    "02_front_foliage2"},

            {"pink_flag_front", "flag_p", "flag_p2",
                    "pink_flag_side2", "pink_flag_side",
                    "flag_p3", "flag_p4",
                    "pink_flag_side3", "pink_flag_side4",
                    "pink_flag_front2", "pink_flag_front3"},

            {"s_flag_dorange", "s_flag_dcyan",
                    "s_flag_dcyan", "s_flag_dcyan2",
                    "s_flag_dorange3",
                    "s_flag_red3", "s_flag_purple2",
                    "s_flag_red2", "s_flag_purple", "s_flag_red",
                    "s_flag_cyan2", "s_flag_orange2",
                    "s_flag_cyan", "s_flag_orange"
            },

            {"g_lamp", "g_lamp4",
                    "g_lamp2", "g_lamp3",
                    "djinn_lamp2", "djinn_lsmoke_add",
                    "djinn_lsmoke_add4", "djinn_sparticles6"},
    };

    /**
     * Twelve values, returned unchanged by getSoundIds.
     */
    public static final int[] itemIds = {
            134, 135,
            136, 137,
            132, 133,
            120, 121,
            142, 141,
            140, 131
    };

    public ArabicMarketStage() {
        // Uses the shared asset singleton; after ArabicMarketSetup.open clears it, the next stage
        // constructed gets freshly loaded assets.
        super(ArabicMarketAssets.getInstance());
    }

    @Override
    public void onInit() {

    }

    @Override
    public String getKeyPrefix() {
        return "ARABIC_MARKET";
    }

    @Override
    public float getActorHeight() {
        // Width and height match the fit size passed to ScreenScale in ArabicMarketAssets.
        return 2394f;
    }

    @Override
    public float getActorWidth() {
        return 1350f;
    }

    @Override
    public String getSkinName() {
        return stageIdleNames[0];
    }

    @Override
    public String getIdleAnim() {
        return "00_empty_bg";
    }

    @Override
    public String getWaitAnim() {
        return "00_exit_anim";
    }

    @Override
    public int getGroupCount() {
        // Ten, which equals the length of stageAnimationNames and itemNames and the number of
        // slots. AreaRewardManager uses this value as the stage index and checks flag bits 0 to 9.
        return 10;
    }

    @Override
    public int[][] createStepGroups() {
        // Each of indexes 0 to 9 appears exactly once across the three groups; 9 sits in the
        // middle group rather than the last.
        return new int[][]{
                new int[]{0, 1, 2},
                new int[]{3, 4, 5, 9},
                new int[]{6, 7, 8}
        };
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public String[][] createAnimNames() {
        return itemNames;
    }

    @Override
    public int[] getSoundIds() {
        return itemIds;
    }

    @Override
    public SlotEntry[] createSlots() {
        // The third argument is the stage number, index plus one. The last argument is false here
        // and true in createSlotsFromConfig, which is the only difference besides the name table.
        AreaActor army = chestActor;
        String[] animName = stageAnimationNames;
        return new SlotEntry[]{
                new SlotEntry(army, animName[0], 1, false),
                new SlotEntry(army, animName[1], 2, false),
                new SlotEntry(army, animName[2], 3, false),
                new SlotEntry(army, animName[3], 4, false),
                new SlotEntry(army, animName[4], 5, false),
                new SlotEntry(army, animName[5], 6, false),
                new SlotEntry(army, animName[6], 7, false),
                new SlotEntry(army, animName[7], 8, false),
                new SlotEntry(army, animName[8], 9, false),
                new SlotEntry(army, animName[9], 10, false),
        };
    }

    @Override
    public SlotEntry[] createSlotsFromConfig() {
        AreaActor army = chestActor;
        // Idle names are shifted by one, so stage n uses stageIdleNames[n] and the background idle
        // at index 0 is skipped.
        String[] animName = stageIdleNames;
        return new SlotEntry[]{
                new SlotEntry(army, animName[1], 1, true),
                new SlotEntry(army, animName[2], 2, true),
                new SlotEntry(army, animName[3], 3, true),
                new SlotEntry(army, animName[4], 4, true),
                new SlotEntry(army, animName[5], 5, true),
                new SlotEntry(army, animName[6], 6, true),
                new SlotEntry(army, animName[7], 7, true),
                new SlotEntry(army, animName[8], 8, true),
                new SlotEntry(army, animName[9], 9, true),
                new SlotEntry(army, animName[10], 10, true),
        };
    }
}
