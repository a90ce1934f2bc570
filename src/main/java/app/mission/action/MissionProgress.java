package app.mission.action;

import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game2.FutureTimer;

import java.util.HashMap;

/** mission progress state */
public class MissionProgress {
    /** index of the current step within the tier */
    public int tierIndex;
    /** progress collected in the current step */
    public int progress;
    /** cool-down timer of the mission */
    public FutureTimer timer;
    /** current tier reference */
    public Tier currentTier;

    /**
     * Keyed by level -1 to 3. Durations are in ms, from 15*60*1000 = 900000 (15 min) up to
     * 5*60*60*1000 = 18000000 (5 h).
     */
    public static HashMap<Integer, Tier> tiersByLevel;
    public static HashMap<Integer, Tier> tiersByLevelAlt;
    static {
        tiersByLevel = new HashMap<>();

        // Runs once at class load, so LivesManager.isInfiniteLives() is read only then. Toggling it
        // later does not change these tables.
        tiersByLevel.put(-1, new Tier(new ItemCycle[] {new ItemCycle(1, 100, LivesManager.getInstance().isInfiniteLives() ? (new int[]{0, 2, 1})
                : (new int[]{12}))}, 15 * 60 * 1000L));
        tiersByLevel.put(0, new Tier(new ItemCycle[] {new ItemCycle(1, 200, new int[]{0, 2, 1})}, 20 * 60 * 1000L));
        tiersByLevel.put(1, new Tier(new ItemCycle[] {new ItemCycle(1, 300, LivesManager.getInstance().isInfiniteLives() ? (new int[]{3, 4, 5, 6})
                : (new int[]{3, 4, 5, 6, 13}))}, 30 * 60 * 1000L));
        tiersByLevel.put(2, new Tier(new ItemCycle[] {new ItemCycle(1, 1000, LivesManager.getInstance().isInfiniteLives() ? (new int[]{7, 8, 9})
                : (new int[]{7, 8, 9, 14}))}, 2 * 60 * 60 * 1000L));
        tiersByLevel.put(3, new Tier(new ItemCycle[] {new ItemCycle(1, 1500, new int[]{10, 11})}, 5 * 60 * 60 * 1000L));


        tiersByLevelAlt = new HashMap<>();

        tiersByLevelAlt.put(-1, new Tier(new ItemCycle[] {new ItemCycle(0, 15, LivesManager.getInstance().isInfiniteLives() ? (new int[]{0, 2, 1})
                : (new int[]{12}))}, 15 * 60 * 1000L));
        tiersByLevelAlt.put(0, new Tier(new ItemCycle[] {new ItemCycle(0, 25, new int[]{0, 2, 1})}, 20 * 60 * 1000L));
        tiersByLevelAlt.put(1, new Tier(new ItemCycle[] {new ItemCycle(0, 35, LivesManager.getInstance().isInfiniteLives() ? (new int[]{3, 4, 5, 6})
                : (new int[]{3, 4, 5, 6, 13}))}, 30 * 60 * 1000L));
        tiersByLevelAlt.put(2, new Tier(new ItemCycle[] {new ItemCycle(0, 100, LivesManager.getInstance().isInfiniteLives() ? (new int[]{7, 8, 9})
                : (new int[]{7, 8, 9, 14}))}, 2 * 60 * 60 * 1000L));
        tiersByLevelAlt.put(3, new Tier(new ItemCycle[] {new ItemCycle(0, 200, new int[]{10, 11})}, 5 * 60 * 60 * 1000L));
    }

    /** steps of a tier and its duration */
    public static class Tier {
        public final ItemCycle[] steps; // ordered steps within a tier
        public final long durationMs;

        public Tier(ItemCycle[] steps, long durationMs) {
            this.steps = steps;
            this.durationMs = durationMs;
        }
    }

    /** add progress, capped at the current step's target */
    public void addProgress(int delta) {
        // With a target of 100, progress 90 and delta 25, progress becomes 100. A negative delta
        // lowers progress with no floor.
        progress = Math.min(progress + delta, currentStep().lowerBound);
    }

    /** get current tier reward step */
    public ItemCycle currentStep() {
        // Requires a non-null currentTier and tierIndex within 0 to steps.length - 1.
        return currentTier.steps[tierIndex];
    }

    public boolean isComplete() {
        // Because addProgress caps progress, equality is the usual completed state.
        return currentStep().lowerBound <= progress;
    }

    /** true when the timer is due and the current step has not reached its target yet */
    public boolean canClaim() {
        return timer.isDue(MatchGame.instance.getFrameTimer(500L)) && progress < currentStep().lowerBound;
    }

    public boolean isFinalTier() {
        // Also requires completion, so reaching the last index alone is not enough.
        return isComplete() && tierIndex == currentTier.steps.length - 1;
    }
}
