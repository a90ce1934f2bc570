/*
 * Runs a timed mission made of steps. Gem-count changes add progress toward the current step's
 * lowerBound, and collectMissionReward pays the step's prize and then moves on to the next step,
 * the next tier or a new mission. The mission lives in queue, where null means there is none.
 * saveState copies it to preferences so that the constructor can rebuild it. active marks that a
 * start or claim popup is due. DAILY_MISSION_SESSION_LEFT caps how many missions are started with
 * first=true, and onDayReset sets it back to 3. Restoring, session start and popup choice all
 * depend on isAnimatedBackgroundEnabled.
 */
package app.events;

import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.board2.GemTracker;
import app.bonus.chest.MainScreen;
import app.game.meta.BaseTask;
import app.game.meta.PersistentTimers;
import app.mission.action.ItemCycle;
import app.mission.action.MissionProgress;
import app.mission.action.MissionRewardController;
import app.game.booster.BoosterUtil;
import app.ui.action.ActionGroup;
import app.popup.booster.MissionStartPopup;
import app.ui.popup2.DismissablePopup;
import app.ui.chest2.OfferButton;
import app.ui.chest2.PanelLayout;
import app.ui.chest2.SoundPlayerActor;
import app.ui.chest2.UpperPanel;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;

// Daily mission queue: counts collected gems and hands out the reward of each mission step.
// Preference writes are put on MatchGame.getPrefs() and written out by flush().
public class MissionQueueHandler extends AdProvider implements GemTracker.CountListener, DailyEventsManager.DayResetListener {

    public static MissionQueueHandler instance;

    /**
     * Read by isEligibleAt and shouldShow. It is set to true in the constructor and in
     * onSessionStart when a new mission may start or a finished one can be claimed.
     */
    public boolean active = false;
    public MissionProgress queue;
    /**
     * Gems credited by the latest onChanged, or the leftover carried into a new step.
     * getRemainingCount subtracts it from progress.
     */
    public int collectedCount;
    /**
     * Gems from the last batch beyond the step target. collectMissionReward carries them into the
     * next step if that step has the same groupId.
     */
    public int leftoverCount;
    /**
     * Passed to MissionStartPopup. It is 0 or 1 at random before a mission starts. When a mission
     * is claimable it is 0 for a step with groupId 1 and 1 otherwise.
     */
    public int backgroundMode;

    public static MissionQueueHandler getInstance() {
        if (instance == null) {
            instance = new MissionQueueHandler();
        }
        return instance;
    }

    public MissionQueueHandler() {
        if (isAnimatedBackgroundEnabled()) {

            // The timer key marks a saved mission. resetState and endSession remove it, so the
            // other MISSION_ keys left behind are ignored afterwards.
            if (MatchGame.getPrefs().contains("MissionQueueHandler_TIMER")) {
                int v = MatchGame.getPrefs().getInteger("MISSION_COLLECTED_TYPE", 0);
                int q = MatchGame.getPrefs().getInteger("MISSION_QUEUE_TYPE", 0);
                int p = MatchGame.getPrefs().getInteger("MISSION_COUNTER", 0);
                int i = MatchGame.getPrefs().getInteger("MISSION_INDEX_IN_QUEUE", 0);
                FutureTimer timer = FutureTimer.parse(MatchGame.getPrefs().getString("MissionQueueHandler_TIMER", ""));
                MissionProgress miProgress = new MissionProgress();
                // The collected type selects the map (1 picks tiersByLevel, anything else picks
                // tiersByLevelAlt). The queue type is the tier key inside that map, written by
                // saveState's search over -1 to 3.
                miProgress.currentTier = (v == 1 ? MissionProgress.tiersByLevel : MissionProgress.tiersByLevelAlt).get(q);
                miProgress.progress = p;
                miProgress.tierIndex = i;
                miProgress.timer = timer;

                // This runs after tierIndex is set, so currentStep is the saved step when its
                // prize index is restored.
                miProgress.currentStep().index = MatchGame.getPrefs().getInteger("CURR_MISSION_PRIZE_INDEX", 0);
                this.queue = miProgress;
            } else if (MatchGame.getPrefs().getInteger("DAILY_MISSION_SESSION_LEFT", 3) > 0) {
                backgroundMode = com.badlogic.gdx.math.MathUtils.randomBoolean() ? 1 : 0;
                active = true;
            }

        }
    }

