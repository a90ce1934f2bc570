package app.chest.save;

import app.core.m;
import c.b.a.q.a.r;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import java.util.Map;

public class ChestSaveProcessor implements ISaveDataProcessor {

    public static ChestSaveProcessor instance;

    public static ChestSaveProcessor getInstance() {
        if (instance == null) {
            instance = new ChestSaveProcessor();
        }

        return instance;
    }

    public int getJewelChestCount() {
        m preferences = MatchGame.getPrefs();
        int result = ((r) preferences).a.getInt("jewel.chest.collect", 0);

        // The reported count is never below RateConfig.minCount. Below RateConfig.threshold it
        // adds smallStep, otherwise largeStep.
        if (result < RateConfig.minCount) return RateConfig.minCount;
        if (result < RateConfig.threshold) return result + RateConfig.smallStep;

        return result + RateConfig.largeStep;
    }

    public int getStarChestCount() {
        m preferences = MatchGame.getPrefs();
        return ((r) preferences).a.getInt("star.chest.collect", 0);
    }

    public void addStarChests(int count) {
        m preferences = MatchGame.getPrefs();
        int starChest = getStarChestCount();
        // Clamped at zero, so a removal larger than the stored count leaves 0. For example, 3
        // stored and -5 added gives 0.
        int total = Math.max(0, starChest + count);
        // open the editor, write the value, then flush
        r store = (r) preferences;
        store.b();
        store.b.putInt("star.chest.collect", total);
        store.c();
    }

    @Override
    public void defaultToLevel(int level) {
        // Both counters reset to zero whatever level is passed.
        r jewelStore = (r) MatchGame.getPrefs();
        jewelStore.b();
        jewelStore.b.putInt("jewel.chest.collect", 0);
        jewelStore.c();
        r starStore = (r) MatchGame.getPrefs();
        starStore.b();
        starStore.b.putInt("star.chest.collect", 0);
        starStore.c();
    }

    @Override
    public void readSave(Map<String, SaveDataValue> write) {
        m preferences = MatchGame.getPrefs();
        // Saves the raw stored count, not the adjusted value from getJewelChestCount.
        write.put("jewel.chest.collect", SaveDataValue.of(
                        ((r) preferences).a.getInt("jewel.chest.collect", 0)
                )
        );

        write.put("star.chest.collect", SaveDataValue.of(getStarChestCount()));
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> restore, long offlineSeconds) {
        m preferences = MatchGame.getPrefs();
        // Restored values go back unadjusted, so a save then restore round-trips the stored
        // counts.
        int jewelCollect = (Integer) SaveDataValue.to(restore.get("jewel.chest.collect"), offlineSeconds);
        r jewelStore = (r) preferences;
        jewelStore.b();
        jewelStore.b.putInt("jewel.chest.collect", jewelCollect);
        jewelStore.c();

        m starPreferences = MatchGame.getPrefs();
        int starCollect = (Integer) SaveDataValue.to(restore.get("star.chest.collect"), offlineSeconds);
        r starStore = (r) starPreferences;
        starStore.b();
        starStore.b.putInt("star.chest.collect", starCollect);
        starStore.c();
    }

}
