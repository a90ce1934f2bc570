package app.profile;

import android.content.SharedPreferences;

import app.game2.FutureTimer;
import app.network2.ValueCallback;
import app.session.facebook.FacebookManager;
import app.session.facebook.FacebookUserSession;

import app.core.Gdx;
import app.core.Net;
import app.core.Preferences;
import c.b.a.q.a.AndroidFiles;
import c.b.a.q.a.AndroidNet;
import c.b.a.q.a.AndroidPreferences;
import c.b.a.r.FileHandle;
import c.b.a.s.Pixmap;
import app.atlas.TextureRegion;
import c.b.a.s.s.PixmapTextureData;
import c.b.a.x.p;
import c.b.a.x.q;

import com.badlogic.gdx.utils.GdxRuntimeException;

import app.chest.save.MatchGame;
import game.assets.Assets;
import app.avatar.data.Avatar;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads profile pictures for the current user plus a list of users, and caches the image files.
 * Loading ends when downloaded plus failed equals expectedCount. Listeners then get true only if
 * every picture was downloaded.
 */
public class ProfilePicsTextureManager {
    public static TextureRegion defaultAvatar;
    public static ProfilePicsTextureManager instance;
    public LinkedList<ValueCallback<Boolean>> listeners = new LinkedList<>();
    public AtomicInteger expectedCount = new AtomicInteger();
    public AtomicInteger downloadedCount = new AtomicInteger();
    public AtomicInteger failedCount = new AtomicInteger();
    public HashMap<UserSession, TextureRegion> textures = new HashMap<UserSession, TextureRegion>();

