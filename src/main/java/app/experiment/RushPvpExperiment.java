/*
 * Covers every bucket from 0 to 1 in two halves: below 0.5 is variant 0 ("disabled"), 0.5 and
 * above is variant 1 ("enabled"), which turns is_pvp_active on and points levels_dir to
 * "maps_pvp". It can only start while the session is at its first level.
 */
package app.experiment;

import app.chest.save.MatchGame;

public class RushPvpExperiment implements Experiment {
    @Override
    public float getRange() {
        return 1f;
    }

    @Override
    public String getName() {
        return "exp_rush_1_pvp";
    }

    @Override
    public float getStart() {
        return 0;
    }

    @Override
    public int getSplitCount() {
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getVariantIndex(float bucket) {
        return ExperimentBuckets.getBucketIndex(this, bucket);
    }

    @Override
    public String getVariantName(int variantIndex) {
        switch (variantIndex) {
            case 1: return "enabled";
        }
        return "disabled";
    }

    @Override
    public boolean hasKey(String key) {
        return (key != null) && (key.equals("is_pvp_active") || key.equals("levels_dir"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getValueFor(String key, int variant, T defValue) {
        // Variant 0, or -1 for a bucket outside the range, returns defValue for every key, so the
        // disabled half keeps the caller's defaults.
        if(variant > 0)
            switch (key) {
                case "is_pvp_active" : return (T) Boolean.valueOf(variant > 0);
                case "levels_dir"    : return (T) "maps_pvp";
            }
        return defValue;
    }

    @Override
    public boolean isActive() {
        return MatchGame.getSession().isAtFirstLevel();
    }
}
