/*
 * Holds the parameters for a friends-progress request and writes them as JSON fields: the friends'
 * user ids, a half-open level range and an id type.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.utils.JsonWriter;
import app.network2.JsonBuilder;
import app.profile.SessionManager;
import app.profile.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class FriendsProgressQueryDataModel implements JsonBuilder.JsonWritable {
  public ArrayList<String> friendsIDs = new ArrayList<>();
  public int fromLevelInclude;
  public int untilLevelNotInclude;
  public String friendIdType;

  public FriendsProgressQueryDataModel(Collection<UserSession> friendCollection, int fromLevelInclude, int untilLevelNotInclude) {
    for (UserSession friend : friendCollection) {
      friendsIDs.add(friend.getUserId());
    }
    // The type is "facebook" only when connectionState is 1. Otherwise null is sent.
    friendIdType = (SessionManager.connectionState == 1) ? "facebook" : null;

    this.fromLevelInclude = fromLevelInclude;
    this.untilLevelNotInclude = untilLevelNotInclude;
  }

  @Override
  public void fillFields(JsonBuilder json) {
    // Write the friend ids as a named JSON array
    try {
      // Uses the underlying JsonWriter to emit a named array, and pop() closes that array before
      // the scalar fields are written.
      JsonWriter writer = json.json;
      writer.name("friendsIDs");
      writer.array();
      for (String friendId : friendsIDs) {
        json.json.value(friendId);
      }
      json.json.pop();
    } catch (IOException e) {
      e.printStackTrace();
    }
    json.writeValue("fromLevelInclude", fromLevelInclude);
    json.writeValue("untilLevelNotInclude", untilLevelNotInclude);
    json.writeValue("friendIdType", friendIdType);
  }
}
