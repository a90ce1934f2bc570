/*
 * Keeps the player's lives, gift lives and a refill timer in preferences, refilling one life every
 * fifteen minutes up to five, or ten with an active subscription. A currentLives of -1 marks the
 * timed unlimited mode that startTimer starts, while isInfiniteLives reads a separate experiment
 * value or flag. refresh turns elapsed timer time into lives and runs before reads such as
 * getMillisUntilNextLife. save writes all three values, and readSave and writeSave move them to
 * and from save data.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import app.experiment.ExperimentHandler;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.offers.SubscriptionManager;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import java.util.Map;

public class LivesManager implements ISaveDataProcessor {
	/**
	 * 900,000 ms, fifteen minutes per life.
	 */
	static long LIFE_REFILL_DURATION=900000;
	public int currentLives = -1;
	public FutureTimer nextLifeTimer = null;
	public static LivesManager instance;

	public int lifeGifts = 0;

	public static LivesManager getInstance() {
		if (instance==null){
			instance=new LivesManager();
		}
		return instance;
	}

	public void load(){
		nextLifeTimer= FutureTimer.parse(MatchGame.getPrefs().getString("lives.next.timer",null));
		currentLives = MatchGame.getPrefs().getInteger("lives.current",getMaxLives());
		lifeGifts = MatchGame.getPrefs().getInteger("lives.gifts",0);

		if (nextLifeTimer!=null){
			if (currentLives>=getMaxLives()){
				nextLifeTimer=null;
			}
			// A timer further out than one refill period is not kept: lives are filled and the
			// timer is dropped.
			if (nextLifeTimer!=null&&!isInfiniteLives()&&currentLives!=-1&&nextLifeTimer.remainingMillis(MatchGame.instance.getFrameTimer(1000L)) > LIFE_REFILL_DURATION){
				if (currentLives<getMaxLives()){
					currentLives=getMaxLives();
				}
				nextLifeTimer=null;
			}
		}
	}

	public LivesManager(){
		load();
		// Without an experiment value, the remote config's flag decides whether lives are unlimited.
		if (isInfiniteLives()){
			nextLifeTimer=null;
			currentLives=-1;
			save();
		}
	}

	public int getTotalLives() {
		if (isUnlimited()){
			return -1;
		} else {
			// Gifts add on top, so three lives and two gifts give 5.
			return currentLives+lifeGifts;
		}
	}

	// restores the state from the given save data
	@Override
	public void writeSave(Map<String, SaveDataValue> saveData, long timestamp) {
		nextLifeTimer=(FutureTimer) SaveDataValue.to(saveData.get("lives.next.timer"),timestamp);
		currentLives=(Integer) SaveDataValue.to(saveData.get("lives.current"),timestamp);
		lifeGifts=(Integer) SaveDataValue.to(saveData.get("lives.gifts"),timestamp);
		save();
	}

	// puts the state to be stored into the given save data
	@Override
	public void readSave(Map<String, SaveDataValue> saveData) {
		saveData.put("lives.next.timer",SaveDataValue.of(nextLifeTimer));
		saveData.put("lives.current",SaveDataValue.of(currentLives));
		saveData.put("lives.gifts",SaveDataValue.of(lifeGifts));
	}

	public boolean isFull() {
		return currentLives==getMaxLives()||isUnlimited();
	}

	public boolean isStuckWithoutTimer(){
		return isUnlimited()&&nextLifeTimer==null&& MatchGame.getPrefs().getString("lives.next.timer",null)==null;
	}

	public int getMaxLives() {
		if (SubscriptionManager.getInstance().active){
			return 10;
		} else {
			return 5;
		}
	}

	public boolean isInfiniteLives(){
		ExperimentHandler handler=ExperimentHandler.getInstance();
		Boolean fallback=MatchGame.getSession().hasFlag("flag.lives.infinite");
		handler.update();
		return handler.getValue("inf_lives",fallback).booleanValue();
	}

	public boolean isUnlimited(){
		return currentLives==-1||isInfiniteLives();
	}

	public boolean hasLives() {
		return currentLives>0||isUnlimited();
	}

	public void save() {
		if (nextLifeTimer!=null){
			Preferences prefs = MatchGame.getPrefs();
			prefs.putString("lives.next.timer",nextLifeTimer.toString());
		} else {
			Preferences prefs = MatchGame.getPrefs();
			prefs.remove("lives.next.timer");
		}
		Preferences livesPrefs = MatchGame.getPrefs();
		livesPrefs.putInteger("lives.current",currentLives);
		Preferences giftsPrefs = MatchGame.getPrefs();
		giftsPrefs.putInteger("lives.gifts",lifeGifts);
		MatchGame.getPrefs().flush();
	}

	public void addLives(int count){
		if (currentLives<getMaxLives()&&!isUnlimited()) {
			int needed=getMaxLives()-currentLives;
			// Fills regular lives first and spills the rest into gifts, capped at 100: with a max
			// of 5 and 3 current, adding 4 gives 5 lives and 2 gifts.
			int deducted=Math.min(count,needed);
			count-=deducted;
			currentLives += deducted;
			if (currentLives==getMaxLives()){
				nextLifeTimer=null;
			}
		}
		lifeGifts+=count;
		lifeGifts=Math.min(lifeGifts,100);
		save();
	}

	public boolean tryConsumeLife(){
		boolean hasLife=true;
		if (currentLives!=-1&&!isInfiniteLives()) {
			// Gift lives are spent before regular ones and never start the timer.
			if (lifeGifts>0){
				lifeGifts--;
			} else if (currentLives>0) {
				// The timer starts only when a life is taken from a full stack; below that the
				// running timer keeps going.
				if (currentLives==getMaxLives()){
					TimeSignature signature=MatchGame.instance.getFrameTimer(1000L);
					nextLifeTimer=new FutureTimer(signature,LIFE_REFILL_DURATION);
				}
				currentLives=Math.max(--currentLives,0);
			} else {
				hasLife=false;
			}
		}
		save();
		return hasLife;
	}

	public void refillLives() {
		currentLives=getMaxLives();
		nextLifeTimer=null;
		save();
	}

	public void refresh(){
		if (!isInfiniteLives()){
			if (!isUnlimited()) {
				if (currentLives >= getMaxLives()) {
					nextLifeTimer = null;
					save();
				}
			}
			if (nextLifeTimer!=null) {
				TimeSignature signature=MatchGame.instance.getFrameTimer(1000L);
				if (nextLifeTimer.isDue(signature)) {
					// Being one life short, or the timed unlimited mode ending, goes straight to
					// full lives.
					if (currentLives==-1||currentLives==getMaxLives()-1){
						currentLives=getMaxLives();
						nextLifeTimer=null;
					} else {
						long upto = nextLifeTimer.remainingMillis(signature);
						// one life for the due timer plus one per full refill period already passed
						currentLives += 1L + (-upto / LIFE_REFILL_DURATION);
						if (currentLives >= getMaxLives()) {
							nextLifeTimer = null;
							currentLives=getMaxLives();
						} else {
							// For example, when overdue by 1,000,000 ms, 1 + 1,000,000/900,000 = 2
							// lives are added. Then -1,000,000 % 900,000 = -100,000, and adding
							// 900,000 leaves 800,000 ms until the next life.
							upto = upto % LIFE_REFILL_DURATION;
							upto += LIFE_REFILL_DURATION;
							nextLifeTimer = new FutureTimer(signature, upto);
						}
					}
				}
			}
			save();
		}
	}

	public void addOneLife() {
		if (currentLives<getMaxLives()&&!isUnlimited()) {
			currentLives += 1;
			if (currentLives==getMaxLives()){
				nextLifeTimer=null;
			}
		}
		refresh();
	}

	/**
	 * Copies the singleton's state after refreshing it, and its save does nothing, so changes made
	 * on it never reach preferences. The base constructor calls this load and may call this save.
	 */
	public static class NonPersistentLives extends LivesManager {

		@Override
		public void load() {
			LivesManager.getInstance().refresh();
			currentLives = LivesManager.getInstance().currentLives;
			lifeGifts = LivesManager.getInstance().lifeGifts;
			nextLifeTimer = LivesManager.getInstance().nextLifeTimer;
		}

		@Override
		public void save() {

		}
	}

	public long getMillisUntilNextLife() {
		refresh();
		if (nextLifeTimer==null){
			// -1 means no life is pending, as with full lives or unlimited lives without a timer.
			return -1;
		}
		TimeSignature signature=MatchGame.instance.getFrameTimer(1000L);
		return nextLifeTimer.remainingMillis(signature);
	}

	public void startTimer(long millis) {
		if (millis>0) {
			TimeSignature signature = MatchGame.instance.getFrameTimer(1000L);
			// Switches into timed unlimited mode; if already in it with a timer, the time left
			// grows by millis, e.g. 60,000 left plus 30,000 gives 90,000. At -1 with no timer
			// nothing changes.
			if (currentLives!=-1) {
				currentLives = -1;
				nextLifeTimer = new FutureTimer(signature, millis);
			} else if (nextLifeTimer!=null) {
				long update = nextLifeTimer.remainingMillis(signature) + millis;
				nextLifeTimer = new FutureTimer(signature, update);
			}
			save();
		}
	}

	@Override
	public void defaultToLevel(int level) {
		// Every default level gives full lives.
		refillLives();
	}
}
