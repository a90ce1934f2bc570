/*
 * Places the user in at most one experiment and serves per-key values from its variant. The
 * constructor registers every known experiment, loads or draws a lasting random bucket, keeps only
 * the experiments whose interval holds that bucket, restores the saved ExperimentRecord from
 * preferences, then calls update(). update() clears a record whose experiment is gone or disabled,
 * and starts the first enabled, active experiment when none is running. start() hands the record
 * as JSON to the session's setUserExp and sets analytics user properties; getValue() reads through
 * the current record and falls back to the caller's default.
 */
package app.experiment;

import app.chest.save.AnalyticsHolder;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ExperimentHandler {

    /**
     * Experiments whose interval contains userBucket, keyed by name; only these can be started by
     * update() or read by getValue().
     */
    public ArrayMap<String, Experiment> experiments = new ArrayMap<>(false, 12, String.class, Experiment.class);

    /**
     * Every registered experiment, whatever the user's bucket.
     */
    public ArrayMap<String, Experiment> allExperiments = new ArrayMap<>(false, 12, String.class, Experiment.class);

    /**
     * Value in [0,1) from MathUtils.random(), kept under "user.random.pos" so the user lands in
     * the same bucket on every launch.
     */
    public float userBucket;

    /**
     * The running experiment's record, or null when the user is in none.
     */
    public ExperimentRecord current = null;
    public static ExperimentHandler instance;

    public ExperimentHandler() {

        allExperiments.put("exp_rush_1_pvp", new RushPvpExperiment());

        GameSaveProcessor save = MatchGame.getSession();
        // A negative scoreFactor means the bucket is not loaded yet; the -1 default then tells
        // whether one was ever stored, and a new one is drawn and flushed only in that case.
        if (save.scoreFactor < 0.0f) {
          Preferences p = save.getPreferences();
          if (p.getFloat("user.random.pos", -1f) < 0) {
            float pos = MathUtils.random();
            save.scoreFactor = pos;
            p.putFloat("user.random.pos", pos);
            p.flush();
          } else
            save.scoreFactor = p.getFloat("user.random.pos", 0f);
        }
        userBucket = save.scoreFactor;
        Gdx.app.log("ExperimentHandler", "user bucket: "+userBucket);

        for (int i = 0; i < allExperiments.size; i++) {
          Experiment exp = allExperiments.values[i];
          // Same half-open test as ExperimentBuckets; RushPvpExperiment, with start 0 and range 1,
          // admits every bucket in [0,1).
          if(userBucket >= exp.getStart() && userBucket < exp.getStart()+exp.getRange()) {
            experiments.put(exp.getName(), exp);
          }
        }

      ExperimentRecord rec = null;
      String json = MatchGame.getSession().getPreferences().getString("user.exp", null);
        if (json != null) {
            // Malformed stored JSON is ignored, leaving rec null so update() can start a fresh
            // experiment.
            try {
                rec = new Json().fromJson(ExperimentRecord.class, json);
            } catch (Exception e) {
            }
        }
        current = rec;
        // Must run after experiments is filtered and current restored, since update() checks the
        // record against that map.
        update();
    }

    /**
     * Builds the shared handler on first call; the constructor reads MatchGame.getSession(), so
     * the session must exist by then.
     */
    public static ExperimentHandler getInstance() {
        if(instance == null) {
            synchronized (ExperimentHandler.class) {
                if(instance == null)
                    instance = new ExperimentHandler();
            }
        }
        return instance;
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    public <T> T getValue(String key, T defValue) {
        if(current == null)
            return defValue;
        // Looked up in experiments, not allExperiments, so a record naming an experiment outside
        // the user's bucket yields defValue.
        Experiment exp = experiments.get(current.experimentName);
        if(exp == null || !exp.hasKey(key))
            return defValue;
        // A null result from the experiment also falls back to defValue.
        return exp.getValueFor(key, current.variant, defValue) != null ? (T)exp.getValueFor(key, current.variant, defValue) : defValue;
    }

    public final void start(Experiment exp) {
        // Null ends any experiment: clears current, passes null to setUserExp and sets both
        // analytics properties to "none".
        if(exp == null) {
            current = null;
          MatchGame.getSession().setUserExp(null);
            AnalyticsHolder.AnalyticsLogger analytics = AnalyticsHolder.telemetry;
            analytics.setUserProperties(
                new String[]{"experiment_name", "none"},
                new String[]{"experiment_variant", "none"}
            );
        }
        else {
            current = new ExperimentRecord();
            current.experimentName = exp.getName();
            current.startingTime = System.currentTimeMillis();
            // Stored ads LTV in micros turned into whole units, e.g. 2500000 becomes 2.5.
            current.ltvAtStart = (float) ((double) MatchGame.getSession().getPreferences().getLong("user.ads.ltv.micros", 0) / 1E06);
            // For RushPvpExperiment, bucket 0.3 gives variant 0 and 0.7 gives variant 1.
            current.variant = exp.getVariantIndex(userBucket);
            Gdx.app.log("ExperimentHandler", "set exp: "+current.experimentName+" ,var: "+current.variant);
            String json = new Json().toJson(current, ExperimentRecord.class, (Class) null);
          MatchGame.getSession().setUserExp(json);

          AnalyticsHolder.AnalyticsLogger analytics = AnalyticsHolder.telemetry;
          analytics.setUserProperties(
              new String[]{"experiment_name", current.experimentName},
              new String[]{"experiment_variant", String.valueOf(current.variant)}
          );
          // Event name is "start_" plus the name, e.g. "start_exp_rush_1_pvp".
          MatchGame.instance.trackEvent2("start_"+current.experimentName, null);
        }
    }

    /**
     * The keys written in write() must match those read in read(), or reloaded records lose fields.
     */
    public static class ExperimentRecord implements Json.Serializable {
        public String  experimentName;
        /**
         * Wall-clock milliseconds from System.currentTimeMillis() when start() ran.
         */
        public long    startingTime;
        public float   ltvAtStart;
        public int     variant;

        @Override
        public void write(Json json) {
            json.writeValue("experiment_name", experimentName, String.class);
            json.writeValue("starting_time", startingTime, long.class);
            json.writeValue("ltv_exp_start", ltvAtStart, float.class);
            json.writeValue("user_variant", variant, int.class);
        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            experimentName = json.readValue("experiment_name", String.class, jsonData);
            startingTime = json.readValue("starting_time", long.class, jsonData);
            ltvAtStart = json.readValue("ltv_exp_start", float.class, jsonData);
            variant = json.readValue("user_variant", int.class, jsonData);
        }
    }

    /**
     * Synchronized so a check and start cannot interleave with another update() on the same
     * handler.
     */
    synchronized public void update() {
        // check the user's current experiment and if it's still active
        if(current != null) {
            Experiment exp = experiments.get(current.experimentName);
            // Clearing here through start(null) lets the block below pick a new experiment in the
            // same call.
            if(exp == null || !exp.isEnabled())
                start(null);
        }
        if(current == null && experiments.size > 0) {
            for (int i = 0; i < experiments.size; i++) {
                Experiment exp = experiments.values[i];
                if(userBucket >= exp.getStart() && userBucket < exp.getStart()+exp.getRange())
                    if(current == null && exp.isEnabled() && exp.isActive()) {
                        start(exp);
                        break;
                    }
            }
        }
    }
}