    public static boolean isAnimatedBackgroundEnabled() {
        // All three must hold: the session flag, no PvP, and a cumulative level above 10. Level 10
        // fails and level 11 passes.
        return MatchGame.getSession().hasFlag("flag.animated.background") && !BoosterUtil.isPvpActive() && MatchGame.getSession().getCumulativeLevel() > 10;
    }

    @Override
    public void onDayReset() {
        Preferences prefs = MatchGame.getPrefs();
        // Only the allowance for starting new missions is restored; a running mission is left as
        // it is.
        prefs.putInteger("DAILY_MISSION_SESSION_LEFT", 3);
        prefs.flush();
    }

    @Override
    public void onChanged(HashMap<GemTracker.GemKey, Integer> changes) {
        if (hasMission()) {
            // Gems count only until the mission timer is due at the current frame time; after
            // that, changes are ignored.
            if (!queue.timer.isDue(MatchGame.instance.getFrameTimer(500))) {
                ItemCycle activeItem = queue.currentStep();
                int count = 0;
                for (GemTracker.GemKey k : changes.keySet()) {
                    // Group 0 counts keys of type 2 or 3 in any color. Group 1 counts only color 2
                    // with type 0, 1, 2, 3 or 9. Any other groupId counts nothing.
                    switch (activeItem.groupId) {
                        case 0: {
                            if (k.type == 2 || k.type == 3) {
                                count += changes.get(k);
                            }
                            break;
                        }
                        case 1: {
                            if (k.color != 2) {
                                break;
                            }
                            switch (k.type) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 9: {
                                    count += changes.get(k);
                                }
                            }
                        }
                    }
                }
                // Progress is capped at the step target and the rest is kept. Example: with target
                // 10, progress 8 and count 5, missing is 2, so 2 is added, collectedCount becomes
                // 2 and leftoverCount becomes 3.
                if (count > 0) {
                    int targetCount = queue.currentStep().lowerBound;
                    int missing = targetCount - queue.progress;

                    if (count <= missing) {
                        queue.addProgress(count);
                        collectedCount = count;
                        leftoverCount = 0;
                    } else {
                        queue.addProgress(missing);
                        collectedCount = missing;
                        leftoverCount = count - missing;
                    }
                    saveState();
                }
            }
        }
    }

    @Override
    public BaseTask createSlot(boolean onHome, int slotCounter) {
        return new MissionRewardController();
    }


    @Override
    public DismissablePopup createDelegate() {
        MissionStartPopup popup = new MissionStartPopup(backgroundMode);
        popup.onHide = new PopupDismissCallback(this);
        return popup;
    }

    @Override
    public boolean isEligibleAt(boolean onHome, int slotCounter) {
        return active;
    }

    /**
     * Preload is allowed only for a running mission that has newly credited gems or a complete
     * queue.
     */
    @Override
    public boolean canPreload(boolean onHome, int slotCounter) {
        if (queue != null) {
            if (collectedCount > 0 || queue.isComplete()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldShow(boolean onHome, int slotCounter) {
        return active;
    }

    @Override
    public void resetState() {
        // Clearing queue plus the timer key is enough for the constructor to treat the mission as
        // gone.
        queue = null;
        Preferences prefs = MatchGame.getPrefs();
        prefs.remove("MissionQueueHandler_TIMER");
        MatchGame.getPrefs().flush();
    }

    @Override
    public void onSessionStart() {
        if (isAnimatedBackgroundEnabled()) {
            // The first step may schedule a start popup. The second, for a mission that exists,
            // fixes up its timer and checks whether it can be claimed.
            if (!hasMission()) {
                if (MatchGame.getPrefs().getInteger("DAILY_MISSION_SESSION_LEFT", 3) > 0) {
                    backgroundMode = com.badlogic.gdx.math.MathUtils.randomBoolean() ? 1 : 0;
                    active = true;
                }
            }
            if (hasMission()) {
                FutureTimer timer = queue.timer;
                TimeSignature currentTime = MatchGame.instance.getFrameTimer(500);
                long missionTime = timer.remainingMillis(currentTime);
                long duration = queue.currentTier.durationMs;
                // A deadline further away than one full tier duration is pulled back to exactly
                // one duration from now. Example: with a duration of 3600000 ms and 5000000 ms
                // remaining, the timer restarts at 3600000 ms.
                if (missionTime > duration) {
                    FutureTimer adjusted = new FutureTimer(currentTime, duration);
                    queue.timer = adjusted;
                    saveState();
                }
                // A claimable mission shows its popup while sessions remain; otherwise the mission
                // is ended.
                if (queue.canClaim()) {
                    if (MatchGame.getPrefs().getInteger("DAILY_MISSION_SESSION_LEFT", 3) > 0) {
                        backgroundMode = queue.currentStep().groupId == 1 ? 0 : 1;
                        active = true;
                    } else {
                        endSession();
                    }
                }
            }
        }
    }

    /**
     * v picks the map as in the constructor, and q is the tier key. first=true uses up one daily
     * session and clears both counters. first=false, used when tiers are chained, keeps the
     * counters so the leftover can still carry over.
     */
    public void startMission(int v, int q, boolean first) {
        MissionProgress miProgress = new MissionProgress();
        miProgress.currentTier = (v == 1 ? MissionProgress.tiersByLevel : MissionProgress.tiersByLevelAlt).get(q);
        miProgress.progress = 0;
        miProgress.tierIndex = 0;
        miProgress.timer = new FutureTimer(MatchGame.instance.getFrameTimer(500), miProgress.currentTier.durationMs);
        // The prize for step 0 is picked before saveState, which stores it as
        // CURR_MISSION_PRIZE_INDEX.
        miProgress.currentTier.steps[miProgress.tierIndex].randomizeIndex();
        queue = miProgress;
        if (first) {
            Preferences prefs = MatchGame.getPrefs();
            // The allowance is decremented from the stored value, or from 3 when the key is
            // absent. Example: 3 becomes 2.
            int sessionsLeft = MatchGame.getPrefs().getInteger("DAILY_MISSION_SESSION_LEFT", 3) - 1;
            prefs.putInteger("DAILY_MISSION_SESSION_LEFT", sessionsLeft);
            prefs.flush();

            collectedCount = 0;
            leftoverCount = 0;
        }

        // saveState reads queue, so it has to run after queue is assigned.
        saveState();

    }

    public int getRemainingCount() {
        // Gives the progress before the latest credit. Example: progress 8 with collectedCount 3
        // gives 5.
        return queue.progress - collectedCount;
    }

    public int getMissionTarget() {
        return queue.currentStep().lowerBound;
    }

    /**
     * Adds coins and then resets the money_item child of UPPER_PANEL inside the main screen's
     * bottom bar. This needs MainScreen.instance and both children to exist.
     */
    public final void grantItems(int coins) {
        ItemWallet.addCoins(coins);

        ActionGroup bottomBar = MainScreen.instance.bottomBar;
        // panel metrics are read but not used
        float barHeight = PanelLayout.barHeight;
        ActionGroup upperPanel = (UpperPanel) bottomBar.children.get("UPPER_PANEL");
        float topMargin = UpperPanel.topMargin;
        upperPanel.children.get("money_item").reset();
    }

    public void collectMissionReward() {
        // current() gives the prize code. Coins are granted for codes 0, 3, 7 and 10. Timed
        // boosters run for 15, 30 or 60 minutes, as in 15*60*1000 = 900000 ms. Codes 12 to 14
        // start the lives timer. A code outside 0 to 14 grants nothing, but the queue still
        // advances.
        switch (queue.currentStep().current()) {
            case 0: {
                grantItems(20);
                break;
            }
            case 1: {
                PersistentTimers.activateTimer("DYNAMITE_ID", 15 * 60 * 1000);
                break;
            }
            case 2: {
                PersistentTimers.activateTimer("LIGHTENING_ID", 15 * 60 * 1000);
                break;
            }
            case 3: {
                grantItems(50);
                break;
            }
            case 4: {
                PersistentTimers.activateTimer("LIGHTENING_ID", 30 * 60 * 1000);
                break;
            }
            case 5: {
                PersistentTimers.activateTimer("HYPER_ID", 15 * 60 * 1000);
                break;
            }
            case 6: {
                ItemWallet.addItemAmount("SHUFFLE_ID", 1);
                ItemWallet.addItemAmount("ARROW_ID", 1);
                break;
            }
            case 7: {
                grantItems(100);
                break;
            }
            case 8: {
                PersistentTimers.activateTimer("LIGHTENING_ID", 60 * 60 * 1000);
                break;
            }
            case 9: {
                ItemWallet.addItemAmount("ROCKET_ID", 1);
                ItemWallet.addItemAmount("HAMMER_ID", 1);
                break;
            }
            case 10: {
                grantItems(300);
                break;
            }
            case 11: {
                ItemWallet.addItemAmount("SHUFFLE_ID", 1);
                ItemWallet.addItemAmount("ARROW_ID", 1);

                ItemWallet.addItemAmount("ROCKET_ID", 1);
                ItemWallet.addItemAmount("HAMMER_ID", 1);
                break;
            }
            case 12: {
                LivesManager.getInstance().startTimer(15 * 60 * 1000);
                break;
            }
            case 13: {
                LivesManager.getInstance().startTimer(30 * 60 * 1000);
                break;
            }
            case 14: {
                LivesManager.getInstance().startTimer(45 * 60 * 1000);
                break;
            }
        }
        // The group is captured before advancing, so it can be compared with the next step's group
        // for the leftover carry.
        int currentType = queue.currentStep().groupId;
        // After the final step of a tier, the next tier key of the same group follows while
        // MISSION_QUEUE_TYPE is below 3. At 3, a new mission of the other group starts at key -1
        // and uses up a session if one is left; otherwise the mission ends.
        if (queue.isFinalTier()) {
            int missionQueue = MatchGame.getPrefs().getInteger("MISSION_QUEUE_TYPE", 0);
            if (missionQueue < 3) {
                startMission(queue.currentStep().groupId, missionQueue + 1, false);
                saveState();
            } else if (MatchGame.getPrefs().getInteger("DAILY_MISSION_SESSION_LEFT", 3) > 0) {
                startMission((currentType == 1 ? 0 : 1), -1, true);
                saveState();

            } else {
                endSession();
            }
        } else {
            // Otherwise the queue moves to the next step of the same tier, with progress cleared
            // and a fresh prize picked.
            queue.tierIndex++;
            queue.progress = 0;
            queue.currentTier.steps[queue.tierIndex].randomizeIndex();
            saveState();
        }

        // queue is null after endSession, so no leftover is carried.
        if (queue != null) {
            if (currentType != queue.currentStep().groupId) {
                leftoverCount = 0;
            }
            // Leftover gems count towards the next step only within the same gem group
            int addCount = Math.min(leftoverCount, queue.currentStep().lowerBound);
            // Example: with lowerBound 5 and leftover 8, 5 is credited and 3 remain for the claim
            // after that.
            collectedCount = addCount;
            leftoverCount -= addCount;
            queue.addProgress(collectedCount);
            saveState();
        }
    }

    public boolean hasMission() {
        return queue != null;
    }

    @Override
    public int getPriority() {
        return 9;
    }

    /**
     * Removes the saved timer, drops the mission and takes the animated background out of the
     * header's resettables and off screen, then resets the lower banner. Each MainScreen level is
     * checked for null first.
     */
    public final void endSession() {
        Preferences prefs = MatchGame.getPrefs();
        prefs.remove("MissionQueueHandler_TIMER");
        MatchGame.getPrefs().flush();
        this.queue = null;
        if (MainScreen.instance != null) {
            if (MainScreen.instance.headerPanel != null) {
                if (MainScreen.instance.headerPanel.animatedBackground != null) {
                    MainScreen.instance.headerPanel.resettables.remove(MainScreen.instance.headerPanel.animatedBackground);
                    MainScreen.instance.headerPanel.animatedBackground.remove();
                }
                MainScreen.instance.headerPanel.animatedBackground = null;
                MainScreen.instance.headerPanel.lowerBanner.reset();
            }
        }
    }

    /**
     * queue must be non-null. Besides the group, progress and tierIndex, it stores the tier key,
     * the timer and the step's prize index, then flushes.
     */
    public final void saveState() {
        Preferences prefs = MatchGame.getPrefs();
        int currentType = queue.currentStep().groupId;
        prefs.putInteger("MISSION_COLLECTED_TYPE", currentType);

        int queueIndex = queue.progress;
        prefs.putInteger("MISSION_COUNTER", queueIndex);

        int mainQueue = queue.tierIndex;
        prefs.putInteger("MISSION_INDEX_IN_QUEUE", mainQueue);


        HashMap<Integer, ?> queueMap = queue.currentStep().groupId == 1 ? MissionProgress.tiersByLevel : MissionProgress.tiersByLevelAlt;
        int q = -1;

        for (int i = -1; i <= 3; ++i) {
            // The tier is matched by identity, so currentTier must be the very object held in the
            // map. If nothing matches, -1 is stored.
            if (queue.currentTier == queueMap.get(i)) {
                q = i;
                break;
            }
        }
        prefs.putInteger("MISSION_QUEUE_TYPE", q);
        prefs.putString("MissionQueueHandler_TIMER", queue.timer.toString());
        prefs.putInteger("CURR_MISSION_PRIZE_INDEX", queue.currentStep().index);
        prefs.flush();
    }

    // not supported
    @Override
    public OfferButton createAdView(SoundPlayerActor soundOwner) {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
