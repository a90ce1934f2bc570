/*
 * Runs a time-limited offer that opens a three-hour window when a session starts on a qualifying
 * level. The offer stays open while that window's timer has time left. The timer, the level it
 * opened on and whether the player has reacted are kept in fields and mirrored in preferences. The
 * constructor restores them and restarts the window if the saved time left exceeds three hours.
 * shouldShow requests the popup only while the window is open and no reaction is recorded, and
 * dismissing the popup records one. readSave and writeSave carry the open timer through the
 * save-data map.
 */
package app.offers.handlers;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.events.AdProvider;
import app.ui.chest2.LevelClearOffer;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.LevelClearPopup;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import com.badlogic.gdx.Preferences;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import java.util.Map;

public class LevelClearOfferHandler extends AdProvider implements ISaveDataProcessor, DismissablePopup.DismissListener
{
    private static final String LevelClearOfferHandler_LEVEL = "LevelClearOfferHandler_LEVEL";
    private static final String LevelClearOfferHandler_TIMER = "LevelClearOfferHandler_TIMER";
    private static final String LevelClearOfferHandler_IS_REACT_TO_OFFER = "LevelClearOfferHandler_IS_REACT_TO_OFFER";

    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static final int OPEN_WINDOW_MILISECONDS = 3 * 60 * 60 * 1000;//3 hours
    /**
     * -1 means no window level is recorded.
     */
    public int level = -1;
    public FutureTimer timer = null;
    public long remainingTime;
    /**
     * true suppresses the automatic popup. A new window sets it to false, and a dismissal sets it
     * back to true.
     */
    public boolean reactToOffer = true;

    public static LevelClearOfferHandler instance;

    public static LevelClearOfferHandler getInstance()
    {
        if (instance == null)
        {
            instance = new LevelClearOfferHandler();
        }
        return instance;
    }

    public LevelClearOfferHandler(){
        String data = MatchGame.getPrefs().getString(LevelClearOfferHandler_TIMER, null);
        timer = FutureTimer.parse(data);
        level = MatchGame.getPrefs().getInteger(LevelClearOfferHandler_LEVEL, -1);
        remainingTime = getRemainingTime();
        reactToOffer = MatchGame.getPrefs().getBoolean(LevelClearOfferHandler_IS_REACT_TO_OFFER, true);

        // If the restored timer reports more than the full window left, the saved state is wiped
        // and a fresh window starts, so remainingTime ends at no more than 10,800,000 ms.
        if(remainingTime > OPEN_WINDOW_MILISECONDS){
            reset();
            startTimer();
            remainingTime = getRemainingTime();
        }
    }

    @Override
    public int getPriority() {
        return 1075;
    }

    @Override
    public void onDismissed() {
        saveReactToOffer(true);
    }

    @Override
    public void defaultToLevel(int level) {
        reset();
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor owner) {
        if(isOfferActive()) {
            return new LevelClearOffer(owner);
        } else {
            return null;
        }
    }

    @Override
    public DismissablePopup createDelegate() {
        // Passes the level before the one the window opened on, or -1 when there is no timer. A
        // window opened at level 151 passes 150.
        DismissablePopup delegate = new LevelClearPopup(timer != null ? level - 1 : -1);
        delegate.onHide = this;
        return delegate;
    }

    @Override
    public BaseTask createSlot(boolean autoTrigger, int idx) {
        return null;
    }

    @Override
    public boolean canPreload(boolean isAnyFreeHud, int idx) {
        return false;
    }

