/*
 * Venice chest stage actor that supplies its base class with animation names, slot tables, step
 * groups and sound ids, all built on the shared VeniceResources asset. The ten item groups line up
 * across the tables. STAGE_ANIMS has ten entries, and IDLE_ANIMS has ten plus a leading 00 idle
 * used as the skin. ANIM_NAMES has ten groups, createStepGroups covers indices 0 to 9 once each,
 * and getGroupCount returns 10. The static arrays are returned without copying, so changes to them
 * are seen by every instance.
 */
package venice.stage;

import app.ui.chest.AreaActor;
import app.ui.chest.ChestAnimationActor;

public class VeniceStage extends ChestAnimationActor {
   /**
    * Index 0 is the skin name from getSkinName; createSlotsFromConfig uses indices 1 to 10.
    */
   public static final String[] IDLE_ANIMS = new String[]{
      "00_stage_idle_venice",
      "01_stage_idle_venice",
      "02_stage_idle_venice",
      "03_stage_idle_venice",
      "04_stage_idle_venice",
      "05_stage_idle_venice",
      "06_stage_idle_venice",
      "07_stage_idle_venice",
      "08_stage_idle_venice",
      "09_stage_idle_venice",
      "10_stage_idle_venice"
   };
   public static final String[] STAGE_ANIMS = new String[]{
      "01_stage_anim_venice",
      "02_stage_anim_venice",
      "03_stage_anim_venice",
      "04_stage_anim_venice",
      "05_stage_anim_venice",
      "06_stage_anim_venice",
      "07_stage_anim_venice",
      "08_stage_anim_venice",
      "09_stage_anim_venice",
      "10_stage_anim_venice"
   };
   /**
    * Ten groups of skeleton part names, returned as is by createAnimNames; group lengths range
    * from 6 to 17.
    */
   public static final String[][] ANIM_NAMES = new String[][]{
      {
         "cloth_2",
         "cloth_3",
         "cloth_5",
         "cloth_8",
         "cloth_11",
         "cloth_1",
         "cloth_4",
         "cloth_7",
         "cloth_9",
         "cloth_12",
         "cloth_6",
         "cloth_10",
         "cloth_13",
         "cloth_14",
         "cloth_15",
         "cloth_16",
         "cloth_17"
      },
      {"01_net", "02_net", "ppot1", "ppot2", "ppot3", "ppot4"},
      {"pbc1", "pbc2", "pbc3", "pbc4", "pbc5", "pbc6"},
      {
         "top_candle_ray",
         "flag_r_2",
         "flag_r_1",
         "flag_g_2",
         "flag_g_1",
         "flag_r_f_2",
         "flag_r_d",
         "flag_r_l",
         "flag_r_t",
         "flag_r_r",
         "flag_2"
      },
      {"pflag1", "pflag2", "pflag3", "03_f", "2_f_f", "01_f", "01_fb", "02_fb", "03_fb", "04_f", "05_f"},
      {"fish_pipe", "pipe1", "pipe2", "pipe3", "pipe4", "pipe5", "pipe6", "pipe7", "pipe8", "pipe9", "pipe10"},
      {
         "gp1",
         "gp2",
         "gp3",
         "gp4",
         "gp5",
         "gp6",
         "gp7",
         "gp8",
         "gp9",
         "gp10",
         "gp11",
         "gp12",
         "gp13",
         "gp14",
         "gp15",
         "gp16",
         "gp17"
      },
      {"pot_01", "pot_02", "pot_03", "pot_f_01", "pot_f_02", "pot_f_03"},
      {"lantern_back_light", "sign", "clcokp", "pbell", "sign2", "clcokp2"},
      {
         "lantern_boat_fire",
         "flag1",
         "flag2",
         "flag3",
         "flag4",
         "01_p",
         "02_p",
         "hat",
         "plaid",
         "pad1",
         "pad2",
         "pad3",
         "pad4",
         "sofa"
      }
   };
   /**
    * Fourteen sound ids, handed out unchanged by getSoundIds.
    */
   public static final int[] SOUND_IDS = new int[]{134, 135, 136, 137, 132, 133, 120, 121, 138, 143, 144, 142, 145, 146};

   public VeniceStage() {
      // Shares the lazily built VeniceResources asset rather than loading its own.
      super(VeniceResources.get());
   }

   @Override
   public String getSkinName() {
      return "00_stage_idle_venice";
   }

   @Override
   public SlotEntry[] createSlotsFromConfig() {
      // Slots over IDLE_ANIMS[1..10] with the true flag. The paired numbers run 1 to 6, then 9, 7,
      // 8, 9, the same order that createSlots uses.
      AreaActor actor = this.chestActor;
      String[] names = IDLE_ANIMS;
      return new SlotEntry[]{
         new SlotEntry(actor, names[1], 1, true),
         new SlotEntry(actor, names[2], 2, true),
         new SlotEntry(actor, names[3], 3, true),
         new SlotEntry(actor, names[4], 4, true),
         new SlotEntry(actor, names[5], 5, true),
         new SlotEntry(actor, names[6], 6, true),
         new SlotEntry(actor, names[7], 9, true),
         new SlotEntry(actor, names[8], 7, true),
         new SlotEntry(actor, names[9], 8, true),
         new SlotEntry(actor, names[10], 9, true)
      };
   }

   @Override
   public void onInit() {
   }

   @Override
   public int[][] createStepGroups() {
      // Three step groups covering indices 0 to 9 once each, with 3 and 6 ahead of 4 and 5.
      return new int[][]{{0, 1, 2}, {3, 6, 4, 5}, {7, 8, 9}};
   }

   @Override
   public String[][] createAnimNames() {
      return ANIM_NAMES;
   }

   @Override
   public int[] getSoundIds() {
      return SOUND_IDS;
   }

   @Override
   public SlotEntry[] createSlots() {
      AreaActor actor = this.chestActor;
      String[] names = STAGE_ANIMS;
      // Same slot numbering as createSlotsFromConfig, but over STAGE_ANIMS[0..9] with the false
      // flag. Entry i therefore carries the same number as idle entry i+1.
      return new SlotEntry[]{
         new SlotEntry(actor, names[0], 1, false),
         new SlotEntry(actor, names[1], 2, false),
         new SlotEntry(actor, names[2], 3, false),
         new SlotEntry(actor, names[3], 4, false),
         new SlotEntry(actor, names[4], 5, false),
         new SlotEntry(actor, names[5], 6, false),
         new SlotEntry(actor, names[6], 9, false),
         new SlotEntry(actor, names[7], 7, false),
         new SlotEntry(actor, names[8], 8, false),
         new SlotEntry(actor, names[9], 9, false)
      };
   }

   @Override
   public String getKeyPrefix() {
      // Matches the start of the VENICE_ITEMS_FLAGS_KEY preference read by
      // VeniceResources.Provider.
      return "VENICE";
   }

   /**
    * Same 1350 by 2394 size that VeniceResources passes to ScreenScale.fitScale.
    */
   @Override
   public float getActorHeight() {
      return 2394.0F;
   }

   @Override
   public float getActorWidth() {
      return 1350.0F;
   }

   @Override
   public String getIdleAnim() {
      // Differs from the skin name: this is the clean 00 stage, not the 00 idle entry.
      return "00_stage_clean_venice";
   }

   @Override
   public String getWaitAnim() {
      return "00_exit_anim";
   }

   @Override
   public int getGroupCount() {
      return 10;
   }

   @Override
   public int getItemCount() {
      return 0;
   }
}
