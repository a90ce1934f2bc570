/*
 * Keeps two chest counters in the game's Preferences under "jewel.chest.collect" and
 * "star.chest.collect", and moves them to and from a save map through ISaveDataProcessor. readSave
 * copies the stored values into the map, and writeSave reads them back through SaveDataValue.to
 * and stores them. defaultToLevel sets both to zero. Every write is flushed straight away, and
 * getInstance shares one lazily created object.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Preferences;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import java.util.Map;

public class ChestSaveProcessor implements ISaveDataProcessor {

    public static ChestSaveProcessor instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ChestSaveProcessor getInstance() {
        if (instance == null) {
            instance = new ChestSaveProcessor();
        }

        return instance;
    }

    public int getJewelChestCount() {
        Preferences preferences = MatchGame.getPrefs();
        int result = preferences.getInteger("jewel.chest.collect", 0);

        // The stored value is the level of the last claimed chest. Before the first threshold the
        // chest waits at the first level; below the second threshold it comes the first level's
        // step later, otherwise the second level's step later.
        if (result < GameFlowConfig.jewelChestFirstLevelThr) return GameFlowConfig.jewelChestFirstLevel;
        if (result < GameFlowConfig.jewelChestSecLevelThr) return result + GameFlowConfig.jewelChestFirstLevel;

        return result + GameFlowConfig.jewelChestSecLevel;
    }

    public int getStarChestCount() {
        Preferences preferences = MatchGame.getPrefs();
        return preferences.getInteger("star.chest.collect", 0);
    }

    public void addStarChests(int count) {
        Preferences preferences = MatchGame.getPrefs();
        int starChest = getStarChestCount();
        // Clamps the total at zero, so a stored 3 plus a count of -5 is saved as 0 rather than -2.
        int total = Math.max(0, starChest + count);
        // open the editor, write the value, then flush
        Preferences store = preferences;
        store.putInteger("star.chest.collect", total);
        store.flush();
    }

    @Override
    public void defaultToLevel(int level) {
        Preferences jewelStore = MatchGame.getPrefs();
        // Both counters go back to 0 whatever level is passed, and each write is flushed
        // separately.
        jewelStore.putInteger("jewel.chest.collect", 0);
        jewelStore.flush();
        Preferences starStore = MatchGame.getPrefs();
        starStore.putInteger("star.chest.collect", 0);
        starStore.flush();
    }

    @Override
    public void readSave(Map<String, SaveDataValue> write) {
        Preferences preferences = MatchGame.getPrefs();
        // Saves the raw stored level rather than getJewelChestCount's derived value, so writeSave
        // puts back exactly what was stored.
        write.put("jewel.chest.collect", SaveDataValue.of(
                        preferences.getInteger("jewel.chest.collect", 0)
                )
        );

        write.put("star.chest.collect", SaveDataValue.of(getStarChestCount()));
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> restore, long offlineSeconds) {
        Preferences preferences = MatchGame.getPrefs();
        // offlineSeconds is handed to SaveDataValue.to with each entry, and the result is cast to
        // Integer and unboxed, so the entry must produce an Integer.
        int jewelCollect = (Integer) SaveDataValue.to(restore.get("jewel.chest.collect"), offlineSeconds);
        Preferences jewelStore = preferences;
        jewelStore.putInteger("jewel.chest.collect", jewelCollect);
        jewelStore.flush();

        Preferences starPreferences = MatchGame.getPrefs();
        int starCollect = (Integer) SaveDataValue.to(restore.get("star.chest.collect"), offlineSeconds);
        Preferences starStore = starPreferences;
        starStore.putInteger("star.chest.collect", starCollect);
        starStore.flush();
    }

}
