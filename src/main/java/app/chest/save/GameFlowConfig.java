/*
 * Holds level thresholds and other tuning numbers as static fields with built-in defaults, which
 * syncFlowConfig may replace with remote config values. A sync happens only when the remote
 * LOCAL_CONFIG_FLOW_VERSION differs from the locally stored one. Each synced value is then also
 * written to the session preferences under a "GameFlowConfigs." prefix, and the preferences are
 * flushed once at the end. When the versions match nothing is read, and the fields keep the values
 * they hold.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import app.game.booster.BoosterUtil;

public class GameFlowConfig {
	public static int jewelChestFirstLevelThr;

	static {
		jewelChestFirstLevelThr=10;
	}

	public static int jewelChestFirstLevel;

	static {
		jewelChestFirstLevel=10;
	}

	public static int jewelChestSecLevelThr;

	static {
		jewelChestSecLevelThr=20;
	}

	public static int jewelChestSecLevel;

	static {
		jewelChestSecLevel=50;
	}

	public static int starChestStartLevel;

	static {
		starChestStartLevel=5;
	}

	public static int starChestCollectLevel;

	static {
		starChestCollectLevel=5;
	}

	public static int starChestStarsThr;

	static {
		starChestStarsThr = 20;
	}

	public static int rateRequestFirst;

	static {
		rateRequestFirst = 11;
	}

	/**
	 * Parallel five-entry arrays, read index for index; syncFlowConfig does not touch them.
	 */
	public static int[] rewardSteps;
	public static int[] bonusSteps;

	static {
		rewardSteps=new int[]{5,10,15,20,25};
		bonusSteps=new int[]{0,2,5,8,11};
	}

	public static int getImmediatePlayLevel(){
		// During PvP this always reports level 1, whatever the configured value.
		return BoosterUtil.isPvpActive()?1:immediatePlayLevel;
	}

	public static int immediatePlayLevel;

	static {
		immediatePlayLevel=2;
	}

	public static int extraMovesLevelOffer;

	static {
		extraMovesLevelOffer = 10;
	}

	public static int startPopupShowMax;

	static {
		startPopupShowMax = 20;
	}

	public static int crownLevelExpose;

	static {
		crownLevelExpose = 22;
	}

	public static int minSubsLevelOffer;

	static {
		minSubsLevelOffer = 25;
	}

	public static int dailyAdsWatchOfferFromLevel;

	static {
		dailyAdsWatchOfferFromLevel = 31;
	}

	public static int socialConnectOfferFromLevel;

	static {
		socialConnectOfferFromLevel = 35;
	}

	public static int buyAdsFreeMinShowLevel;

	static {
		buyAdsFreeMinShowLevel = 0;
	}

	public static int starterOfferMinShowLevel;

	public static int levelClearMinShowLevel;

	static {
		levelClearMinShowLevel = 50;
	}

	static {
		starterOfferMinShowLevel = 20;
	}

	public static int getConfigValue(String key,int defaultValue){
		// Reads the local copy written by syncValue, or defaultValue if none was stored.
		return MatchGame.getSession().getPreferences().getInteger("GameFlowConfigs."+key,defaultValue);
	}

	// takes the remote value and stores it locally when it differs
	public static int syncValue(String key,int defaultValue){
		int configVal=getConfigValue(key,defaultValue);
		// The remote lookup falls back to the local copy, so an absent remote key keeps the local
		// value and writes nothing; the long is narrowed to int.
		int syncVal=(int)RemoteConfig.getRemoteLong(key,configVal);
		if (!(syncVal==configVal)){
			// Not flushed here; syncFlowConfig flushes once after every key.
			MatchGame.getSession().getPreferences().putInteger("GameFlowConfigs."+key,syncVal);
		}
		return syncVal;
	}

	public static int weekendOfferMinShow;

	static {
		weekendOfferMinShow = 43;
	}

	public static int piggyBankMinShow;

	static {
		piggyBankMinShow = 45;
	}

	/**
	 * Percentage read by AdVolumeAction; at 100 or more the ad volume is left untouched.
	 */
	public static int isMuteAdsOnGameMute;

	static {
		isMuteAdsOnGameMute = 100;
	}

	public static void syncFlowConfig(){
		int version=MatchGame.getSession().getPreferences().getInteger("LOCAL_CONFIG_FLOW_VERSION",0);
		int newVersion=(int)RemoteConfig.getRemoteLong("LOCAL_CONFIG_FLOW_VERSION",version);
		if (newVersion!=version){
			int newlvl=(int)RemoteConfig.getRemoteLong("IMMEDIATE_PLAY_LEVEL", immediatePlayLevel);
			int lvl=getConfigValue("IMMEDIATE_PLAY_LEVEL",immediatePlayLevel);
			int level=MatchGame.getSession().getCumulativeLevel();
			// Defers the whole sync while the player sits strictly between the old and new
			// immediate-play levels: with 2 stored, 5 remote and the player at level 3 it returns.
			// The version is then left unstored, so a later call tries again.
			if (level>lvl&&level<newlvl) {
				return;
			}
			MatchGame.instance.trackEvent2("LOCAL_CONFIG_FLOW_VERSION_0",null);
			Preferences prefs = MatchGame.getSession().getPreferences();
			// The new version is stored before the values, but nothing reaches disk until the
			// flush at the end.
			prefs.putInteger("LOCAL_CONFIG_FLOW_VERSION",newVersion);
			jewelChestFirstLevelThr=syncValue("JEWEL_CHEST_FIRST_LEVEL_THR",jewelChestFirstLevelThr);
			jewelChestFirstLevel=syncValue("JEWEL_CHEST_FIRST_LVL",jewelChestFirstLevel=syncValue("JEWEL_CHEST_FIRST_LVL",jewelChestFirstLevel));
			jewelChestSecLevelThr=syncValue("JEWEL_CHEST_SEC_LEVEL_THR",jewelChestSecLevelThr);
			jewelChestSecLevel=syncValue("JEWEL_CHEST_SEC_LVL",jewelChestSecLevel);
			starChestStartLevel=syncValue("STAR_CHEST_START_LEVEL",starChestStartLevel);
			starChestCollectLevel=syncValue("STAR_CHEST_COLLECT_LEVEL",starChestCollectLevel);
			starChestStarsThr=syncValue("STAR_CHEST_STARS_THR",starChestStarsThr);
			rateRequestFirst=syncValue("RATE_REQUEST_FIRST",rateRequestFirst);
			immediatePlayLevel=syncValue("IMMEDIATE_PLAY_LEVEL", immediatePlayLevel);
			extraMovesLevelOffer=syncValue("EXTRA_MOVES_LEVEL_OFFER",extraMovesLevelOffer);
			startPopupShowMax=syncValue("START_POPUP_SHOW_MAX",startPopupShowMax);
			crownLevelExpose=syncValue("CROWN_LEVEL_EXPOSE",crownLevelExpose);
			piggyBankMinShow=syncValue("PIGGY_BANK_MIN_SHOW",piggyBankMinShow);
			buyAdsFreeMinShowLevel=syncValue("BUY_ADS_FREE_MIN_SHOW_LEVEL",buyAdsFreeMinShowLevel);
			dailyAdsWatchOfferFromLevel=syncValue("DAILY_ADS_WATCH_OFFER_FROM_LEVEL",dailyAdsWatchOfferFromLevel);
			socialConnectOfferFromLevel=syncValue("SOCIAL_CONNECT_OFFER_FROM_LEVEL",socialConnectOfferFromLevel);
			minSubsLevelOffer=syncValue("MIN_SUBS_LEVEL_OFFER",minSubsLevelOffer);
			levelClearMinShowLevel=syncValue("LEVEL_CLEAR_MIN_SHOW_LEVEL",levelClearMinShowLevel);
			starterOfferMinShowLevel=syncValue("STARTER_OFFER_MIN_SHOW_LEVEL",starterOfferMinShowLevel);
			weekendOfferMinShow=syncValue("WEEKEND_OFFER_MIN_SHOW",weekendOfferMinShow);
			isMuteAdsOnGameMute=syncValue("IS_MUTE_ADS_ON_GAME_MUTE",isMuteAdsOnGameMute);
			MatchGame.getSession().getPreferences().flush();
		}
	}
}
