/*
 * Carries a profile, a notification and a wait in milliseconds as one JSON-writable record for
 * scheduling.
 */
package com.velnedex.notifications;

import app.network2.JsonBuilder;

import com.velnedex.profile.Profile;

public class NotificationScheduleDataModel implements JsonBuilder.JsonWritable {
    public Profile profile;
    public Notification notification;
    public long millisecondToWait;

    public NotificationScheduleDataModel() {
    }

    /**
     * Writes the wait as a plain value first, then the profile and the notification as nested
     * objects.
     */
    @Override
    public void fillFields(JsonBuilder jsonBuilder) {
        jsonBuilder.writeValue("millisecondToWait", millisecondToWait);
        jsonBuilder.writeObject("profile", profile);
        jsonBuilder.writeObject("notification", notification);
    }

    /**
     * Takes the notification before the profile, which is the reverse of the field order.
     */
    public NotificationScheduleDataModel(Notification notification, Profile profile, long millisecondToWait) {
        this.profile = profile;
        this.notification = notification;
        this.millisecondToWait = millisecondToWait;
    }
}
