/*
 * Coordinates saving as a single instance. It builds batch requests to fetch, upload and log out
 * against the server, and keeps a LevelDataRecorder of per-level score and stars mirrored to a
 * local data file. Local save files are handled by tasks run on one background thread. An upload
 * snapshots the current save, profile and records when the request is created; a successful
 * response may adopt the server's save id and move the recorder to the saved level. Level progress
 * is added in memory and then flushed to the recorder's file under its history lock.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import c.h.a.a.saving.FlushSaveTask;
import c.h.a.a.saving.LoadSaveTask;
import c.h.a.a.saving.SaveTask;
import app.profile.SessionManager;
import app.network2.Callback0;
import app.network2.JsonBuilder;
import app.network2.PairCallback;
import app.network2.ValueCallback;
import app.batch.BatchRequest;
import app.batch.BatchResponse;

import com.zentafen.three.game.LevelDataRecorder;
import com.velnedex.profile.Profile;

import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveManager {
    private static final String saveManagerPrePath = "saveManager_";
    private static final String localSaveFilePath = saveManagerPrePath + "localSave.json";
    private static final String localSavedRecordsFilePath = saveManagerPrePath + "localSavedRecords.data";
    private static SaveManager s_Instance;
    /**
     * One worker thread, so save, load and delete tasks run one at a time in the order they were
     * queued.
     */
    private ExecutorService mThreadExec = Executors.newSingleThreadExecutor();
    private LevelDataRecorder levelDataRecorder = new LevelDataRecorder(localSavedRecordsFilePath);

    private SaveManager() {
        super();
    }

    /**
     * Created on first call.
     */
    public static SaveManager getInstance() {
        if (s_Instance == null) {
            s_Instance = new SaveManager();
        }
        return s_Instance;
    }

    /**
     * Returns the constant false.
     */
    public static boolean isSaveServiceEnable() {
        return false;
    }

    /**
     * Snapshot taken now; progress added later is not part of it.
     */
    private SaveDataModel createDataModelForUpdateSaveRequest() {
        SaveDataModel dataModel = new SaveDataModel();
        dataModel.save = Save.getCurrentSave();
        dataModel.profile = SessionManager.createProfile();

        // fill levels data:
        LevelDataRecorder levelDataRecorder = this.levelDataRecorder;
        // Only the first recordCount entries are copied; later slots of levelRecords are not sent.
        LevelDataRecorder.LevelRecord[] records = new LevelDataRecorder.LevelRecord[levelDataRecorder.recordCount];
        for (int i = 0; i < levelDataRecorder.recordCount; i++) {
            records[i] = levelDataRecorder.levelRecords[i].record;
        }
        dataModel.records = records;
        // Records are counted from the level the recorder was last set to.
        dataModel.recordsStartingLevel = this.levelDataRecorder.currentLevel;

        return dataModel;
    }

    /**
     * Expects a body of the form {save:{_id, name, currentCumulativeLevel, saveMap:{...}},
     * timePastMs}. The map is decoded into a HashMap of strings, and the callback gets the save
     * together with timePastMs, the value that writeSave(long) uses to shift timers.
     */
    private void parseSaveFromServerJson(JsonValue saveFromServerJson, PairCallback<Save, Long> handleFetchedSaveCallback) {

        JsonValue saveJsonData = saveFromServerJson.get("save");
        saveJsonData = saveJsonData == null ? null : saveJsonData.child;
        // Stepping to the first child and back to its parent yields the save object itself.
        JsonValue saveJson = saveJsonData.parent;

        Save save = new Save();
        save.setId(saveJson.getString("_id"));
        save.setName(saveJson.getString("name"));
        save.setCurrentCumulativeLevel(saveJson.getInt("currentCumulativeLevel"));
        JsonValue saveMapJsonData = saveJson.get("saveMap");
        saveMapJsonData = saveMapJsonData != null ? saveMapJsonData.child : null;
        String saveMapJson = saveJson.get("saveMap").toJson(JsonWriter.OutputType.json);
        save.setSaveMap(new Json().fromJson(HashMap.class, saveMapJson));
        long timePastMs = saveFromServerJson.getLong("timePastMs");
        if (handleFetchedSaveCallback != null) {
            handleFetchedSaveCallback.invoke(save, timePastMs);
        }
    }

    public BatchRequest createFetchSaveBatchRequest(PairCallback<Save, Long> handleFetchedSaveCallback, final Callback0 getSaveFailedCallback) {
        final Profile profile = SessionManager.createProfile();

         return new BatchRequest() {
            @Override
            public void getRequestJson(JsonBuilder b) {
                // Sends the current profile as a GET parameter to identify whose save is fetched.
                setRoute(b, "rush/save/save");
                setMethod(b, "GET");
                setParams(b, new JsonBuilder.JsonWritable() {
                    @Override
                    public void fillFields(JsonBuilder params) {
                        params.writeObject("profile", profile);
                    }
                });
            }

            @Override
            public void handleResponse(BatchResponse batchResponse) {
                // Only status 200 counts as success; any other status reads "message" from the
                // body and runs the failure callback.
                if (batchResponse.status == 200) {
                    parseSaveFromServerJson(batchResponse.body, handleFetchedSaveCallback);
                } else {
                    String errMessage = batchResponse.body.getString("message");
                    System.err.println("LoadingProgressScreen: Fetch Failed: " + errMessage);
                    getSaveFailedCallback.invoke();
                }
            }
        };
    }

    /**
     * Both callbacks may be null; a status other than 200 counts as failure.
     */
    public BatchRequest createUpdateServerUserLogoutBatchRequest(final Callback0 loggedOut, final Callback0 failed) {
        final Profile profile = SessionManager.createProfile();
        BatchRequest batchRequest = new BatchRequest() {
            @Override
            public void getRequestJson(JsonBuilder b) {
                setRoute(b, "/rush/save/logout");
                setMethod(b, "POST");
                setParams(b, profile);
            }

            @Override
            public void handleResponse(BatchResponse batchResponse) {
                if (batchResponse.status == 200) {
                    if (loggedOut != null) {
                        loggedOut.invoke();
                    }
                } else {
                    if (failed != null) {
                        failed.invoke();
                    }
                }

            }
        };
        return batchRequest;
    }

    public BatchRequest createUploadSaveBatchRequest(final Callback0 success, final ValueCallback<Boolean> failed) {
        // Built when the request is created, not when it is sent, so the recorder comparison below
        // detects records added in between.
        final SaveDataModel dataModel = createDataModelForUpdateSaveRequest();
        BatchRequest batchRequest = new BatchRequest() {
            @Override
            public void getRequestJson(JsonBuilder b) {
                setRoute(b, "/rush/save/save");
                setMethod(b, "POST");
                setParams(b, dataModel);
            }

            @Override
            public void handleResponse(BatchResponse batchResponse) {
                if (batchResponse.status == 200) {
                    String saveId = batchResponse.body.getString("saveId");
                    // The server's id is adopted only when the save had none; storing it counts as
                    // an id change and resets the ad providers.
                    if (dataModel.save.getId() == null) {
                        dataModel.save.setId(saveId);
                        dataModel.save.writeSaveIdToPrefs();
                    }
                    // The recorder is moved to the uploaded level only when there were records to
                    // upload and no records were added after the snapshot.
                    if (dataModel.records.length > 0 && levelDataRecorder.recordCount == dataModel.records.length) {
                        levelDataRecorder.setCurrentLevel(dataModel.save.getCurrentCumulativeLevel());
                    }
                    if (success != null) {
                        success.invoke();
                    }
                } else {
                    JsonValue errorJson = batchResponse.body;
                    String errMessage = errorJson.getString("message");
                    Gdx.app.error("Upload Save Error", errMessage);
                    if (failed != null) {
                        boolean isOldSaveIsBetter = false;
                        // Defaults to false when the server leaves the flag out.
                        if (errorJson.get("isOldSaveIsBetter") != null) {
                            isOldSaveIsBetter = errorJson.getBoolean("isOldSaveIsBetter");
                        }
                        failed.invoke(isOldSaveIsBetter);
                    }
                }

            }
        };
        return batchRequest;
    }

    /**
     * Appends one record at index recordCount and queues it for the file. Both steps run under the
     * history lock.
     */
    public void addLevelProgress(int score, int starCount) {
        //add the level progress to the history of cached levels
        LevelDataRecorder levelDataRecorder = this.levelDataRecorder;
        LevelDataRecorder.LevelRecord[] records = {new LevelDataRecorder.LevelRecord(score, starCount)};
        // The new record goes right after the existing ones, e.g. with recordCount 3 it lands at
        // index 3 and the count becomes 4.
        int startIndex = levelDataRecorder.recordCount;
        synchronized (levelDataRecorder.history) {
            for (int i = 0; i < records.length; i++) {
                int index = startIndex + i;
                if (index >= levelDataRecorder.recordCount) {
                    levelDataRecorder.recordCount++;
                }
                LevelDataRecorder.LevelSlot[] entries = levelDataRecorder.levelRecords;
                // Slots are created on first use; the array's capacity is set by the recorder.
                if (entries[index] == null) {
                    entries[index] = new LevelDataRecorder.LevelSlot();
                }
                levelDataRecorder.levelRecords[index].record.score = records[i].score;
                levelDataRecorder.levelRecords[index].record.stars = records[i].stars;
                // The entry keeps a reference to the slot, so the file receives the slot's values
                // as they are when drained.
                LevelDataRecorder.LevelEntry pendingWrite = new LevelDataRecorder.LevelEntry();
                pendingWrite.levelIndex = index;
                pendingWrite.slot = levelDataRecorder.levelRecords[index];
                levelDataRecorder.history.add(pendingWrite);
            }
        }
        // Drains the queue to the file. The first failed write sets valid to false and
        // stops draining; the entries after it stay queued.
        if (levelDataRecorder.valid) {
            synchronized (levelDataRecorder.history) {
                while (levelDataRecorder.history.size() > 0 && levelDataRecorder.valid) {
                    LevelDataRecorder.LevelEntry pendingWrite = levelDataRecorder.history.pop();
                    RandomAccessFile file = levelDataRecorder.file;
                    // record slots are 5 bytes each (stars byte + score int), starting at offset 4
                    int offset = pendingWrite.levelIndex * 5 + 4;
                    LevelDataRecorder.LevelSlot entry = pendingWrite.slot;
                    boolean written = false;
                    try {
                        // For example, level index 2 puts stars at byte 14 and the score at bytes
                        // 15 to 18.
                        file.seek(offset);
                        file.write(entry.record.stars);
                        file.writeInt(entry.record.score);
                        written = true;
                    } catch (Exception e) {
                    }
                    if (!written) {
                        // Once invalid, later calls skip draining altogether, so new entries only
                        // pile up in the queue.
                        levelDataRecorder.valid = false;
                    }
                }
            }
        }
    }

    /**
     * Called from Save.writeSave after the processors are restored.
     */
    public void cleanAndSetStartingLevelInDataRecorder(int startingLevel) {
        levelDataRecorder.setCurrentLevel(startingLevel);
    }

    public void deleteSaveInLocalMemory() {
        // Queued behind any pending tasks, so it runs after saves requested before it.
        mThreadExec.execute(FlushSaveTask.instance);
    }

    public void getPreviousSaveInLocalMemoryAsync(ValueCallback<OldSave> callback) {
        // Runs after any pending tasks; the callback receives the loaded save from the task.
        mThreadExec.execute(new LoadSaveTask(callback));
    }

    public boolean isLocalSaveExists() {
        // Checked right away on the calling thread, so a save still queued on the worker may not
        // exist yet.
        return Gdx.files.local(localSaveFilePath).exists();
    }

    /**
     * The snapshot and JSON are built on the calling thread; only the file write is queued. With
     * prototypes off, fields still at their defaults are written too, and long values are quoted.
     */
    public void saveCurrentSaveInLocalMemory() {
        Save current = Save.getCurrentSave();
        OldSave oldSave = new OldSave(current);
        Json json = new Json();
        json.setUsePrototypes(false);
        json.setQuoteLongValues(true);
        json.setOutputType(JsonWriter.OutputType.json);
        String jsonStr = json.toJson(oldSave);
        mThreadExec.execute(new SaveTask(jsonStr));
    }
}
