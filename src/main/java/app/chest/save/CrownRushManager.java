/*
 * Tracks a crown count from zero to three that is wiped on a three-day cycle, keeping the on-flag,
 * count, reset timer and a mid-play marker in preferences. setPlayToken marks a play as running,
 * and endPlay clears the marker and adds a crown. If the marker is still set when the manager is
 * built, the crowns are zeroed. checkReset compares the stored timer with the frame timer and
 * reschedules it, while readSave and writeSave move the same three values to and from save data.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import app.game.booster.BoosterUtil;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.ui.chest2.CountdownTimerLabel;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import java.util.Map;

public class CrownRushManager implements ISaveDataProcessor {
	public FutureTimer resetTimer;
	public static CrownRushManager instance;
	public boolean enabled;
	public StringBuilder timeBuilder;
	/**
	 * Milliseconds left until the reset, as last computed by scheduleReset or checkReset;
	 * getTimeLabel shows this value without recomputing it.
	 */
	public long resetOffset;

	public static CrownRushManager getInstance(){
		if (instance==null){
			instance=new CrownRushManager();
		}
		return instance;
	}

	public CrownRushManager(){
		timeBuilder=new StringBuilder();
		enabled=MatchGame.getPrefs().getBoolean("crown.rush.enabled",false);
		if (enabled){
			try {
				// A stored timer that cannot be parsed becomes null, which checkReset treats as no
				// timer and replaces with a fresh three-day one.
				resetTimer= FutureTimer.parse(MatchGame.getPrefs().getString("next.crown.reset",null));
			}catch (Exception e){
				resetTimer=null;
			}
			if (MatchGame.getPrefs().getBoolean("middle.play.token",false)){
				resetCrowns();
				Preferences prefs = MatchGame.getPrefs();
				prefs.putBoolean("middle.play.token",false);
				prefs.flush();
			}
			checkReset();
		}
	}

	// restores the state from the given save data
	@Override
	public void writeSave(Map<String, SaveDataValue> saveData, long timestamp) {
		Boolean eden=(Boolean) SaveDataValue.to(saveData.get("crown.rush.enabled"),timestamp);
		if (eden){
			enable();
			FutureTimer savedTimer=(FutureTimer) SaveDataValue.to(saveData.get("next.crown.reset"),timestamp);
			if (savedTimer!=null) {
				resetTimer = savedTimer;
				// Only the saved offset is copied; the next checkReset overwrites resetOffset with
				// the time left against the current signature.
				resetOffset = savedTimer.offsetMillis;
				Integer crowns = (Integer) SaveDataValue.to(saveData.get("current.crowns"), timestamp);
				if (crowns == null) {
					Preferences prefs = MatchGame.getPrefs();
					prefs.putInteger("current.crowns", 0);
					prefs.flush();
				} else {
					Preferences prefs = MatchGame.getPrefs();
					prefs.putInteger("current.crowns", crowns);
					prefs.flush();
				}
			}
		} else {
			Preferences prefs = MatchGame.getPrefs();
			prefs.putBoolean("crown.rush.enabled",false);
			prefs.flush();
			enabled=false;
		}
	}

	// puts the state to be stored into the given save data
	@Override
	public void readSave(Map<String, SaveDataValue> saveData) {
		saveData.put("crown.rush.enabled",SaveDataValue.of(enabled));
		if (enabled){
			saveData.put("next.crown.reset",SaveDataValue.of(resetTimer));
			saveData.put("current.crowns",SaveDataValue.of(getCrowns()));
		}
	}

	public void addCrown() {
		if (enabled){
			// Caps the count at three, so a fourth endPlay leaves it at 3.
			if (MatchGame.getPrefs().getInteger("current.crowns",0)<3){
				Preferences prefs = MatchGame.getPrefs();
				int crowns=prefs.getInteger("current.crowns",0)+1;
				prefs.putInteger("current.crowns",crowns);
				prefs.flush();
			}
		}
	}

	public void enable(){
		if (!enabled) {
			Preferences prefs = MatchGame.getPrefs();
			prefs.putBoolean("crown.rush.enabled", true);
			prefs.flush();
			// enabled must be true before resetCrowns runs, because resetCrowns does nothing while
			// disabled.
			enabled = true;
			resetCrowns();
			// 3 days
			scheduleReset(MatchGame.instance.getFrameTimer(1000L), 259200000L);
		}
	}

	public int getCrowns(){
		// Reports zero while PvP is active, and readSave uses this method, so a save taken during
		// PvP stores 0 crowns.
		if (enabled&&!BoosterUtil.isPvpActive()){
			return MatchGame.getPrefs().getInteger("current.crowns",0);
		} else {
			return 0;
		}
	}

	@Override
	public void defaultToLevel(int level) {
		// With the default threshold of 22, level 22 enables and level 21 disables; disabling
		// leaves the stored count and timer untouched.
		if (level >= GameFlowConfig.crownLevelExpose) {
			getInstance().enable();
		} else {
			Preferences prefs = MatchGame.getPrefs();
			prefs.putBoolean("crown.rush.enabled", false);
			prefs.flush();
			enabled = false;
		}
	}

	public StringBuilder getTimeLabel() {
		CountdownTimerLabel.formatTimeLeft(timeBuilder, resetOffset, "  ");
		return timeBuilder;
	}

	public void clearPlayToken() {
		if (enabled){
			Preferences prefs = MatchGame.getPrefs();
			prefs.putBoolean("middle.play.token",false);
			prefs.flush();
			resetCrowns();
		}
	}

	public void resetCrowns() {
		if (enabled){
			Preferences prefs = MatchGame.getPrefs();
			prefs.putInteger("current.crowns",0);
			prefs.flush();
		}
	}

	public final void scheduleReset(TimeSignature from, long offset){
		// from is the start point and offset the delay; the timer is persisted in string form so
		// the constructor can parse it back.
		resetOffset=offset;
		resetTimer=new FutureTimer(from, resetOffset);
		Preferences prefs = MatchGame.getPrefs();
		prefs.putString("next.crown.reset",resetTimer.toString());
		prefs.flush();
	}

	public void setPlayToken() {
		if (enabled){
			Preferences prefs = MatchGame.getPrefs();
			prefs.putBoolean("middle.play.token", true);
			prefs.flush();
		}
	}

	public boolean checkReset(){
		if (enabled) {
			TimeSignature signature = MatchGame.instance.getFrameTimer(500L);
			// no timer yet, or the current time lies too far behind the stored one
			if (resetTimer == null || signature.compareTo(resetTimer.signature) < -7200000) {
				resetCrowns();
				scheduleReset(signature, 259200000L);
				return true;
			}
			// When the timer is overdue, remainingMillis is negative, so the next period is
			// shortened by the overrun: one day late gives -86,400,000 + 259,200,000 = 172,800,000
			// ms. More than three days late gives a negative sum, which falls back to a full
			// period.
			if (resetTimer.isDue(signature)) {
				resetCrowns();
				long offset = resetTimer.remainingMillis(signature) + 259200000L;
				if (offset < 0) offset = 259200000L;
				scheduleReset(signature, offset);
				return true;
			} else {
				resetOffset = resetTimer.remainingMillis(signature);
				// A session id or boot count that differs from the timer's means a new run, so the
				// timer is moved onto the new signature and saved again.
				boolean dirty = resetTimer.signature.sessionId != signature.sessionId || resetTimer.signature.bootCount != signature.bootCount;
				if (dirty) {
					resetTimer.advance(signature);
				}
				if (dirty) {
					Preferences prefs = MatchGame.getPrefs();
					prefs.putString("next.crown.reset",resetTimer.toString());
					prefs.flush();
				}
				return false;
			}
		}
		return false;
	}

	public void endPlay() {
		if (enabled){
			Preferences prefs = MatchGame.getPrefs();
			prefs.putBoolean("middle.play.token",false);
			prefs.flush();
			addCrown();
		}
	}
}
