/*
 * Keeps a single ordered list of the game objects that take part in saving and runs write, read or
 * reset across them. Each static entry point fetches the lazily created instance and visits every
 * processor in the list order. Reads share one map, so a processor sees, and can overwrite,
 * entries put by those before it. Save calls readSaveProcessors to build a snapshot and
 * writeSaveProcessors to restore one.
 */
package com.zentafen.three.game.save;

import app.chest.save.ChestSaveProcessor;
import app.chest.save.CrownRushManager;
import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.offers.handlers.LevelClearOfferHandler;
import app.offers.handlers.StarterOfferHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SaveDataProcessorHandler {

    private ArrayList<ISaveDataProcessor> saveDataProcessors = new ArrayList<>();
    private static SaveDataProcessorHandler sInstance;

    public static SaveDataProcessorHandler get() {
        if (sInstance == null) {
            sInstance = new SaveDataProcessorHandler();
        }
        return sInstance;
    }

    /**
     * Fixes the visiting order used by all three operations; ItemWallet is created here when no
     * instance exists yet.
     */
    private SaveDataProcessorHandler() {
        saveDataProcessors.add(LivesManager.getInstance());
        saveDataProcessors.add(CrownRushManager.getInstance());
        saveDataProcessors.add(ChestSaveProcessor.getInstance());
        if (ItemWallet.instance == null) {
            ItemWallet.instance = new ItemWallet();
        }
        saveDataProcessors.add(ItemWallet.instance);
        saveDataProcessors.add(MatchGame.getSession());
        saveDataProcessors.add(LevelClearOfferHandler.getInstance());
        saveDataProcessors.add(StarterOfferHandler.getInstance());

    }

    /**
     * Every processor receives the same map and the same elapsed time.
     */
    public static void writeSaveProcessors(Map<String, SaveDataValue> saveMap, long timePastMillis) {
        SaveDataProcessorHandler saveDataProcessorHandler =  get();
        for (ISaveDataProcessor saveDataProcessor : saveDataProcessorHandler.saveDataProcessors) {
            saveDataProcessor.writeSave(saveMap, timePastMillis);
        }
    }

    /**
     * A new map is made on each call, so results never carry over between reads.
     */
    public static Map<String, SaveDataValue> readSaveProcessors() {
        Map<String, SaveDataValue> resultsMap = new HashMap<>();
        SaveDataProcessorHandler saveDataProcessorHandler =  get();

        for (ISaveDataProcessor saveDataProcessor : saveDataProcessorHandler.saveDataProcessors) {
            saveDataProcessor.readSave(resultsMap);
        }
        return resultsMap;
    }

    public static void initToStart() {
        SaveDataProcessorHandler saveDataProcessorHandler =  get();
        for (ISaveDataProcessor saveDataProcessor : saveDataProcessorHandler.saveDataProcessors) {
            // Every processor is reset to level 0.
            saveDataProcessor.defaultToLevel(0);
        }
    }
}
