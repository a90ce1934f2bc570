/*
 * Holds the status code and JSON body of one entry in a batch reply.
 */
package app.batch;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BatchResponse {

    public final int status;
    public final JsonValue body;

    public BatchResponse(int status, JsonValue body){
        this.status = status;
        this.body = body;
    }

    /**
     * Reads "status" as an int. A missing or childless body becomes a fresh empty object, so body
     * is never null after this constructor.
     */
    public BatchResponse(JsonValue item)
    {
        this.status = item.getInt("status");
        JsonValue bodyValue = item.get("body");
        if (bodyValue != null && bodyValue.child != null)
            this.body = item.get("body").child.parent;
        else
            this.body = new JsonReader().parse("{}");
    }

}
