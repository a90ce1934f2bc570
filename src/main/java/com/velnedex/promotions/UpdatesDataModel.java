/*
 * Parses an update description from JSON text into a version number, a list of app names and a map
 * of picture lists.
 */
package com.velnedex.promotions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class UpdatesDataModel {

    public int version;
    public Array<String> appNames;
    public HashMap<String, Array<String>> picsToUpdate;

    public static UpdatesDataModel getUpdatesDataModelFromJson(String s) {
        UpdatesDataModel updatesDataModel = new UpdatesDataModel();
        JsonValue jsonAsJson = new JsonReader().parse(s);
        updatesDataModel.version = jsonAsJson.getInt("version");
        updatesDataModel.appNames = new Array<>(jsonAsJson.get("appNames").asStringArray());

        // Takes the children of picsToUpdate.value and writes each one's text form on its own line
        // between braces, then parses that text again as a HashMap. With no value entry the text
        // is just the braces, and the map ends up empty.
        JsonValue jsonPicsToUpdate = jsonAsJson.get("picsToUpdate");
        jsonPicsToUpdate = jsonPicsToUpdate.get("value");
        jsonPicsToUpdate = jsonPicsToUpdate == null ? null : jsonPicsToUpdate.child;
        String s1 = "{\n";
        while (jsonPicsToUpdate != null) {
            s1 = s1 + jsonPicsToUpdate.toString() + "\n";
            jsonPicsToUpdate = jsonPicsToUpdate.next;
        }
        s1 = s1 + "}";

        Json json = new Json();
        updatesDataModel.picsToUpdate = json.fromJson(HashMap.class,  s1);

        return updatesDataModel;
    }
}
