/*
 * Polled state machine that connects to Facebook, syncs the player's save with the server, loads
 * friends' progress and pictures, or uploads and logs out, and finishes at step 15. Each update
 * runs the action for the current step. A step that starts asynchronous work sets busy and
 * returns, and the callback objects in this package later write the next step and clear busy. The
 * constructor picks the entry step from mode: 0 connects, 1 takes the feature-gated connect, 2
 * uploads and logs out, and any other value goes straight to the cleanup at step 13.
 */
package app.bonus.chest.load;

import app.sound.playback.GameResetter;
import app.batch.BatchRequest;
import app.batch.RequestBatcher;
import app.chest.save.ItemWallet;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.game2.FeatureGate;
import app.popup.action.ActionPopup;
import app.popup.booster.PopupManager;
import app.profile.ConnectListenerWrapper;
import app.profile.ProfilePicsTextureManager;
import app.profile.SessionManager;
import app.profile.UserSession;
import app.session.facebook.FacebookManager;
import app.ui.popup2.FacebookConnectPopup;

import com.zentafen.three.game.save.FriendsProgressManager;
import com.zentafen.three.game.save.Save;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class SaveSyncLoader implements SessionManager.ConnectListener, SessionManager.PendingAction, LoadingProgressScreen2.LoadingJob {

    public SaveSyncLoader(final int mode) {
        this.mode = mode;

        flags = new Flags();
        switch (mode) {
            case 0: {
                step = 1;
                break;
            }

            case 1: {
                step = 8;
                break;
            }

            case 2: {
                step = 11;
                break;
            }

            default: {
                step = 13;
                break;
            }
        }

        // uploadOk starts true, so step 13 resets the task scheduler unless the error step or a
        // download bonus has cleared it.
        busy = false;
        flags.uploadOk = true;
        flags.fetchOk = false;
        flags.fetchDone = false;
        flags.cancelled = false;
        flags.downloadDone = false;
    }

    @Override
    public boolean isDone() {
        return step == 15;
    }

    @Override
    public void onConnectFailed() {
        final Flags flags = this.flags;
        if (flags.cancelled) {
            return;
        }
        // Mode 0 goes to the error step 4. Mode 1 goes to step 2 if the player accepted the
        // connect popup, and otherwise shows that popup at step 10. Other modes keep their step,
        // so it is rerun once busy is cleared.
        if (mode == 0) {
            step = 4;
        } else if (mode == 1) {
            if (flags.fetchOk) {
                step = 2;
            } else {
                step = 10;
            }
        }
        busy = false;
    }

    @Override
    public void cancel() {
        // Only a flag is set: update then does nothing, failed connects are ignored, and a late
        // successful connect is disconnected.
        flags.cancelled = true;
    }

    @Override
    public void onConnected(final UserSession session) {
        if (flags.cancelled) {
            SessionManager.disconnectFacebook();
        }

        // Step and busy are still written after a cancel, but update ignores them while the flag
        // is set.
        step = 2;
        busy = false;
    }

    @Override
    public void update() {
        if (flags.cancelled) {
            return;
        }
        // While work is pending only step 7 is polled, and it waits for both the picture callback
        // and a friends callback. Every other busy step waits for its callback to clear busy.
        if (busy) {
            if (step == 7) {
                if (flags.saveSynced && flags.friendsLoaded) {
                    step = 13;
                    busy = false;
                }
            }
            return;
        }

        switch (step) {
            case 1: {
                busy = true;
                final ConnectListenerWrapper listener = new ConnectListenerWrapper(this);
                SessionManager.pendingListener = listener;
                FacebookManager.facebookOps.connectAsync(listener);
                break;
            }

            case 2: {
                busy = true;
                // With any connection state other than 1 the upload is prepared at once; otherwise
                // the session is resumed with this loader passed along.
                if (SessionManager.connectionState != 1) {
                    prepareUpload();
                } else {
                    FacebookManager.facebookOps.resume(this);
                }
                break;
            }

            case 3: {
                busy = true;
                // When the upload succeeds, FetchSaveStep moves the loader on to the fetch at step
                // 5.
                final BatchRequest batchRequest = SaveManager.getInstance().createUploadSaveBatchRequest(new FetchSaveStep(this), new LoadResultCallback(this));
                RequestBatcher.getInstance().enqueue(batchRequest);
                break;
            }

            case 4: {
                final ActionPopup popup = new ActionPopup("error");
                final DelayedWorldTask task = new DelayedWorldTask(popup);
                TaskScheduler.tasks.add(task);
                // No busy is set, so the next update runs step 13, and the cleared uploadOk skips
                // the scheduler reset there.
                flags.uploadOk = false;
                step = 13;
                break;
            }

            case 5: {
                busy = true;
                // A fetched save continues at step 6, and a failed fetch goes to step 14.
                final BatchRequest batchRequest = SaveManager.getInstance().createFetchSaveBatchRequest(new SaveFetchedCallback(this), new LogoutStep(this));
                RequestBatcher.getInstance().enqueue(batchRequest);
                break;
            }

            case 6: {
                final Save localSave = Save.getCurrentSave();
                // With different ids the current local save is first stored in local memory, then
                // the server save is written with its time. With the same id in mode 0,
                // downloadDone is set, which earns the bonus in step 13.
                if (!currentSave.getId().equals(localSave.getId())) {
                    SaveManager.getInstance().saveCurrentSaveInLocalMemory();
                    currentSave.writeSave(saveTime);
                } else {
                    currentSave.writeSave(saveTime);
                    if (mode == 0) {
                        flags.downloadDone = true;
                    }
                }
                step = 7;
                break;
            }

            case 7: {
                final boolean baseMode = mode == 0;
                busy = true;
                // Both flags are cleared before the two requests start, so the busy poll waits for
                // fresh callbacks. FriendsUpdateCallback sets saveSynced, and either friends
                // callback sets friendsLoaded.
                flags.friendsLoaded = false;
                flags.saveSynced = false;

                ProfilePicsTextureManager.getInstance().loadTextures(pending, new FriendsUpdateCallback(this), baseMode, 3 * 60 * 1000);
                final boolean includeBot = mode == 0;
                final BatchRequest batchRequest = FriendsProgressManager.getInstance().createFetchFriendsProgressBatchRequests(pending, includeBot, new FriendsFetchDone(this), new FriendsFetchFailed(this));
                RequestBatcher.getInstance().enqueue(batchRequest);
                break;
            }

            case 8: {
                // With the gate off there is no connect, and the next update loads cached friends
                // data at step 9.
                if (FeatureGate.isEnabled()) {
                    busy = true;
                    SessionManager.connect(this);
                } else {
                    step = 9;
                }
                break;
            }

            case 9: {
                busy = true;
                // Friends progress cached in memory is read, and their cached pictures are loaded;
                // completion is reported to FlagResetCallback.
                FriendsProgressManager.getInstance().tryReadFriendsProgressFromMemory();

                final Collection<UserSession> friends = FriendsProgressManager.getInstance().getFriendsCollectionFromMemory();
                ProfilePicsTextureManager.getInstance().loadCachedTextures(friends, new FlagResetCallback(this));
                break;
            }

            case 10: {
                busy = true;

                // The loader waits on the player here: accept continues at step 1 and decline at
                // step 11.
                final FacebookConnectPopup popup = new FacebookConnectPopup(new LevelCallbacks(this));
                PopupManager.getInstance().showPopup(popup);
                break;
            }

            case 11: {
                busy = true;
                // The upload and the logout request are queued together, and the logout request
                // has no callbacks, so only the upload's callbacks pick the next step.
                final BatchRequest batchRequest = SaveManager.getInstance().createUploadSaveBatchRequest(new UploadDoneStep(this), new UploadResultCallback(this));
                final BatchRequest logoutRequest = SaveManager.getInstance().createUpdateServerUserLogoutBatchRequest(null, null);
                RequestBatcher.getInstance().enqueue(batchRequest);
                RequestBatcher.getInstance().enqueue(logoutRequest);
                break;
            }

            case 12: {
                busy = true;
                // Pictures, friends files and the session are torn down before the previous local
                // save is requested, and OldSaveHandler then moves on to step 13.
                ProfilePicsTextureManager.getInstance().dispose();
                FriendsProgressManager.getInstance().clearAndCleanMemoryFiles();

                SessionManager.disconnectFacebook();
                SessionManager.clearSession();

                SaveManager.getInstance().getPreviousSaveInLocalMemoryAsync(new OldSaveHandler(this));
                break;
            }

            case 13: {
                // For example, mode 0 with matching save ids sets downloadDone, so this adds 100
                // coins and a bonus of 100 and clears uploadOk, which skips the reset below.
                if (flags.downloadDone) {
                    ItemWallet.addCoins(100);
                    TaskScheduler.addBonus(100);
                    flags.uploadOk = false;
                }
                if (flags.uploadOk) {
                    TaskScheduler.reset();
                }

                GameResetter.clearAllResources();
                step = 15;
                break;
            }

            case 14: {
                // Mode 0 clears the session and shows the error at step 4, and mode 1 falls back
                // to cached friends at step 9. Other modes leave step 14 unchanged.
                if (mode == 0) {
                    ProfilePicsTextureManager.getInstance().dispose();
                    FriendsProgressManager.getInstance().clearAndCleanMemoryFiles();

                    SessionManager.disconnectFacebook();
                    SessionManager.clearSession();

                    step = 4;
                }

                if (mode == 1) {
                    step = 9;
                }
                break;
            }
        }
    }

    /**
     * Creates a fresh empty list that step 7 hands to both the picture and the friends requests,
     * then schedules the upload at step 3.
     */
    public void prepareUpload() {
        pending = new LinkedList<>();
        step = 3;
        busy = false;
    }

    public List<UserSession> pending;
    public Save currentSave;
    public long saveTime;
    public int mode;
    public Flags flags;
    /**
     * Current state, from 1 to 15, written both by update and by the callbacks.
     */
    public int step;
    /**
     * True while an asynchronous step is pending; callbacks clear it so the next update runs the
     * step they set.
     */
    public boolean busy;

    /**
     * Shared flags, read by update and written by the callbacks and the connect listener methods.
     */
    public class Flags {
        public boolean saveSynced;
        public boolean friendsLoaded;
        public boolean uploadOk;
        public boolean fetchOk;
        public boolean fetchDone;
        public boolean cancelled;
        public boolean downloadDone;
    }
}
