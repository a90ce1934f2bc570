/*
 * Fetches, caches and persists friends' level progress for the singleton's current friends list.
 * createFetchFriendsProgressBatchRequests stores the friends map and returns a BatchRequest. Its
 * query covers the player's current cumulative level and the next three. On a 200 response the
 * body replaces the data model, friend names are updated, and both the friends map and the raw
 * JSON are written to local files. On other statuses the cached JSON can be reparsed instead.
 * shouldUpdateFriendsProgress decides when the cached level window is close enough to the player
 * to need a refetch.
 */
package com.zentafen.three.game.save;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonWriter;
import app.chest.save.MatchGame;
import app.game2.FeatureGate;
import app.network2.Callback0;
import app.network2.JsonBuilder;
import app.batch.BatchRequest;
import app.batch.BatchResponse;
import app.profile.SessionManager;
import app.profile.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FriendsProgressManager {
  private static final String FRIENDS_PROGRESS_JSON_FILE_PATH = "FriendsProgressManager_friendsProgressDataModel.data";
  private static final String FRIENDS_LIST_FILE_PATH = "FRIENDS_LIST_FILE_PATH.data";
  /**
   * A refetch is due once the farthest cached level is fewer than this many levels ahead of the
   * current level.
   */
  private static final int MAX_DELTA_NUM_OF_LEVELS_BEFORE_REFETCH = 2;
  /**
   * The size of the half-open level window requested from the server, starting at the current
   * level.
   */
  private static final int NUM_OF_LEVEL_TO_FETCH = 4;

  private static FriendsProgressManager s_Instance = null;
  private FriendsProgressDataModel friendsProgressDataModel = null;
  /**
   * Keyed by user id. It is set by createFetchFriendsProgressBatchRequests or
   * getFriendsCollectionFromMemory and cleared by clear, so the fetch paths need it to be non-null
   * first.
   */
  private Map<String, UserSession> friendsMap = null;

  private FriendsProgressManager() {
  }

  public static synchronized FriendsProgressManager getInstance() {
    if (s_Instance == null) {
      s_Instance = new FriendsProgressManager();
    }
    return s_Instance;
  }

  private BatchRequest createFetchFriendsProgressBatchRequestsAux(boolean readFriendsProgressFromMemoryIfFailed, Callback0 onSuccessCallback, Callback0 onFailedCallback) {
    // The query is built when the request is created, so it captures the friends and the current
    // level at that moment, not when the request is sent.
    final FriendsProgressQueryDataModel dataModel = createFriendsProgressQueryDataModel(friendsMap.values());
    return new BatchRequest() {

      @Override
      public void getRequestJson(JsonBuilder out) {
        setRoute(out, "rush/save/friends/Progress");
        setMethod(out, "GET");
        setParams(out, new JsonBuilder.JsonWritable() {
          @Override
          public void fillFields(JsonBuilder out) {
            out.writeObject("data", dataModel);
          }
        });
      }

      @Override
      public void handleResponse(BatchResponse res) {
        if (res.status == 200) {
          String jSonRecords = res.body.toJson(JsonWriter.OutputType.json);
          // The response body is turned back into JSON text so it can be both parsed and stored.
          // Assigning through getInstance() writes to the singleton's model.
          FriendsProgressManager.getInstance().friendsProgressDataModel = FriendsProgressDataModel.getFriendsProgressDataModelFromServerJson(jSonRecords); // Parsing a json into the data model
          // Names are updated before the map is saved, so the serialized friends carry the names
          // from this response.
          updateFriendsNames();
          saveFriendsMapToMemory();
          // The raw JSON is stored so that tryReadFriendsProgressFromMemory can rebuild the model
          // later with the same parser.
          writeFriendsProgressJsonToMemory(jSonRecords); // Write all data to memory
          if (onSuccessCallback != null) {
            onSuccessCallback.invoke();
          }
        } else {// Case of failure of fetching data from network
          // On failure the model is only replaced from the file when the caller allowed the memory
          // fallback. The failure callback runs either way.
          if (readFriendsProgressFromMemoryIfFailed) {
            tryReadFriendsProgressFromMemory();
          }
          if (onFailedCallback != null) {
            onFailedCallback.invoke();
          }
        }
      }
    };
  }

  /**
   * Friends with the same user id collapse to the last one in the list.
   */
  private Map<String, UserSession> createFriendsMap(List<UserSession> friendsList) {
    Map<String, UserSession> friendsMap = new HashMap<>();
    for (UserSession friend : friendsList) {
      friendsMap.put(friend.getUserId(), friend);
    }
    return friendsMap;
  }

  private FriendsProgressQueryDataModel createFriendsProgressQueryDataModel(Collection<UserSession> friendCollection) {
    // For example, at cumulative level 20 the window requests levels 20 to 23 (untilLevel 24 is
    // excluded).
    int levelToFetch = MatchGame.getSession().getCumulativeLevel();
    FriendsProgressQueryDataModel dataModel = new FriendsProgressQueryDataModel(friendCollection,
        levelToFetch, // fromLevel included
        levelToFetch + NUM_OF_LEVEL_TO_FETCH); // untillLevel not include

    return dataModel;
  }

  private void deleteFriendsMapFromMemory() {
    FileHandle fileHandle = Gdx.files.local(FRIENDS_LIST_FILE_PATH);

    if (fileHandle.exists()) {
      try {
        fileHandle.delete();
      } catch (GdxRuntimeException e) {
        e.printStackTrace();
      }
    }

  }

  private void deleteFriendsProgressFromMemory() {
    FileHandle fileHandle = Gdx.files.local(FRIENDS_PROGRESS_JSON_FILE_PATH);

    if (fileHandle.exists()) {
      try {
        fileHandle.delete();
      } catch (GdxRuntimeException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Uses Java serialization of the whole map, so every UserSession must be serializable. Any error
   * is printed and otherwise ignored.
   */
  private void saveFriendsMapToMemory() {
    FileHandle fileHandle = Gdx.files.local(FRIENDS_LIST_FILE_PATH);
    try {
      File file = fileHandle.file();
      try (FileOutputStream fileOutputStream = new FileOutputStream(file);
           ObjectOutputStream uu = new ObjectOutputStream(fileOutputStream)) {
        uu.writeObject(friendsMap);
        uu.flush();
        uu.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only friends whose idSource class is exactly FixedIdSource are changed. Their id is
   * overwritten with the name from the model, or "Player" when the model has no data for them.
   */
  private void updateFriendsNames() {
    for (UserSession friend : friendsMap.values()) {
      if (friend.idSource.getClass() == UserSession.FixedIdSource.class) {
        ((UserSession.FixedIdSource) friend.idSource).id = friendsProgressDataModel.getFriendName(friend);
      }
    }
  }

  private void writeFriendsProgressJsonToMemory(String jsonData) {
    FileHandle fileHandle = Gdx.files.local(FRIENDS_PROGRESS_JSON_FILE_PATH);
    try {
      // Passing false replaces any earlier file instead of appending to it.
      fileHandle.writeString(jsonData, false);
    } catch (GdxRuntimeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Drops only the in-memory state. Use clearAndCleanMemoryFiles to also delete both files.
   */
  public void clear() {
    friendsProgressDataModel = null;
    friendsMap = null;
  }

  public void clearAndCleanMemoryFiles() {
    clear();
    deleteFriendsProgressFromMemory();
    deleteFriendsMapFromMemory();
  }

  /**
   * The flag is inverted: passing true disables reading the cached progress file when the request
   * fails.
   */
  public BatchRequest createFetchFriendsProgressBatchRequests(List<UserSession> friendsList, boolean callbackDefeatsMemory, Callback0 onSuccessCallback, Callback0 onFailedCallback) {
    friendsMap = createFriendsMap(friendsList);
    return createFetchFriendsProgressBatchRequestsAux(!callbackDefeatsMemory, onSuccessCallback, onFailedCallback);
  }

  /**
   * Reuses the current friends map and never falls back to the file on failure.
   */
  public BatchRequest createReFetchFriendsProgressBatchRequests(Callback0 onSuccessCallback, Callback0 onFailedCallback) {
    return createFetchFriendsProgressBatchRequestsAux(false, onSuccessCallback, onFailedCallback);
  }

  public UserSession getFriend(String friendId) {
    return friendsMap.get(friendId);
  }

  public Collection<UserSession> getFriendsCollection() {
    if (friendsMap != null) {
      return friendsMap.values();
    } else {
      return new LinkedList<>();
    }
  }

  /**
   * Replaces friendsMap with the serialized copy when the file exists. The finally block ensures
   * friendsMap is never left null, even after a read error or a missing file.
   */
  public Collection<UserSession> getFriendsCollectionFromMemory() {
    FileHandle fileHandle = Gdx.files.local(FRIENDS_LIST_FILE_PATH);
    try {
      if (fileHandle.exists()) {
        File file = fileHandle.file();
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ObjectInputStream uu = new ObjectInputStream(fileInputStream)) {
          friendsMap = (HashMap) uu.readObject();
          uu.close();
        }
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    } finally {
      friendsMap = (friendsMap != null) ? friendsMap : new HashMap<String, UserSession>();
    }
    return friendsMap.values();
  }

  /**
   * Lazily creates an empty model, with start 0 and no records, so callers always get a non-null
   * object.
   */
  public synchronized FriendsProgressDataModel getFriendsProgressDataModel() {
    if (friendsProgressDataModel == null) {
      friendsProgressDataModel = new FriendsProgressDataModel();
    }
    return friendsProgressDataModel;
  }

  public boolean shouldUpdateFriendsProgress() {
    if ((!SaveManager.isSaveServiceEnable())
        || (!SessionManager.isConnected())) {
      return false;
    }

    // Sets the global gate to alwaysTrue when none is set, which affects every later reader of
    // FeatureGate.current.
    if (FeatureGate.current == null) {
      FeatureGate.current = FeatureGate.alwaysTrue;
    }

    if (!FeatureGate.current.test()) {
      return false;
    }

    int currentLevel = MatchGame.instance.getOrCreateSession().getCumulativeLevel();
    // For example, with start 12 and 4 cached levels the farthest level is 15. At current level 14
    // the gap is 1, below 2, so a refetch is requested; at level 13 the gap is 2, so none is. An
    // empty model gives -1, so a refetch is always requested.
    int farestCachedLevel = getFriendsProgressDataModel().getRecordsStartFromLevel() /*first level*/
        + getFriendsProgressDataModel().getNumOfLevelsInRecords() /*num of levels cached*/
        - 1; /*compensate for cached machine start from 0 and not 1*/
    return (farestCachedLevel - currentLevel) < MAX_DELTA_NUM_OF_LEVELS_BEFORE_REFETCH;
  }

  /**
   * Returns true only when the file exists and parses. A GdxRuntimeException while reading resets
   * the model to null.
   */
  public boolean tryReadFriendsProgressFromMemory() {
    boolean ret = false;

    FileHandle fileHandle = Gdx.files.local(FRIENDS_PROGRESS_JSON_FILE_PATH);

    if (fileHandle.exists()) {
      try {
        String jsonData = fileHandle.readString();
        friendsProgressDataModel = FriendsProgressDataModel.getFriendsProgressDataModelFromServerJson(jsonData);
        ret = true;
      } catch (GdxRuntimeException e) {
        friendsProgressDataModel = null;
      }
    } else {
      ret = false;
    }
    return ret;
  }
}
