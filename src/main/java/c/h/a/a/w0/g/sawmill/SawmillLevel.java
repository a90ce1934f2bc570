/*
 * Describes the sawmill chest scene for the ChestAnimationActor base: which background skin, idle
 * and stage animations it uses, how its ten stages are numbered and grouped, and which sprite
 * names and sound ids belong to it. The constructor takes the shared asset from
 * SawmillAtlas.getInstance(), so levels reuse one loaded skeleton until that cache is cleared.
 * Stage n pairs idle entry n with animation entry n-1; for example, stage 3 pairs "03_stage_idle"
 * with "03_stage_animation". The tables are static finals shared by every instance.
 */
package c.h.a.a.w0.g.sawmill;

import app.ui.chest.ChestAnimationActor;

public class SawmillLevel extends ChestAnimationActor {

    /**
     * Needs 11 entries. Index 0 is the background skin returned by getSkinName, and indices 1 to
     * 10 feed the ten idle slots in createSlotsFromConfig.
     */
    public static final String[] idleStageNames = {"00_stage_bg_idle", "01_stage_idle",
            "02_stage_idle", "03_stage_idle", "04_stage_idle", "05_stage_idle",
            "06_stage_idle", "07_stage_idle", "08_stage_idle", "09_stage_idle",
            "10_stage_idle"};

    /**
     * Ten zero-based entries: entry i is used for stage number i+1 in createSlots, so index 9
     * gives stage 10.
     */
    public static final String[] animationStageNames = {"01_stage_animation", "02_stage_animation",
            "03_stage_animation", "04_stage_animation", "05_stage_animation", "06_stage_animation",
            "07_stage_animation", "08_stage_animation", "09_stage_animation", "10_stage_animation"};


    public SawmillLevel() {
        super(SawmillAtlas.getInstance());
    }

    @Override
    public void onInit() {

    }

    @Override
    public String getSkinName() {
        return idleStageNames[0];
    }

    @Override
    public SlotEntry[] createSlotsFromConfig() {
        // Each slot takes idle name n with stage number n and the flag true. The animation slots
        // in createSlots use the same numbers with false, so keep both lists numbered alike so
        // each stage's idle and animation entries line up.
        return new SlotEntry[]{
                new SlotEntry(chestActor, idleStageNames[1], 1, true),
                new SlotEntry(chestActor, idleStageNames[2], 2, true),
                new SlotEntry(chestActor, idleStageNames[3], 3, true),
                new SlotEntry(chestActor, idleStageNames[4], 4, true),
                new SlotEntry(chestActor, idleStageNames[5], 5, true),
                new SlotEntry(chestActor, idleStageNames[6], 6, true),
                new SlotEntry(chestActor, idleStageNames[7], 7, true),
                new SlotEntry(chestActor, idleStageNames[8], 8, true),
                new SlotEntry(chestActor, idleStageNames[9], 9, true),
                new SlotEntry(chestActor, idleStageNames[10], 10, true)
        };
    }

