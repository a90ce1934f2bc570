/*
 * Connects through Facebook and turns Graph replies into app objects. connect reuses a saved token
 * and connectAsync starts the login screen; both store loginCallback, which fetchProfile later
 * calls with the built profile or a failure. resume loads the friends list and hands it to
 * friendsCallback. The shared state is the two permission lists, the current profile and the two
 * callbacks, which clear drops. All Graph calls run asynchronously, so results arrive after the
 * calling method returns.
 */
package app.profile;

import android.app.Activity;
import android.os.Bundle;

import app.session.facebook.FacebookManager;
import app.session.facebook.FacebookUserSession;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import app.bonus.chest.load.SaveSyncLoader;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Facebook login and Graph calls. Login results go to loginCallback. Friend lists go to
 * friendsCallback, which must be a SaveSyncLoader because it is cast to one.
 */
public class FacebookSession implements FacebookManager.FacebookSessionOps {
    public static List<String> defaultPermissions = Arrays.asList("public_profile");
    /**
     * connectAsync asks for this list; FacebookLoginCallback.onError resets it to
     * defaultPermissions.
     */
    public static List<String> readPermissions = Arrays.asList("public_profile");
    public CallbackManager callbackManager;
    /**
     * Set by fetchProfile; cleared by clear and by FacebookTokenTracker when the token goes away.
     */
    public app.session.facebook.FacebookSession currentProfile;
    public SessionManager.ConnectListener loginCallback;
    public Activity activity;
    public SessionManager.PendingAction friendsCallback;

    public FacebookSession() {
    }

    @Override
    public void connect(SessionManager.ConnectListener loginCallback) {
        this.loginCallback = loginCallback;
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            fetchProfile(currentAccessToken);
        } else if (this.loginCallback != null) {
            this.loginCallback.onConnectFailed();
        }
    }

    @Override
    public void connectAsync(SessionManager.ConnectListener loginCallback) {
        this.loginCallback = loginCallback;
        // The outcome goes to the callback registered on callbackManager, so loginCallback must be
        // stored first.
        LoginManager.getInstance().logInWithReadPermissions(this.activity, readPermissions);
    }

    /**
     * Sends a Graph /me request. On success it builds a profile with the user id, stores the first
     * name through FacebookManager, puts the picture URL in the profile's token field and calls
     * onConnected. A Graph error or a missing JSON key calls onConnectFailed; a null user with no
     * error calls neither.
     */
    public final void fetchProfile(AccessToken accessToken) {
        GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse graphResponse) {
                if (graphResponse.getError() == null) {
                    if (user != null) {
                        try {
                            FacebookSession.this.currentProfile = new app.session.facebook.FacebookSession(new UserSession.DefaultIdSource());
                            FacebookSession.this.currentProfile.userId = user.getString("id");
                            FacebookManager.storeUserName(user.getString("first_name"));
                            app.session.facebook.FacebookSession profile = FacebookSession.this.currentProfile;
                            profile.token = user.getJSONObject("picture").getJSONObject("data").getString("url");
                            if(FacebookSession.this.loginCallback != null)
                                FacebookSession.this.loginCallback.onConnected(FacebookSession.this.currentProfile);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(FacebookSession.this.loginCallback != null)
                                FacebookSession.this.loginCallback.onConnectFailed();
                        }
                    }
                } else if (FacebookSession.this.loginCallback != null) {
                    FacebookSession.this.loginCallback.onConnectFailed();
                }
            }
        });
        Bundle bundle = new Bundle();
        // These fields must cover every key the callback reads: "id", "first_name" and "picture".
        bundle.putString("fields", "first_name,id,picture.width(200).height(200)");
        newMeRequest.setParameters(bundle);
        newMeRequest.executeAsync();
    }

    @Override
    public String getSessionId() {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        // Returns the text "NULL" instead of null, so callers always get a string;
        // ProfilePicsTextureManager puts it straight into its picture URL.
        return (currentAccessToken == null || currentAccessToken.getToken() == null) ? "NULL" : currentAccessToken.getToken();
    }

    @Override
    public void resume(SessionManager.PendingAction pendingAction) {
        friendsCallback = pendingAction;
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray friends, GraphResponse graphResponse) {
                if (graphResponse.getError() == null) {
                    LinkedList<UserSession> linkedList = new LinkedList<>();

                    for (int i = 0; i < friends.length(); i++) {
                        try {
                            JSONObject friend = friends.getJSONObject(i);
                            linkedList.add(new FacebookUserSession(friend.getString("name"), friend.getString("id")));
                        } catch (JSONException e) {
                            // A bad entry triggers prepareUpload, but the loop goes on and the
                            // remaining friends are still handed over below.
                            e.printStackTrace();
                            if (FacebookSession.this.friendsCallback != null) {
                                ((SaveSyncLoader) FacebookSession.this.friendsCallback).prepareUpload();
                            }
                        }
                    }
                    if(FacebookSession.this.friendsCallback != null){
                        SaveSyncLoader loader = (SaveSyncLoader) FacebookSession.this.friendsCallback;
                        // Handing over the list sets step 3 and clears busy, in that order, after
                        // the loop.
                        loader.pending = linkedList;
                        loader.step = 3;
                        loader.busy = false;
                    }

                } else if (FacebookSession.this.friendsCallback != null) {
                    ((SaveSyncLoader) FacebookSession.this.friendsCallback).prepareUpload();
                }
            }
        }).executeAsync();
    }

    @Override
    public void clear() {
        this.loginCallback = null;
        this.friendsCallback = null;
        this.currentProfile = null;
    }

    @Override
    public void clearState() {
        LoginManager.getInstance().logOut();
    }
}
