/*
 * Builds one analytics event record whose public fields are filled from the game session, saved
 * preferences, the platform layer and the experiment handler. setValues sets the event name, its
 * type looked up from VANSystem.mapNameToType and the two payload bundles. It then fills the app
 * and device values and the per-event values such as id, time, session and experiment. Where the
 * session tracker is missing, the gap is reported to telemetry and a new SessionTracker is put in
 * place rather than the call failing. VANFileHandler serialises filled events into its batch file.
 */
package com.velnedex.vanEvents;

import app.chest.save.AnalyticsHolder;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.chest.save.SessionTracker;
import app.bonus.chest.load.PlatformHolder;
import app.experiment.Experiment;
import app.experiment.ExperimentHandler;
import app.network2.Bundle2;

import com.badlogic.gdx.Preferences;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.UUID;

public class VANEvent {
	public String advertising_id;
	public int app_open_count;
	public String app_version;
	public String attribution_platform;
	public String attribution_user_id;
	public String bundle_id;
	public String connectivity;
	public String created_at;    //timestamp with milliseconds
	public boolean limit_ad_tracking;
	public String developer_device_id;
	public String idfa_authorization_status;
	public String id;
	public String locale;    //ISO 639-1 language code + ISO 3166 country code
	public String mediation;
	public String manufacturer;
	public String model;
	public String platform;
	public String screen_resolution;    //screen resolution is width x height ("1080x1920")
	public String os_version;
	public int session_count;    //session number
	public String session_id;
	public int session_length;
	public int user_game_count;
	public String user_id;
	public String vs_version;
	public String name;
	public String type;
	public Bundle2 data;
	public Bundle2 cvars;
	/**
	 * Private, but cohort_uuid still appears in toString. cohort_uuid holds the current
	 * experiment's variant name and ab_test_uuid the experiment name, and both are null when no
	 * experiment is current.
	 */
	private String cohort_uuid;
	private String ab_test_uuid;

	/**
	 * Values that come from the install, device and player rather than from this event. Their
	 * order does not matter, because none of these setters reads another's result.
	 */
	private void setGameScopeValues() {
		//game scope
		setVsVersion();
		setUserID();
		setBundleID();
		setAppVersion();
		setAppOpenCount();
		setScreenResolution();
		setManufacturer();
		setModel();
		setPlatform();
		setOSVersion();
		setDeveloperDeviceID();
		setIDFAAuthorizationStatus();
		setAdvertisingID();
		setLimitAdTracking();
		setMediation();
		setAttributionUserID();
		setAttributionPlatform();
	}

	private void setVsVersion() {
		vs_version = "5.1";
	}

	/**
	 * When no user.id is saved yet, the missing setup is reported to telemetry and generateUserId
	 * is called before the id is read. If the id is still absent, it becomes an empty string.
	 */
	private void setUserID() {
		GameSaveProcessor player = MatchGame.getSession();
		Preferences prefs = player.getPreferences();

		if (!prefs.contains("user.id")) {
			Throwable ex = new IllegalStateException("Call Core.initSessionTracking before Core.Sets().getUserID");
			AnalyticsHolder.telemetry.recordException(ex);
			player.generateUserId();
		}
		user_id = prefs.getString("user.id", "");
	}

	private void setBundleID() {
		bundle_id = PlatformHolder.getPlatform().getBundleId();
	}

	private void setAppVersion() {
		app_version = PlatformHolder.getAppVersion();
	}

	private void setAppOpenCount() {
		Preferences prefs = MatchGame.getSession().getPreferences();
		app_open_count = prefs.getInteger("init.counter", 0);
	}

	private void setScreenResolution() {
		screen_resolution = PlatformHolder.getPlatform().getScreenWidth() + "x" +
				PlatformHolder.getPlatform().getScreenHeight();
	}

	private void setManufacturer() {
		manufacturer = PlatformHolder.getPlatform().getManufacturer();
	}

	private void setModel() {
		model = PlatformHolder.getPlatform().getModel();
	}

	private void setPlatform() {
		platform = PlatformHolder.getPlatform().getPlatformName();
	}

	private void setOSVersion() {
		os_version = PlatformHolder.getPlatform().getOsVersion();
	}

	private void setDeveloperDeviceID() {
		developer_device_id = PlatformHolder.getPlatform().getDeveloperDeviceId();
	}

	private void setIDFAAuthorizationStatus() {
		idfa_authorization_status = PlatformHolder.getPlatform().getIdfaAuthorizationStatus() + "";
	}

	private void setAdvertisingID() {
		advertising_id = PlatformHolder.getPlatform().getAdvertisingId();
	}

	private void setLimitAdTracking() {
		limit_ad_tracking = PlatformHolder.getPlatform().isLimitAdTracking();
	}

	private void setMediation() {
		mediation = "maxads";
	}

	private void setAttributionUserID() {
		attribution_user_id = PlatformHolder.getPlatform().getAttributionUserId();
	}