    @Override
    public int[][] createStepGroups() {
        // a and b are plain 0 and 1, so the groups are {0}, {5, 2, 3, 6, 1} and {4, 7, 8, 9}. Each
        // number from 0 to 9 appears exactly once, and the order inside a group stays as written.
        int a = 0;
        int b = 1;
        return new int[][]{
                {a},
                {5, 2, 3, 6, b},
                {4, 7, 8, 9},
        };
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
    public float getActorWidth() {
        // This width and the height below equal the 1350 by 2394 size the atlas constructor scales
        // to, so change them together.
        return 1350f;
    }

    @Override
    public float getActorHeight() {
        return 2394f;
    }

    @Override
    public int[] getSoundIds() {
        // Returns the shared static array itself, not a copy, so a caller that writes into it
        // changes it for every sawmill level.
        return spriteIds;
    }

    @Override
    public String getKeyPrefix() {
        // This is the same text that starts the preference key read by
        // SawmillAtlas.SawmillProvider.getFlags.
        return "SAWMILL";
    }

    @Override
    public int getGroupCount() {
        // Counts the rows of spriteGroups, which has ten, so it always agrees with the array
        // returned by createAnimNames.
        return spriteGroups.length;
    }

    @Override
    public String[][] createAnimNames() {
        return spriteGroups;
    }


    /**
     * Holds one row of sprite names per group, ten rows in all, and the rows differ in length. A
     * few names, such as house_p13, house_p14, timber_ground_9 and pwood8, appear in more than one
     * row.
     */
    public static final String[][] spriteGroups = new String[][]{
            {
                    "house_p", "house_p2", "house_p3", "house_p4", "house_p5",
                    "house_p6", "house_p7", "house_p8", "house_p9", "house_p10",
                    "house_p11", "house_p12", "house_p13", "house_p14", "house_p15",
                    "house_p16", "house_p17", "house_p18", "house_p19", "house_p20",
                    "house_p21", "house_p22", "house_p23", "house_p24", "house_p25",
                    "house_p26", "house_p27", "house_p28", "house_p29", "house_p30",
                    "house_p31", "house_p32", "house_p33", "house_p34", "house_p35",
                    "house_p36", "house_p37"

            },
            {
                    "pwood2", "pwood3", "pwood4", "pwood5", "pwood6",
                    "pwood7", "pwood8", "pwood9", "pwood10", "pwood11",
                    "pwood12", "pwood13",
                    "02_timber_top2", "house_p13","01_timber_top2", "01_timber_top","02_timber", "01_timber", "01_timber2", "timber_ground_1",
                    "timber_ground_2", "timber_ground_3", "timber_ground_4",
                    "timber_ground_7", "timber_ground_8", "timber_ground_9", "timber_ground_10",

            },
            {
                    "tube", "p_tube2", "p_tube3", "p_tube4", "p_tube5",
                    "p_tube6", "p_tube7", "p_tube8", "p_tube9", "key_h",

            },
            {
                    "itemsp", "itemsp2", "itemsp3", "itemsp4", "itemsp5","itemsp6",
                    "01_blade","02_axe","house_p14","03_saw"

            },

            {
                    "03_mail", "mailp", "mailp2", "mailp3","mailp4",
                    "mailp5","mailp6","mailp7","02_mail_f","04_mail"

            },
            {
                    "birdp", "birdp2", "birdp3", "birdp4", "birdp5","birdp6",
                    "birdp7","birdp8","birdp9"

            },
            {
                    "lamp_main", "lamp_main2", "lamp_main3", "01_fire16",
                    "01_fire25", "01_fire22","01_fire17"

            },
            {
                    "bushp", "bushp2", "bushp3", "bushp4", "bushp5",
                    "bushp6", "bushp7", "bushp8", "bushp9", "03_bush",
                    "02_bery","05_bush","timber_ground_9","01_fire12","01_bush","01_fire13",
                    "01_fire19","06_bery","03_hstick","04_bush","pwood8","04_bery"
            },
            {
                    "reedp", "reedp2", "reedp3", "reedp4", "reedp5",
                    "reedp6", "reedp7", "reedp8", "reedp9", "reedp10",
                    "reedp11", "reedp12", "reedp13", "reedp14", "reedp15",
                    "reedp16", "reedp17", "reedp18", "reedp19", "reedp20",
                    "reedp21", "reedp22", "reedp23",
                    "02_wlily2",
                    "01_wlily","04_wlily2","03_wlily","04_wlily",
                    "03_wlily2","06_willy","05_wlily","01_reed2","02_reed2","03_reed",
                    "01_reed","02_reed3","02_reed"

            },{ "moshe_be_teiva", "moshe_be_teiva2",
                    "02_lily2","02_lily","01_lily3",
                    "01_lily","02_lily4","01_lily4","02_lily3","02_lily5","01_lily5"},

    };

    /**
     * Fifteen ids, returned unchanged and in this order by getSoundIds.
     */
    public static final int[] spriteIds = new int[]{
            134, 135, 129, 140, 132, 133, 120, 123, 124, 143, 144, 130, 131, 146, 128
    };

    @Override
    public SlotEntry[] createSlots() {
        // Animation entry n-1 becomes stage n with the flag false. For example, index 0 gives
        // stage 1 from "01_stage_animation", the counterpart of idle slot 1.
        return new SlotEntry[]{
                new SlotEntry(chestActor, animationStageNames[0], 1, false),
                new SlotEntry(chestActor, animationStageNames[1], 2, false),
                new SlotEntry(chestActor, animationStageNames[2], 3, false),
                new SlotEntry(chestActor, animationStageNames[3], 4, false),
                new SlotEntry(chestActor, animationStageNames[4], 5, false),
                new SlotEntry(chestActor, animationStageNames[5], 6, false),
                new SlotEntry(chestActor, animationStageNames[6], 7, false),
                new SlotEntry(chestActor, animationStageNames[7], 8, false),
                new SlotEntry(chestActor, animationStageNames[8], 9, false),
                new SlotEntry(chestActor, animationStageNames[9], 10, false)
        };
    }

    @Override
    public int getItemCount() {
        // Always reports zero items for this scene.
        return 0;
    }
}
