/*
 * Holds three optional ids for a player and writes them as a JSON object through fillFields.
 */
package com.velnedex.profile;

import app.network2.JsonBuilder;

public class Profile implements JsonBuilder.JsonWritable {

    private String adsId;
    private String fcmToken;
    private String facebookId;

    /**
     * Writes only the ids that are set, so an unset id is left out of the JSON rather than written
     * as null. With only fcmToken set, the object has that one key.
     */
    @Override
    public void fillFields (JsonBuilder jsonBuilder) {
        if (adsId != null) {
            jsonBuilder.writeValue("adsId", adsId);
        }
        if (fcmToken != null) {
            jsonBuilder.writeValue("fcmToken", fcmToken);
        }
        if (facebookId != null) {
            jsonBuilder.writeValue("facebookId", facebookId);
        }
    }

    public String getAdsId() {
        return adsId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
