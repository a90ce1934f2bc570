/*
 * Builds an in-memory view of friends' progress from the server's JSON response. Three objects are
 * parsed: save-id metadata (name and current level), a friend-id to save-id map, and per-level
 * record lists. The friend-id to save-id map is then inverted so each record's saveId can be
 * turned back into a friend id. Level lookups are offset by recordsStartFromLevel: records index 0
 * holds that level, index 1 the next level, and so on.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import app.ui.menus.friends.FriendScore;
import app.profile.UserSession;

import java.util.HashMap;
import java.util.Map;

public class FriendsProgressDataModel {
  private Map<String, String> idToSaveIdMap = new HashMap<>(); // <FriendID, SaveID>
  private Map<String, FriendScore> saveIdToUserProgressMetaData = new HashMap<>();// <SaveID, FriendProgressMetaData>
  private Array<Array<FriendLevelRecord>> records = new Array<>();
  private int recordsStartFromLevel = 0;
  private String friendIdType = "";

  /**
   * Reads recordsStartFromLevel and friendIdType as required values. Each of the three maps or
   * lists is skipped when its key is absent, leaving that collection empty.
   */
  public static FriendsProgressDataModel getFriendsProgressDataModelFromServerJson(String json) {
    JsonValue root = new JsonReader().parse(json);
    FriendsProgressDataModel data = new FriendsProgressDataModel();

    /** parse */
    data.recordsStartFromLevel = root.getInt("recordsStartFromLevel");
    data.friendIdType = root.getString("friendIdType");

    // saveIdToUserProgressMetaData
    {
      JsonValue saveIdToUserProgressMetaDataJson = root.get("saveIdToUserProgressMetaData");
      // Walks the object's children. Each child's key (metaData.name) is the save id, and its
      // value holds the display name and current level.
      for (JsonValue metaData = (saveIdToUserProgressMetaDataJson == null) ? null : saveIdToUserProgressMetaDataJson.child; metaData != null; metaData = metaData.next) {
        FriendScore friendScore = new FriendScore();
        friendScore.friendName = metaData.getString("name");
        // The friend's current level is stored in FriendScore's score field, which
        // getFriendCurrentLevel reads back.
        friendScore.score =  metaData.getInt("currentLevel");
        data.saveIdToUserProgressMetaData.put(metaData.name, friendScore);
      }
    }

    // idToSaveIdMap
    {
      JsonValue idToSaveIdMapJson = root.get("idToSaveIdMap");
      for (JsonValue mapPair = (idToSaveIdMapJson == null) ? null : idToSaveIdMapJson.child; mapPair != null; mapPair = mapPair.next) {
         data.idToSaveIdMap.put(mapPair.name, mapPair.asString());
      }
    }

    // The inverse map lets each record be tagged with a friend id. If two friend ids share one
    // save id, the last one iterated wins.
    HashMap<String, String>saveIdToFriendIdMap = new HashMap<>();
    // create inverse map:
    for (Object key : data.idToSaveIdMap.keySet()) {
      String idKey = (String) key;
      saveIdToFriendIdMap.put(data.idToSaveIdMap.get(idKey), idKey);
    }

    // records
    int levelsCounter = 0;
    JsonValue jsonRecords = root.get("records");
    // Each child of records is one level's array. levelsCounter tracks the index of the list just
    // added, so records stay in the same order as the JSON.
    for (JsonValue levelJson = (jsonRecords == null) ? null : jsonRecords.child; levelJson != null; levelJson = levelJson.next) {
      data.records.add(new Array<>());

      for (JsonValue recordJson = levelJson.child; recordJson != null; recordJson = recordJson.next) {
        String saveId = recordJson.getString("saveId");
        // A save id missing from the map gives a record with a null friend id.
        String friendId = saveIdToFriendIdMap.get(saveId);
        FriendLevelRecord friendLevelRecord = new FriendLevelRecord(recordJson.getInt("stars"), recordJson.getInt("score"), friendId);
        data.records.get(levelsCounter).add(friendLevelRecord);
      }

      levelsCounter++;
    }

    return data;
  }

  public boolean HasFriendsRecordsForLevel(int level) {
    // The accepted range is [recordsStartFromLevel, recordsStartFromLevel + records.size). With
    // start 12 and 4 lists, levels 12 to 15 are checked and level 16 returns false.
    boolean levelExistsInModel = ((level >= recordsStartFromLevel) && ((level < recordsStartFromLevel + records.size)));
    if (!levelExistsInModel) {
      return false;
    }
    return records.get(level - recordsStartFromLevel).size > 0;
  }

  public int getFriendCurrentLevel(UserSession friend) {
    // Returns -1 when the friend's user id is not in idToSaveIdMap. Otherwise the level is read
    // through the save id from the metadata map.
    if (!isHaveFriendData(friend)) {
      return -1;
    }
    String friendSaveId = idToSaveIdMap.get(friend.getUserId());
    return saveIdToUserProgressMetaData.get(friendSaveId).score;
  }

  public String getFriendIdType() {
    return friendIdType;
  }

  public String getFriendName(UserSession friend) {
    if (!isHaveFriendData(friend)) {
      // Friends without data get the literal name "Player".
      return "Player";
    }
    String friendSaveId = idToSaveIdMap.get(friend.getUserId());
    return saveIdToUserProgressMetaData.get(friendSaveId).friendName;
  }

  public Array<FriendLevelRecord> getFriendsRecordsForLevel(int level) {
    boolean levelExistsInModel = ((level >= recordsStartFromLevel) && ((level < recordsStartFromLevel + records.size)));
    if (!levelExistsInModel) {
      return new Array<>();
    }
    // Sorts the stored list in place by ascending score and returns that same list, not a copy.
    // Levels out of range get a new empty array instead.
    records.get(level - recordsStartFromLevel).sort();
    return records.get(level - recordsStartFromLevel);
  }

  public int getNumOfLevelsInRecords() {
    return records.size;
  }

  public int getRecordsStartFromLevel() {
    return recordsStartFromLevel;
  }

  public boolean isHaveFriendData(UserSession friend) {
    String friendId = friend.getUserId();
    return idToSaveIdMap.containsKey(friendId);
  }

  public void setFriendIdType(String friendIdType) {
    this.friendIdType = friendIdType;
  }

  public void setRecordsStartFromLevel(int recordsStartFromLevel) {
    this.recordsStartFromLevel = recordsStartFromLevel;
  }
}
