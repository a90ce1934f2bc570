/*
 * Snapshots game progress (cumulative level, save id, player name and a map of per-processor
 * values stored as JSON text) and moves it between the running game, preferences and a server
 * request body. getCurrentSave collects values through SaveDataProcessorHandler.readSaveProcessors
 * and the session. writeSave goes the other way: it updates session prefs at once, then posts the
 * processor writes, id storage and recorder reset to the app thread. The current save id lives in
 * preferences under CURRENT_SAVE_ID_KEY, and writeSaveIdToPrefs compares against it to decide
 * whether ad providers are reset.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonWriter;
import app.chest.save.MatchGame;
import app.events.AdManager;
import app.events.AdProvider;
import app.network2.JsonBuilder;
import app.profile.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Save implements JsonBuilder.JsonWritable {

    private int currentCumulativeLevel;
    private String id;
    private String name;
    /**
     * Each value is the JSON text of a SaveDataValue, keyed by the names the processors chose;
     * writeSave parses every one back, so each must be JSON with "t" and "v" fields.
     */
    private Map<String, String> saveMap;

    private static final String CURRENT_SAVE_ID_KEY = "CURRENT_SAVE_ID_KEY";

    public Save() {
        super();
        saveMap = new HashMap<>();
    }

    /**
     * returns current Save data loaded from devise.
     *
     * @return Save instance loaded from Saved data.
     */
    public static Save getCurrentSave() {
        Save save = new Save();
        // The level comes from the live session, not from the processors' map.
        save.setCurrentCumulativeLevel(MatchGame.getSession().getCumulativeLevel());

        Map<String, SaveDataValue> saveMap = SaveDataProcessorHandler.readSaveProcessors();
        // Each value is flattened to its JSON text, e.g. an int 5 under INT_TYPE becomes
        // {"v":"5","t":"2"}.
        for (String key : saveMap.keySet()) {
            save.saveMap.put(key, saveMap.get(key).toString());
        }


        // Null when no id has been stored yet.
        save.setId(getCurrentSaveId());
        save.setName(StringUtils.getPlayerName());

        return save;
    }

    public static String getCurrentSaveId() {
        return MatchGame.getPrefs().getString(CURRENT_SAVE_ID_KEY, null);
    }

    /**
     * Resets the stored name and defaults every processor to level 0, then writes a level-1 save.
     * Because the id is null, the stored save id pref is left untouched, and "last.cum.level"
     * becomes 1 - 1 = 0.
     */
    public static void initToStart() {
        {
            Preferences pref = MatchGame.getPrefs();
            pref.putString("USER_NAME_PREF_KEY", "Player");
            pref.flush();
        }
        SaveDataProcessorHandler.initToStart();
        // Read after the processors were defaulted, so the map holds their reset values.
        Save startSave = Save.getCurrentSave();
        startSave.setId(null);
        startSave.setCurrentCumulativeLevel(1);
        startSave.writeSave();
    }

    /**
     * With a null id the result is true only if an id is stored; otherwise it is true unless the
     * stored id equals this one. It must run before the new id is put, or it would always see them
     * equal.
     */
    private boolean isSaveIdChangedOnThisWrite() {
        boolean result = true;
        if (id == null) {
            String oldSaveId = getCurrentSaveId();
            if (oldSaveId == null) {
                result = false;
            }
        } else {
            result = !id.equals(getCurrentSaveId());
        }
        return result;
    }

    public static void removeSaveIdFromPrefs() {
        if (MatchGame.getSession().getPreferences().contains(CURRENT_SAVE_ID_KEY)) {
            {
                Preferences pref = MatchGame.getSession().getPreferences();
                pref.remove(CURRENT_SAVE_ID_KEY);
                pref.flush();
            }
        }
    }

    //<editor-fold desc="server json getters and setters">
    @Override
    public void fillFields(JsonBuilder b) {
        // saveMap becomes a nested object whose values are the JSON texts written as quoted
        // strings; an IOException is printed and the remaining fields are still written.
        try {
            JsonWriter writer = b.json;
            writer.name("saveMap");
            writer.object();
            for (Map.Entry<String, String> entry : saveMap.entrySet()) {
                writer.name(entry.getKey());
                writer.value(entry.getValue());
            }
            writer.pop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The id field is left out entirely while no id is known.
        if (id != null)
            b.writeValue("id", id);
        b.writeValue("currentCumulativeLevel", currentCumulativeLevel);
        // Written from StringUtils.getPlayerName, not from the name field.
        b.writeValue("name", StringUtils.getPlayerName());
    }
    public int getCurrentCumulativeLevel() {
        return currentCumulativeLevel;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public Map<String, String> getSaveMap() {
        return saveMap;
    }
    public void setCurrentCumulativeLevel(int currentCumulativeLevel) {
        this.currentCumulativeLevel = currentCumulativeLevel;
    }
    public void setId(String id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }
    public void setSaveMap(Map<String, String> saveMap) {
        this.saveMap = saveMap;
    }
    //</editor-fold>

    public void writeSave() {
        // Zero elapsed time, so future-offset values are restored unshifted.
        writeSave(0);
    }

    public void writeSaveIdToPrefs() {
        if (id != null) {
            // Captured before the put below, which makes the stored id equal to this one.
            boolean isSaveIdChanged = isSaveIdChangedOnThisWrite();
            Preferences pref = MatchGame.getPrefs();
            pref.putString(CURRENT_SAVE_ID_KEY, id);
            pref.flush();
            // A changed save id clears the state of every background and primary ad provider and
            // picks a new random limit.
            if (isSaveIdChanged) {
                AdManager adManager = AdManager.getInstance();
                for ( AdProvider provider :  adManager.backgroundProviders) {
                    provider.resetState();
                }
                for( AdProvider provider : adManager.primaryProviders) {
                    provider.resetState();
                }
                adManager.pickRandomLimit();
            }
        }
    }

    /**
     * Values are parsed here on the calling thread; timePastMillis is handed to every processor
     * and shifts future-offset values. The stored level is one below the save's, e.g. 12 is kept
     * as 11.
     */
    public void writeSave(long timePastMillis) {
        Map<String, SaveDataValue> saveDataMap = new HashMap<>();
        for (String key : saveMap.keySet()) {
            saveDataMap.put(key, new SaveDataValue(saveMap.get(key)));
        }
        Preferences sessionPrefs = MatchGame.getSession().getPreferences();
        sessionPrefs.putInteger("last.cum.level", currentCumulativeLevel - 1);
        sessionPrefs.flush();
        MatchGame.getSession().updateCurrentLevel();
        StringUtils.setUserName(name);

        // Runs later on the app thread in this order: processors receive the values, the id is
        // stored, and the level recorder restarts at this save's level.
        Gdx.app.postRunnable(() -> {
            SaveDataProcessorHandler.writeSaveProcessors(saveDataMap, timePastMillis);
            writeSaveIdToPrefs();
            SaveManager.getInstance().cleanAndSetStartingLevelInDataRecorder(currentCumulativeLevel);
        });
    }
}