    public final void downloadFacebookPicture(final UserSession session, final int timeout) {
        // Only Facebook users need a Graph lookup to find their picture url. Other sessions supply
        // the url through getAccountName.
        if (session.getClass() == FacebookUserSession.class) {
            String urlString = "https://graph.facebook.com/" + session.getUserId() + "?fields=picture.width(200).height(200)&access_token=" + FacebookManager.facebookOps.getSessionId();
            Net.HttpRequest httpGet = new Net.HttpRequest("GET");
            httpGet.c = urlString;
            httpGet.e = timeout;
            Net net = Gdx.f;
            ((AndroidNet) net).b(httpGet, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    c.b.a.v.b_2.b_3 httpResponse2 = (c.b.a.v.b_2.b_3) httpResponse;
                    q qVar = null;
                    if (httpResponse2.b.a == 200) {
                        q t = new p().e(httpResponse2.b()).t("picture");
                        if (t != null) {
                            qVar = t.g;
                        }
                        downloadFromUrl(session, qVar.D("url"), timeout);
                        return;
                    }
                    failed(null);
                }

                @Override
                public void failed(Throwable th) {
                    onDownloadFailed(session);
                }
            });
            return;
        }
        downloadFromUrl(session, session.getAccountName(), timeout);
    }

    public final void downloadFromUrl(final UserSession session, String url, final int timeout) {
        Net.HttpRequest httpGet = new Net.HttpRequest("GET");
        httpGet.c = url;
        httpGet.e = timeout;
        Net net = Gdx.f;
        ((AndroidNet) net).b(httpGet, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                c.b.a.v.b_2.b_3 httpResponse2 = (c.b.a.v.b_2.b_3) httpResponse;
                if (httpResponse2.b.a == 200) {
                    byte[] result = (byte[]) httpResponse2.a().clone();

                    Pixmap pixmap = new Pixmap(result, 0, result.length);
                    // The texture itself is built later, in TextureDecodeTask.
                    Gdx.a.k(new TextureDecodeTask(new PixmapTextureData(pixmap, pixmap.a(), false, true), session));
                    // Each user counts once, either as downloaded or as failed. Example: with 3
                    // users expectedCount is 4, and the fourth result calls finishLoading.
                    int downloadAmount = ProfilePicsTextureManager.getInstance().downloadedCount.incrementAndGet();
                    downloadAmount += ProfilePicsTextureManager.getInstance().failedCount.get();
                    if (downloadAmount == ProfilePicsTextureManager.getInstance().expectedCount.get()) {
                        ProfilePicsTextureManager.getInstance().finishLoading();
                    }

                    // Cache the downloaded picture
                    FileHandle image = ((AndroidFiles) Gdx.e).c(session.getKey());
                    try {
                        image.r(result, false);
                    } catch (GdxRuntimeException throwable) {
                        // After an I/O error while writing, the partial file is deleted so it is
                        // not later read as a cached picture.
                        if (throwable.getCause() instanceof IOException) {
                            if (image.c()) {
                                image.b();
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
        });
    }

    /**
     * Creates the shared instance on first use. Locking makes concurrent callers get the same
     * instance.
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
     * Avatar textures come from the atlas and are not disposed; all other textures are. When no
     * session is connected, the cached picture files are deleted too.
     */
    public void dispose() {
        for (UserSession session : textures.keySet()) {
            if (session.getClass() != Avatar.class) {
                textures.get(session).a.dispose();
            }
        }

        if (!SessionManager.isConnected()) {
            for (UserSession session : textures.keySet()) {
                if (session.getClass() != Avatar.class) {
                    FileHandle handle = ((AndroidFiles) Gdx.e).c(session.getKey());
                    if (handle.c()) {
                        try {
                            handle.b();
                        } catch (GdxRuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        textures.clear();
    }

    public final TextureRegion getDefaultAvatar() {
        // Loaded once from the "avatars" atlas and kept in a static field.
        if (defaultAvatar == null) {
            // Reads MatchGame.instance so that class is initialized first
            MatchGame game = MatchGame.instance;
            defaultAvatar = Assets.findAtlas("avatars").d("avatar_39_general");
        }
        return defaultAvatar;
    }

    public TextureRegion getTexture(UserSession session) {
        if (textures.containsKey(session)) {
            return textures.get(session);
        }
        // Non-Avatar users with no texture get the default picture. Avatar regions are looked up
        // by imageName and stored.
        if (session.getClass() != Avatar.class) {
            return getDefaultAvatar();
        }
        Avatar avatar = (Avatar) session;
        textures.put(avatar, MatchGame.loadTextureRegion("avatars").d(avatar.imageName));
        return textures.get(session);
    }

    /**
     * Counts the user as failed, but still shows the cached file if one exists.
     */
    public final void onDownloadFailed(UserSession session) {
        FileHandle fileHandle = ((AndroidFiles) Gdx.e).c(session.getKey());
        if (fileHandle.c()) {
            Gdx.a.k(new TextureCreateTask(this, fileHandle, session));
        }
        int usersLoaded = this.downloadedCount.get();
        // Same completion check as after a successful download.
        usersLoaded += this.failedCount.incrementAndGet();
        if (usersLoaded == getInstance().expectedCount.get()) {
            getInstance().finishLoading();
        }
    }

    public void loadTextures(Collection<UserSession> users, ValueCallback<Boolean> callback, boolean forceDownload, int timeout) {
        listeners.clear();
        listeners.add(callback);
        downloadedCount.set(0);
        failedCount.set(0);
        UserSession session = SessionManager.session;
        // Plus one for the current session user, who is loaded together with users.
        expectedCount.set(1 + users.size());
        String timerString = null;
        AndroidPreferences preferences = (AndroidPreferences) MatchGame.getPrefs();
        SharedPreferences sharedPreferences = preferences.a;
        String nextDownloadKey = "ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD";
        timerString = sharedPreferences.getString(nextDownloadKey, timerString);
        FutureTimer nextDownloadTime = null;
        if (timerString != null) {
            nextDownloadTime = FutureTimer.parse(timerString);
        }
        // Everything is downloaded when forced, when no timer is stored, or once the stored time
        // is due. Otherwise cached files are used where present.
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
     * Uses cached files only. Every user passes through onDownloadFailed, so downloadedCount stays
     * 0 and finishLoading always reports false.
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

    public final void finishLoading() {
        // Any failure, even one served from cache, gives false and keeps the old timer.
        boolean loaded = downloadedCount.get() == expectedCount.get();

        if (loaded) {
            // After a full download, the next download is scheduled for the next day.
            FutureTimer next = FutureTimer.createNextDayTimer();
            if (next != null) {
                Preferences prefs = MatchGame.getPrefs();
                String timerString = next.toString();
                AndroidPreferences preferences = (AndroidPreferences) prefs;
                preferences.b();
                preferences.b.putString("ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD", timerString);
                preferences.c();
            }
        }

        for (ValueCallback<Boolean> callback : listeners) {
            callback.invoke(loaded);
        }
    }

    /**
     * A cached file is used instead of downloading. It counts as failed, so finishLoading reports
     * false.
     */
    public final void loadOrDownload(UserSession session, int timeout) {
        FileHandle fileHandle = ((AndroidFiles) Gdx.e).c(session.getKey());
        if (fileHandle.c()) {
            onDownloadFailed(session);
            return;
        }
        downloadFacebookPicture(session, timeout);
    }
}