    @Override
    public boolean isEligibleAt(boolean isAnyFreeHud, int numAdsBlocksShown) {
        if(shouldShow(isAnyFreeHud, numAdsBlocksShown)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        return isOfferActive();
    }

    @Override
    public boolean shouldShow(boolean isAnyFreeHud, int numAdsBlocksShown) {
       return isOfferActive() && !reactToOffer;
    }

    /**
     * Unlike reset, this writes level -1 and reactToOffer false instead of removing those keys.
     * Each save call flushes, and a final flush covers the timer removal.
     */
    @Override
    public void resetState() {
        timer = null;
        Preferences prefs = MatchGame.getPrefs();
        prefs.remove(LevelClearOfferHandler_TIMER);
        saveLevel(-1);
        saveReactToOffer(false);
        MatchGame.getPrefs().flush();
    }

    @Override
    public void onSessionStart() {
        // The level must exceed both the configured minimum and the level of the last window, so
        // starting another session on the same level does not reopen it. For example, at level 151
        // with saved level 101, 151 % 50 is 1 and a new window starts.
        int currentLevel = MatchGame.getSession().getCumulativeLevel();
        // the offer opens once on each level of the form 50 * n + 1
        if (currentLevel > GameFlowConfig.levelClearMinShowLevel && currentLevel > level && (currentLevel % 50L == 1L)) {
            startTimer();
            saveReactToOffer(false);
            saveLevel(currentLevel);
        }

    }

    /**
     * Negative results are clamped to 0, so a missing timer and an expired one both report 0.
     */
    public long getRemainingTime(){
        if(timer == null){
            return 0;
        }
        TimeSignature time = MatchGame.instance.getFrameTimer(500L);
        long remaining = timer.remainingMillis(time);
        return remaining > 0 ? remaining : 0;
    }

    /**
     * Open only while strictly positive time remains; at exactly 0 ms the window is closed.
     */
    public boolean isOfferActive(){
        if(timer == null){
            return false;
        }

        TimeSignature time = MatchGame.instance.getFrameTimer(500L);
        return timer.remainingMillis(time) > 0;
    }

    /**
     * Only an open window's timer goes into the map, so an expired or missing timer is left out.
     */
    @Override
    public void readSave(Map<String, SaveDataValue> dataMap) {
        if(isOfferActive()) {
            dataMap.put(LevelClearOfferHandler_TIMER, SaveDataValue.of(timer));
        }
    }

    /**
     * Removes all three keys with one flush at the end. Unlike resetState, it leaves the
     * reactToOffer field unchanged.
     */
    public void reset() {
        timer = null;
        level = -1;
        Preferences prefs = MatchGame.getPrefs();
        prefs.remove(LevelClearOfferHandler_TIMER);

        prefs = MatchGame.getPrefs();
        prefs.remove(LevelClearOfferHandler_LEVEL);

        prefs = MatchGame.getPrefs();
        prefs.remove(LevelClearOfferHandler_IS_REACT_TO_OFFER);

        MatchGame.getPrefs().flush();
    }

    /**
     * Updates the field and flushes immediately, so the stored level matches the field after every
     * call.
     */
    public final void saveLevel(int level){
        this.level = level;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putInteger(LevelClearOfferHandler_LEVEL, this.level);
        prefs.flush();
    }

    public final void saveReactToOffer(boolean isReactToOffer){
        this.reactToOffer = isReactToOffer;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean(LevelClearOfferHandler_IS_REACT_TO_OFFER, isReactToOffer);
        prefs.flush();
    }

    /**
     * Starts a window of 10,800,000 ms from the game's time signature and stores its string form,
     * which the constructor parses back.
     */
    public void startTimer(){
        timer = new FutureTimer(MatchGame.instance.getFrameTimer(500L), OPEN_WINDOW_MILISECONDS);

        Preferences context = MatchGame.getPrefs();
        context.putString(LevelClearOfferHandler_TIMER, timer.toString());
        context.flush();
    }

    /**
     * The timer is rebuilt from the map entry using the given date and written only to
     * preferences; the timer field keeps its current value.
     */
    @Override
    public void writeSave(Map<String, SaveDataValue> dataMap, long date) {
        if(dataMap.containsKey(LevelClearOfferHandler_TIMER)) {
            FutureTimer deserializedTimer = (FutureTimer) SaveDataValue.to(dataMap.get(LevelClearOfferHandler_TIMER), date);
            Preferences context = MatchGame.getPrefs();
            context.putString(LevelClearOfferHandler_TIMER, deserializedTimer.toString());
            context.flush();
        }
    }
}
