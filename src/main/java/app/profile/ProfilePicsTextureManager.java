/*
 * Loads profile picture textures for the signed-in user plus a set of other users. Each user is
 * either downloaded, with Facebook users first looked up through Graph for their picture URL, or
 * read from a local cache file named by session.getKey(). Decoding runs on the network thread,
 * while GL texture creation is posted to the render thread through TextureDecodeTask or
 * TextureCreateTask, which fill textures. Every user ends by raising downloadedCount or
 * failedCount; when their sum reaches expectedCount, finishLoading calls the listener and, if all
 * were downloaded, saves a next-day timer so later loads use the cache until it is due.
 */
package app.profile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.game2.FutureTimer;
import app.network2.ValueCallback;
import app.session.facebook.FacebookManager;
import app.session.facebook.FacebookUserSession;


import com.badlogic.gdx.utils.GdxRuntimeException;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.avatar.data.Avatar;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfilePicsTextureManager {
    /**
     * Loaded once by getDefaultAvatar and shared by all instances.
     */
    public static TextureRegion defaultAvatar;
    public static ProfilePicsTextureManager instance;
    /**
     * Holds only the latest callback, since each load clears it first.
     */
    public LinkedList<ValueCallback<Boolean>> listeners = new LinkedList<>();
    /**
     * Set to 1 + users.size(): the signed-in user plus each given user.
     */
    public AtomicInteger expectedCount = new AtomicInteger();
    public AtomicInteger downloadedCount = new AtomicInteger();
    public AtomicInteger failedCount = new AtomicInteger();
    /**
     * Written on the render thread by the texture tasks; keyed by session through equals and
     * hashCode.
     */
    public HashMap<UserSession, TextureRegion> textures = new HashMap<UserSession, TextureRegion>();

    public final void downloadFacebookPicture(final UserSession session, final int timeout) {
        // The exact class is compared, so a subclass of FacebookUserSession takes the direct path
        // below.
        if (session.getClass() == FacebookUserSession.class) {
            // Asks Graph for a 200 by 200 picture, using the token from getSessionId.
            String urlString = "https://graph.facebook.com/" + session.getUserId() + "?fields=picture.width(200).height(200)&access_token=" + FacebookManager.facebookOps.getSessionId();
            Net.HttpRequest httpGet = new Net.HttpRequest("GET");
            httpGet.setUrl(urlString);
            httpGet.setTimeOut(timeout);
            Net net = Gdx.net;
            net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    JsonValue qVar = null;
                    if (httpResponse.getStatus().getStatusCode() == 200) {
                        JsonValue t = new JsonReader().parse(httpResponse.getResultAsString()).get("picture");
                        if (t != null) {
                            // Graph nests the picture as {"picture":{"data":{"url":...}}}; the
                            // first child of "picture" is that data object.
                            qVar = t.child;
                        }
                        downloadFromUrl(session, qVar.getString("url"), timeout);
                        return;
                    }
                    // A non-200 status goes through failed so it counts exactly like a network
                    // error.
                    failed(null);
                }

                @Override
                public void failed(Throwable th) {
                    onDownloadFailed(session);
                }

                @Override
                public void cancelled() {
                }
            });
            return;
        }
        // For other sessions the account name itself is the picture URL.
        downloadFromUrl(session, session.getAccountName(), timeout);
    }

    public final void downloadFromUrl(final UserSession session, String url, final int timeout) {
        Net.HttpRequest httpGet = new Net.HttpRequest("GET");
        httpGet.setUrl(url);
        httpGet.setTimeOut(timeout);
        Net net = Gdx.net;
        net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    // Works on its own copy of the bytes, which feed both the Pixmap and the cache
                    // file.
                    byte[] result = (byte[]) httpResponse.getResult().clone();

                    Pixmap pixmap = new Pixmap(result, 0, result.length);
                    // Texture creation needs the GL context, so it is posted to the render thread;
                    // the last constructor argument lets the texture data dispose the Pixmap after
                    // upload.
                    Gdx.app.postRunnable(new TextureDecodeTask(new PixmapTextureData(pixmap, pixmap.getFormat(), false, true), session));
                    // The user is counted as soon as the task is posted, so listeners can be
                    // called before that texture is in textures.
                    if (ProfilePicsTextureManager.getInstance().countUser(ProfilePicsTextureManager.getInstance().downloadedCount)) {
                        ProfilePicsTextureManager.getInstance().finishLoading();
                    }

                    // Cache the downloaded picture
                    FileHandle image = Gdx.files.local(session.getKey());
                    try {
                        image.writeBytes(result, false);
                    } catch (GdxRuntimeException throwable) {
                        // An I/O failure deletes any partly written file so later cache reads
                        // never load a cut-off image.
                        if (throwable.getCause() instanceof IOException) {
                            if (image.exists()) {
                                image.delete();
                            }
                        }
                    }
                } else {
                    failed(null);
                }
            }

            @Override
            public void failed(Throwable th) {
                onDownloadFailed(session);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Lazily creates one shared instance; the method and the inner block both lock the class
     * object.
     */
    public static synchronized ProfilePicsTextureManager getInstance() {
        ProfilePicsTextureManager profilePicsTextureManager;
        synchronized (ProfilePicsTextureManager.class) {
            if (instance == null) {
                instance = new ProfilePicsTextureManager();
            }
            profilePicsTextureManager = instance;
        }
        return profilePicsTextureManager;
    }

    /**
     * Avatar regions come from MatchGame.loadTextureRegion rather than from this class, so their
     * textures are not disposed.
     */
    public void dispose() {
        for (UserSession session : textures.keySet()) {
            if (session.getClass() != Avatar.class) {
                textures.get(session).getTexture().dispose();
            }
        }

        // When no session is connected, the cache files are deleted too, so the next load has to
        // download again.
        if (!SessionManager.isConnected()) {
            for (UserSession session : textures.keySet()) {
                if (session.getClass() != Avatar.class) {
                    FileHandle handle = Gdx.files.local(session.getKey());
                    if (handle.exists()) {
                        try {
                            handle.delete();
                        } catch (GdxRuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Cleared only after both loops, because the second loop still walks the keys.
        textures.clear();
    }

    public final TextureRegion getDefaultAvatar() {
        if (defaultAvatar == null) {
            // Reads MatchGame.instance so that class is initialized first
            MatchGame game = MatchGame.instance;
            defaultAvatar = MatchThreeGame.findAtlas("avatars").findRegion("avatar_39_general");
        }
        return defaultAvatar;
    }

    /**
     * A cached entry wins. Other sessions without one get the default avatar, which is not stored,
     * so a texture loaded later replaces it. An Avatar is looked up by imageName once and stored.
     */
    public TextureRegion getTexture(UserSession session) {
        if (textures.containsKey(session)) {
            return textures.get(session);
        }
        if (session.getClass() != Avatar.class) {
            return getDefaultAvatar();
        }
        Avatar avatar = (Avatar) session;
        textures.put(avatar, MatchGame.loadTextureRegion("avatars").findRegion(avatar.imageName));
        return textures.get(session);
    }

    /**
     * Also serves as the cache path: loadOrDownload and loadCachedTextures call it, so a user read
     * from cache counts as failed. Example: the user plus two friends gives expected 3; one
     * download and two cache reads gives 1 + 2 = 3, and finishLoading reports false.
     */
    public final void onDownloadFailed(UserSession session) {
        FileHandle fileHandle = Gdx.files.local(session.getKey());
        if (fileHandle.exists()) {
            // Only an existing file gives a texture; without one the user still counts, and
            // getTexture falls back to the default avatar.
            Gdx.app.postRunnable(new TextureCreateTask(this, fileHandle, session));
        }
        if (countUser(this.failedCount)) {
            getInstance().finishLoading();
        }
    }

    /**
     * Counts one more user in the given counter and tells whether downloaded plus failed now
     * equals expectedCount. The lock keeps two results that end together from both missing it.
     */
    private boolean countUser(AtomicInteger counter) {
        synchronized (ProfilePicsTextureManager.class) {
            counter.incrementAndGet();
            return this.downloadedCount.get() + this.failedCount.get() == this.expectedCount.get();
        }
    }

    /**
     * Resets counters and listener before any request starts, so early replies compare against
     * this load's totals. The signed-in user is always handled first.
     */
    public void loadTextures(Collection<UserSession> users, ValueCallback<Boolean> callback, boolean forceDownload, int timeout) {
        listeners.clear();
        listeners.add(callback);
        downloadedCount.set(0);
        failedCount.set(0);
        UserSession session = SessionManager.session;
        expectedCount.set(1 + users.size());
        String timerString = null;
        Preferences preferences = MatchGame.getPrefs();
        String nextDownloadKey = "ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD";
        timerString = preferences.getString(nextDownloadKey, timerString);
        FutureTimer nextDownloadTime = null;
        if (timerString != null) {
            nextDownloadTime = FutureTimer.parse(timerString);
        }
        // Downloads when forced, when no timer was ever saved, or when the saved timer is due;
        // otherwise each user uses the cache if a file exists.
        boolean download = forceDownload || nextDownloadTime == null || nextDownloadTime.isDue(MatchGame.instance.getFrameTimer(500L));

        if (download) {
            downloadFacebookPicture(session, timeout);
            for (UserSession user : users) {
                downloadFacebookPicture(user, timeout);
            }
        } else {
            loadOrDownload(session, timeout);
            for (UserSession user : users) {
                loadOrDownload(user, timeout);
            }
        }
    }

    /**
     * Never uses the network: every user goes through onDownloadFailed, so the callback gets false
     * even when every file exists, and it may run before this method returns.
     */
    public void loadCachedTextures(Collection<UserSession> users, ValueCallback<Boolean> callback) {
        listeners.clear();
        listeners.add(callback);
        downloadedCount.set(0);
        failedCount.set(0);
        UserSession session = SessionManager.session;
        expectedCount.set(1 + users.size());
        onDownloadFailed(session);
        for (UserSession user : users) {
            onDownloadFailed(user);
        }
    }

    /**
     * Runs on the thread that finished the last user, either a network thread or the caller's
     * thread for cache loads.
     */
    public final void finishLoading() {
        // True only when every user was freshly downloaded; any cached or failed user makes it
        // false.
        boolean loaded = downloadedCount.get() == expectedCount.get();

        if (loaded) {
            FutureTimer next = FutureTimer.createNextDayTimer();
            // Without a new timer nothing is saved, so the next non-forced load downloads again
            // unless an earlier saved timer is still not due.
            if (next != null) {
                Preferences prefs = MatchGame.getPrefs();
                String timerString = next.toString();
                Preferences preferences = prefs;
                preferences.putString("ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD", timerString);
                preferences.flush();
            }
        }

        for (ValueCallback<Boolean> callback : listeners) {
            callback.invoke(loaded);
        }
    }

    /**
     * Skips the network when a cache file exists; otherwise it downloads the picture.
     */
    public final void loadOrDownload(UserSession session, int timeout) {
        FileHandle fileHandle = Gdx.files.local(session.getKey());
        if (fileHandle.exists()) {
            onDownloadFailed(session);
            return;
        }
        downloadFacebookPicture(session, timeout);
    }
}
