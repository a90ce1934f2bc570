package app.experiment;

import app.chest.save.AnalyticsHolder;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.core.f_2;
import c.b.a.q.a.r;
import c.b.a.u.g_2;
import c.b.a.x.b_2;
import c.b.a.x.o;
import c.b.a.x.q;

/**
 * Picks one experiment for the user from a persistent bucket value and serves per-variant config
 * values; obtain it through getInstance().
 */
public class ExperimentHandler {

    /**
     * Holds only the experiments whose half-open range [start, start+range) contains userBucket. A
     * bucket equal to start+range falls outside.
     */
    public b_2<String, Experiment> experiments = new b_2<>(false, 12, String.class, Experiment.class);

    public b_2<String, Experiment> allExperiments = new b_2<>(false, 12, String.class, Experiment.class);

    public float userBucket;

    public ExperimentRecord current = null;
    public static ExperimentHandler instance;

    public ExperimentHandler() {

        allExperiments.m("exp_rush_1_pvp", new RushPvpExperiment());

        GameSaveProcessor save = MatchGame.getSession();
        // A negative scoreFactor or a stored position below zero means no bucket yet. A new one is
        // drawn once and saved, so the user keeps the same bucket across launches.
        if (save.scoreFactor < 0.0f) {
          r p = (r) save.getPreferences();
          if (p.a.getFloat("user.random.pos", -1f) < 0) {
            float pos = g_2.i();
            save.scoreFactor = pos;
            p.b();
            p.b.putFloat("user.random.pos", pos);
            p.c();
          } else
            save.scoreFactor = p.a.getFloat("user.random.pos", 0f);
        }
        userBucket = save.scoreFactor;
        f_2.a.log("ExperimentHandler", "user bucket: "+userBucket);

        for (int i = 0; i < allExperiments.d; i++) {
          Experiment exp = allExperiments.c_4[i];
          if(userBucket >= exp.getStart() && userBucket < exp.getStart()+exp.getRange()) {
            experiments.m(exp.getName(), exp);
          }
        }

      ExperimentRecord rec = null;
      // A missing or unparsable stored record leaves current null, so update() may start a fresh
      // experiment.
      String json = ((r) MatchGame.getSession().getPreferences()).a.getString("user.exp", null);
        if (json != null) {
            try {
                rec = new o().e(ExperimentRecord.class, json);
            } catch (Exception e) {
            }
        }
        current = rec;
        // Runs after the stored record is restored, so a stored experiment that is out of range or
        // disabled is cleared first.
        update();
    }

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
        // Returns defValue when nothing runs, when the stored experiment is not in this user's
        // list, when the key is unknown, or when the experiment yields null.
        if(current == null)
            return defValue;
        Experiment exp = experiments.f(current.experimentName);
        if(exp == null || !exp.hasKey(key))
            return defValue;
        return exp.getValueFor(key, current.variant, defValue) != null ? (T)exp.getValueFor(key, current.variant, defValue) : defValue;
    }

    /**
     * Null ends the experiment: it clears the stored record and resets the analytics properties to
     * "none". Otherwise it stores a new record as JSON and reports the start.
     */
    public final void start(Experiment exp) {
        if(exp == null) {
            current = null;
          MatchGame.getSession().setUserExp(null);
            AnalyticsHolder.Logger analytics = AnalyticsHolder.logger;
            analytics.setUserProperties(
                new String[]{"experiment_name", "none"},
                new String[]{"experiment_variant", "none"}
            );
        }
        else {
            current = new ExperimentRecord();
            current.experimentName = exp.getName();
            current.startingTime = System.currentTimeMillis();
            // The stored value is in micros; 2500000 becomes 2.5.
            current.ltvAtStart = (float) ((double)((r) MatchGame.getSession().getPreferences()).a.getLong("user.ads.ltv.micros", 0) / 1E06);
            current.variant = exp.getVariantIndex(userBucket);
            f_2.a.log("ExperimentHandler", "set exp: "+current.experimentName+" ,var: "+current.variant);
            String json = new o().p(current, ExperimentRecord.class, null);
          MatchGame.getSession().setUserExp(json);

          AnalyticsHolder.Logger analytics = AnalyticsHolder.logger;
          analytics.setUserProperties(
              new String[]{"experiment_name", current.experimentName},
              new String[]{"experiment_variant", String.valueOf(current.variant)}
          );
          MatchGame.instance.trackEvent2("start_"+current.experimentName, null);
        }
    }

    /**
     * The keys written in a() must match those read in d(), or reloaded records lose fields.
     */
    public static class ExperimentRecord implements o.c_2 {
        public String  experimentName;
        public long    startingTime;
        public float   ltvAtStart;
        public int     variant;

        @Override
        public void a(o json) {
            json.x("experiment_name", experimentName, String.class);
            json.x("starting_time", startingTime, long.class);
            json.x("ltv_exp_start", ltvAtStart, float.class);
            json.x("user_variant", variant, int.class);
        }

        @Override
        public void d(o json, q jsonData) {
            experimentName = json.l("experiment_name", String.class, jsonData);
            startingTime = json.l("starting_time", long.class, jsonData);
            ltvAtStart = json.l("ltv_exp_start", float.class, jsonData);
            variant = json.l("user_variant", int.class, jsonData);
        }
    }

    /**
     * At most one experiment runs. A gone or disabled one is stopped, then the first in-range,
     * enabled and active experiment is started.
     */
    synchronized public void update() {
        // check the user's current experiment and if it's still active
        if(current != null) {
            Experiment exp = experiments.f(current.experimentName);
            if(exp == null || !exp.isEnabled())
                start(null);
        }
        if(current == null && experiments.d > 0) {
            for (int i = 0; i < experiments.d; i++) {
                Experiment exp = experiments.c_4[i];
                if(userBucket >= exp.getStart() && userBucket < exp.getStart()+exp.getRange())
                    if(current == null && exp.isEnabled() && exp.isActive()) {
                        start(exp);
                        break;
                    }
            }
        }
    }
}
