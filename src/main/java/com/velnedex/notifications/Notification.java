package com.velnedex.notifications;

import app.network2.JsonBuilder;

/**
 * A push notification for the server to send: its id, text and picture, written as JSON by
 * JsonBuilder.
 */
public class Notification implements JsonBuilder.JsonWritable {
    public String id;
    public String title;
    public String body;
    public String imageUrl;

    public Notification() {
    }

    @Override
    public void fillFields(JsonBuilder jsonBuilder) {
        jsonBuilder.writeValue("id", id);
        jsonBuilder.writeValue("title", title);
        jsonBuilder.writeValue("body", body);
        jsonBuilder.writeValue("imageUrl", imageUrl);
    }
}