	private void setAttributionPlatform() {
		attribution_platform = "adjust";
	}

	private void setEventID() {
        id = UUID.randomUUID().toString();
    }

    private void setLocale() {
        locale = Locale.getDefault().toString();
    }

	/**
	 * Maps the platform's connection type: 1 is Wifi, 2 is Network, and any other value, 0 or
	 * negatives included, is Offline.
	 */
	private void setConnectivity() {
		int connectionType = PlatformHolder.getPlatform().getConnectionType();
		if (connectionType == 1) {
			connectivity = "Wifi";
		} else if (connectionType == 2) {
			connectivity = "Network";
		} else {
			connectivity = "Offline";
		}
	}

	private void setSessionCount() {
		session_count = MatchGame.getSession().getSessionCounter();
	}

	/**
	 * With no progress tracker, the session id is an empty string, the gap goes to telemetry and a
	 * new SessionTracker is attached, so later calls, setSessionLength included, find one.
	 */
	private void setSessionID() {
		MatchGame game = MatchGame.instance;
		session_id = game.progressTracker == null ? "" : game.progressTracker.sessionId;
		if (game.progressTracker == null) {
			Throwable e = new IllegalStateException("Initialize sessionCounter before calling getSessionID()");
			AnalyticsHolder.telemetry.recordException(e);
			if (game.progressTracker == null) {
				game.progressTracker = new SessionTracker();
			}
		}
	}

	private void setUserGameCount() {
		user_game_count = MatchGame.getSession().getAttemptsAllLevels();
	}

	/**
	 * Timestamp's text form is the local date and time in the default time zone, with a
	 * fractional-second part.
	 */
	private void setCreatedAt() {
		created_at = new Timestamp(System.currentTimeMillis()).toString();
	}

	private void setVersionUUID() {
	}

	private void setSegmentUUID() {
	}

	/**
	 * Looks up the current record's experiment name among the registered experiments and takes
	 * that experiment's name for the record's variant. No current record, or an unregistered name,
	 * leaves null.
	 */
	private void setCohortUUID() {
		ExperimentHandler.ExperimentRecord current;
		ExperimentHandler experiments = ExperimentHandler.getInstance();
		String value = null;
		if ((current = experiments.current) != null) {
			Experiment experiment;
			if ((experiment = experiments.experiments.get(current.experimentName)) != null) {
				value = experiment.getVariantName(experiments.current.variant);
			}
		}
		cohort_uuid = value;
	}

	private void setABTestUUID() {
		ExperimentHandler.ExperimentRecord current;
		ExperimentHandler experiments = ExperimentHandler.getInstance();
		String experimentName = ((current = experiments.current) == null) ? null : current.experimentName;
		ab_test_uuid = (experimentName != null) ? experimentName : null;
	}

	/**
	 * Counts whole seconds since the tracker's session start, truncated by the int cast, so 95,400
	 * ms elapsed gives 95. In setValues, setSessionID runs first, so a missing tracker has already
	 * been replaced by then.
	 */
	private void setSessionLength() {
		MatchGame game = MatchGame.instance;
		int value = 0;
		if (game.progressTracker == null) {
			Throwable e = new IllegalStateException("Initialize sessionCounter before calling getSessionLength()");
			AnalyticsHolder.telemetry.recordException(e);
			if (game.progressTracker == null) {
				game.progressTracker = new SessionTracker();
			}
		} else {
			value = (int) ((System.currentTimeMillis() - game.progressTracker.sessionStartMs) / 1000);
		}
		session_length = value;
	}


    public Bundle2 getCvars() {
		return cvars;
	}

	public Bundle2 getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	/**
	 * Every field is overwritten on each call, so an object reused for another event keeps nothing
	 * from the previous one.
	 */
	public void setValues(String name, Bundle2 data, Bundle2 cvars) {
		this.name = name;
		this.type = VANSystem.mapNameToType.get(name);
		this.data = data;
		this.cvars = cvars;

		// A missing session is only reported here, and setSessionID below creates the tracker.
		if (MatchGame.instance.progressTracker == null) {
			Throwable ex = new IllegalStateException("event without session defined: " + name);
			AnalyticsHolder.telemetry.recordException(ex);
		}

		setGameScopeValues();
		setEventID();
		setCreatedAt();
		setLocale();
		setConnectivity();
		setSessionCount();
		setSessionID();
		setUserGameCount();
		setSegmentUUID();
		setABTestUUID();
		setCohortUUID();
		setVersionUUID();
		setSessionLength();
	}

	/**
	 * Prints the identity from Object.toString plus name, cohort, type and both bundles, but none
	 * of the device fields.
	 */
	@Override
	public String toString() {
		return "VANEvent: " + super.toString() + "\n"
				+ "name:" + name + "\n"
				+ "cohort_uuid:" + cohort_uuid + "\n"
				+ "type: " + type + "\n"
				+ "data: " + data + "\n"
				+ "cvars: " + cvars + "\n";
	}

}
