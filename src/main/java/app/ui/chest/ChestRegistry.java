/*
 * Lazily created shared registry holding seven chest templates. Each template exposes its key,
 * flags, item specs, actor and an open action.
 */
package app.ui.chest;

import app.network2.BitFlags;
import c.h.a.a.w0.stage.arabicmarket.ArabicMarketAssets;
import app.stages.christmastale.ChristmasTaleTheme;
import app.stages.gasstation.GasStationAtlas;
import c.h.a.a.w0.g.japanoriental.JapanOrientalAtlas;
import c.h.a.a.w0.g.sawmill.SawmillAtlas;
import c.h.a.a.w0.g.underwater.UnderWaterAtlas;
import venice.stage.VeniceResources;

public class ChestRegistry {
    public static ChestRegistry instance;
    public final ChestTemplate[] slotSpecs = {new VeniceResources.Provider(), new ArabicMarketAssets.ArabicMarketSetup(), new SawmillAtlas.SawmillProvider(), new ChristmasTaleTheme.ChristmasTaleHooks(), new UnderWaterAtlas.UnderWaterProvider(), new JapanOrientalAtlas.JapanOrientalProvider(), new GasStationAtlas.GasStationProvider()};

    public static ChestRegistry getInstance() {
        // The registry is created on the first call; later calls return the same object unless the
        // public field is reassigned.
        if (instance == null) {
            instance = new ChestRegistry();
        }
        return instance;
    }


    /**
     * Immutable description of one reward: item id, amount, texture and label.
     */
    public static class ChestItemSpec {
        public final int itemId;
        public final int count;
        public final String texture;
        public final String label;

        public ChestItemSpec(int itemId, int count, String texture, String label) {
            this.itemId = itemId;
            this.count = count;
            this.texture = texture;
            this.label = label;
        }
    }
    /**
     * getSpecs returns a two-level array of item specs, and getActor returns the chest actor for
     * the template.
     */
    public interface ChestTemplate {
        void open();
        String getKey();
        BitFlags getFlags();
        ChestItemSpec[][] getSpecs();
        ChestAnimationActor getActor();
    }
}
