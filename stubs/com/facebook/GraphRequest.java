// Stand-in for the Facebook SDK (not reachable here): Graph calls, answered from the account logged in on this device (no picture, no friends).
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback objectCallback, GraphJSONArrayCallback arrayCallback) {
        this.accessToken = accessToken;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the caller's thread and ignores the parameters, unlike the SDK, which
     * runs the call in the background; any token other than the current object fails.
     */
    public void executeAsync() {
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            GraphResponse failed = new GraphResponse(new FacebookRequestError("not logged in"));
            if (objectCallback != null) objectCallback.onCompleted(null, failed);
            if (arrayCallback != null) arrayCallback.onCompleted(null, failed);
            return;
        }
        GraphResponse ok = new GraphResponse(null);
        if (arrayCallback != null) {
            arrayCallback.onCompleted(new JSONArray(), ok);
            return;
        }
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            me.put("first_name", accessToken.userName);
            me.put("name", accessToken.userName);
            // The picture URL is empty here, unlike a real Graph answer.
            me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            objectCallback.onCompleted(me, ok);
        } catch (JSONException e) {
            objectCallback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
        }
    }
}
