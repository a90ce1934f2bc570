/*
 * Loading job running a sign-in state machine whose start depends on mode. Mode 0 begins at step
 * 1, connecting to Facebook and then loading profile pictures. Mode 1 begins at step 8, connecting
 * through SessionManager and falling back to cached textures or a connect popup. Mode 2 begins at
 * step 12 to tear the session down, and any other mode starts at cleanup step 13. update acts only
 * when not cancelled and not busy; asynchronous steps set busy and wait for onConnected,
 * onConnectFailed or a callback to pick the next step. Step 13 applies the stored name and resets,
 * and isDone reports step 15.
 */
package app.bonus.chest.load;

import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.game2.FeatureGate;
import app.profile.ConnectListenerWrapper;
import app.profile.ProfilePicsTextureManager;
import app.profile.SessionManager;
import app.profile.UserSession;
import app.session.facebook.FacebookManager;
import app.profile.util.StringUtils;
import app.popup.booster.PopupManager;
import app.ui.popup2.FacebookConnectPopup;
import app.popup.action.ActionPopup;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import java.util.LinkedList;
import com.badlogic.gdx.Preferences;

public class SignInStep implements SessionManager.ConnectListener, LoadingProgressScreen2.LoadingJob {
    /**
     * Passed to loadTextures at step 7; 180000 ms is three minutes.
     */
    private static final int CLOUD_SYNC_TIMEOUT_MS = 180000;

    public class SignInState {
        /**
         * Cleared after the error popup at step 4, so step 13 then skips TaskScheduler.reset.
         */
        public boolean active;
        /**
         * Set by cancel. It stops update from advancing and makes a late onConnected disconnect
         * Facebook.
         */
        public boolean cancelled;
        /**
         * In mode 1, decides whether a failed connect goes on to load pictures at step 7 or to the
         * connect popup at step 10.
         */
        public boolean fromSavedName;

        public SignInState(LoadingRetryListener listener) {
        }
    }

    public boolean busy = false;
    public int mode;
    public SignInState state;
    public int step;

    public SignInStep(int mode) {
        this.state = new SignInState(null);
        this.mode = mode;
        switch (mode) {
            case 0:
                this.step = 1;
                break;
            case 1:
                this.step = 8;
                break;
            case 2:
                this.step = 12;
                break;
            default:
                this.step = 13;
                break;
        }
        this.busy = false;
        this.state.active = true;
        this.state.fromSavedName = false;
        this.state.cancelled = false;
    }

    @Override
    public void cancel() {
        // Only sets the flag. Requests already in flight still call back, but update no longer
        // advances.
        this.state.cancelled = true;
    }

    @Override
    public void onConnected(UserSession session) {
        // A connection that completes after cancel is disconnected, though step and busy are still
        // updated.
        if (this.state.cancelled) {
            SessionManager.disconnectFacebook();
        }
        this.step = 7;
        this.busy = false;
    }

    @Override
    public void update() {
        // True only at step 7 in mode 0, where it is passed to loadTextures.
        boolean isInitialMode = false;
        if (!this.state.cancelled && !this.busy) {
            switch (this.step) {
                case 1:
                    this.busy = true;
                    // The same wrapper is kept as SessionManager.pendingListener and handed to
                    // connect.
                    ConnectListenerWrapper listener = (ConnectListenerWrapper) (SessionManager.pendingListener = new ConnectListenerWrapper(this));
                    FacebookManager.facebookOps.connectAsync(listener);
                    return;
                // Reached only through onConnectFailed in mode 0.
                case 4:
                    TaskScheduler.tasks.add(new DelayedWorldTask(new ActionPopup("error")));
                    this.state.active = false;
                    this.step = 13;
                    return;
                case 7:
                    if (this.mode == 0) {
                        isInitialMode = true;
                    }
                    this.busy = true;
                    ProfilePicsTextureManager.getInstance().loadTextures(new LinkedList(), new SignInCallback(this), isInitialMode, CLOUD_SYNC_TIMEOUT_MS);
                    return;
                case 8:
                    // With the feature gate off, mode 1 skips connecting and goes to cached
                    // textures at step 9.
                    if (FeatureGate.isEnabled()) {
                        this.busy = true;
                        // Passing this makes onConnected or onConnectFailed the next point where
                        // the steps resume.
                        SessionManager.connect(this);
                        return;
                    }
                    this.step = 9;
                    return;
                case 9:
                    this.busy = true;
                    ProfilePicsTextureManager.getInstance().loadCachedTextures(new LinkedList(), new ResumeCallback(this));
                    return;
                case 10:
                    this.busy = true;
                    // The popup gets a retry listener bound to this step, and busy stays true
                    // while it is open.
                    PopupManager.getInstance().showPopup(new FacebookConnectPopup(new LoadingRetryListener(this)));
                    return;
                case 12:
                    // Textures are disposed, Facebook is disconnected and the session is cleared
                    // before the avatar preference is touched.
                    ProfilePicsTextureManager.getInstance().dispose();
                    SessionManager.disconnectFacebook();
                    SessionManager.clearSession();
                    if (StringUtils.isAvatarSelected()) {
                        Preferences prefs = MatchGame.getPrefs();
                        // Only a profile using the Facebook picture has its flag reset; the put is
                        // flushed right after.
                        prefs.putBoolean("UserAvatarPic_IS_USE_FACEBOOK_PIC", false);
                        MatchGame.getPrefs().flush();
                    }
                    this.step = 13;
                    return;
                case 13:
                    if (this.mode == 0) {
                        String playerName = null;
                        // The contains check leaves playerName null when the key is missing, so
                        // the name is applied only when stored, even if it is empty.
                        if (MatchGame.getPrefs().contains("FACEBOOK_USER_NAME_KEY")) {
                            playerName = MatchGame.getPrefs().getString("FACEBOOK_USER_NAME_KEY", "");
                        }
                        if (playerName != null) {
                            StringUtils.setUserName(playerName);
                            MatchGame.getSession().setFlag("flag.player.name.changed", true);
                        }
                    }
                    // Skipped after the step 4 error path, because that path cleared active.
                    if (this.state.active) {
                        TaskScheduler.reset();
                    }
                    GameResetter.clearAllResources();
                    this.step = 15;
                    return;
                // Steps with no case, such as 15, do nothing, so a finished job stays finished.
                default:
                    return;
            }
        }
    }

    @Override
    public boolean isDone() {
        return step == 15;
    }

    /**
     * Ignored entirely after cancel, leaving busy as it was. Modes other than 0 and 1 keep their
     * step but clear busy, so update repeats that step.
     */
    @Override
    public void onConnectFailed() {
        if (!this.state.cancelled) {
            if (this.mode == 0) {
                this.step = 4;
            } else if (this.mode == 1) {
                if (this.state.fromSavedName) {
                    this.step = 7;
                } else {
                    this.step = 10;
                }
            }
            this.busy = false;
        }
    }
}
