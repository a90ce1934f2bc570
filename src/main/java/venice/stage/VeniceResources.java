/*
 * Lazily loaded skeleton asset for the Venice chest stage, plus the registry template that exposes
 * its items, saved flags and stage actor. get() builds one shared instance from the venice_atlas
 * data. update() and Provider.open() drop it so the next get() builds a new one, and open() also
 * unloads the atlas texture. Item specs are built once and cached statically.
 */
package venice.stage;

import app.actors.SkeletonAsset;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.network2.BitFlags;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;

public class VeniceResources extends SkeletonAsset {
   public static VeniceResources instance;
   /**
    * Built by Provider.getSpecs on its first call; neither open() nor update() resets it.
    */
   public static ChestRegistry.ChestItemSpec[][] itemSpecs;

   public VeniceResources() {
      // These dimensions match VeniceStage's actor width and height.
      super(MatchThreeGame.findAtlasData("venice_atlas"), "jr_venice_bg_anim.json", ScreenScale.fitScale(1350.0F, 2394.0F));
   }

   // Creates the shared instance on first use
   static VeniceResources get() {
      if (instance == null) {
         instance = new VeniceResources();
      }

      return instance;
   }

   @Override
   public void update() {
      // Drops only the static reference; the next get() constructs a new asset.
      instance = null;
   }

   public static class Provider implements ChestRegistry.ChestTemplate {
      @Override
      public void open() {
         // Unloads by the same key that getKey returns, then drops the cached instance so that a
         // later get() constructs a new one.
         MatchGame.unloadTexture("venice_atlas");
         VeniceResources.instance = null;
      }

      @Override
      public BitFlags getFlags() {
         BitFlags flags = new BitFlags();
         // Saved bitmask under VENICE_ITEMS_FLAGS_KEY, or 0 when nothing is stored; each call
         // returns a new BitFlags.
         flags.bits = MatchGame.getPrefs().getInteger("VENICE_ITEMS_FLAGS_KEY", 0);
         return flags;
      }

      @Override
      public ChestRegistry.ChestItemSpec[][] getSpecs() {
         // Ten groups with one spec each. Index 9 gets count 2 and all others get 1, and the
         // description key is venice_item_description_ plus the index.
         if (VeniceResources.itemSpecs == null) {
            ChestRegistry.ChestItemSpec[][] specs = new ChestRegistry.ChestItemSpec[10][];

            for (int index = 0; index < specs.length; index++) {
               int count;
               if (index == 9) {
                  count = 2;
               } else {
                  count = 1;
               }

               // Icon by index: 0 coth, 1 and 7 foliage2, 2 beacon, 3 window, 4 flag, 5 fish, 6
               // gondola, 8 clock, 9 sofa.
               String icon = "venice_coth_icon";
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        if (index != 3) {
                           if (index != 4) {
                              if (index != 5) {
                                 if (index != 6) {
                                    if (index != 7) {
                                       if (index == 8) {
                                          icon = "venice_clock_icon";
                                       } else if (index == 9) {
                                          icon = "venice_sofa_icon";
                                       }
                                    } else {
                                       icon = "venice_foliage2_icon";
                                    }
                                 } else {
                                    icon = "venice_gondola_icon";
                                 }
                              } else {
                                 icon = "venice_fish_icon";
                              }
                           } else {
                              icon = "venice_flag_icon";
                           }
                        } else {
                           icon = "venice_window_icon";
                        }
                     } else {
                        icon = "venice_beacon_icon";
                     }
                  } else {
                     icon = "venice_foliage2_icon";
                  }
               }

               specs[index] = new ChestRegistry.ChestItemSpec[]{
                  new ChestRegistry.ChestItemSpec(index, count, "venice_item_description_" + index, icon)
               };
            }

            VeniceResources.itemSpecs = specs;
         }

         return VeniceResources.itemSpecs;
      }

      @Override
      public ChestAnimationActor getActor() {
         // Returns a new stage actor on each call; its constructor takes the shared asset through
         // get().
         return new VeniceStage();
      }

      @Override
      public String getKey() {
         return "venice_atlas";
      }
   }
}
