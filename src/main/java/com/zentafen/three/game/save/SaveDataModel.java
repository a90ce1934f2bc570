/*
 * Bundles a save, a profile and level records into the JSON body of the upload request. The save
 * and profile go in as nested objects, the records as an array where each record fills its own
 * object, and recordsStartingLevel as a number. SaveManager fills the fields before the request is
 * built.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.utils.JsonWriter;
import app.network2.JsonBuilder;

import com.zentafen.three.game.LevelDataRecorder;
import com.velnedex.profile.Profile;

import java.io.IOException;

public class SaveDataModel implements JsonBuilder.JsonWritable {
    public Save save;
    public Profile profile;
    public LevelDataRecorder.LevelRecord[] records;
    public int recordsStartingLevel;

    @Override
    public void fillFields(JsonBuilder b) {
        b.writeObject("save", save);
        b.writeObject("profile", profile);
        LevelDataRecorder.LevelRecord[] records = this.records;
        try {
            JsonWriter writer = b.json;
            writer.name("records");
            writer.array();
            // Each record is wrapped in its own braces; an IOException in one record is printed
            // and the loop goes on with the next.
            for (JsonBuilder.JsonWritable record : records) {
                try {
                    b.json.object();
                    record.fillFields(b);
                    b.json.pop();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closes the array so recordsStartingLevel lands beside it rather than inside it.
            b.json.pop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        b.writeValue("recordsStartingLevel", recordsStartingLevel);
    }
}
