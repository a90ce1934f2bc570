package app.game.play.session;

import com.badlogic.gdx.utils.Array;

import app.game.play.level.LevelState;

import java.util.LinkedHashMap;

public class GameState {
    public static boolean paused;
    public static boolean muted;
    public static boolean adsEnabled;

    public static boolean hintShown;
    public static boolean firstRun;


    public static int totalScore;
    public static float speedFactor;
    public static int progress;
    public static int stars;
    public static int lastGain;

    public static int combo;
    public static int lives;

    public static int[] comboSteps = {3, 2, 1};

    /**
     * Linked maps, so iteration follows insertion order.
     */
    public static java.util.Map<Integer, Integer> bestTimes = new LinkedHashMap<>();
    public static java.util.Map<Integer, Integer> pendingRewards = new LinkedHashMap<>();
    public static java.util.Map<Integer, Integer> unlockedItems = new LinkedHashMap<>();
    public static Array<Integer> pendingIds = new Array<>();

    public static boolean tutorialDone;
    public static int frameCounter = 0;

    public static java.util.Map<Integer, Integer> collectedCoins = new LinkedHashMap<>();
    public static java.util.Map<Integer, Integer> tapCounts = new LinkedHashMap<>();
    public static java.util.Map<Integer, Integer> achievements = new LinkedHashMap<>();
    public static java.util.Map<Integer, Integer> itemUses = new LinkedHashMap<>();
    public static java.util.Map<Integer, Integer> rewardsByLevel = new LinkedHashMap<>();

    /**
     * The current step counts as remaining: with moveCount 10 and progress 10, this returns 1.
     */
    public static int remainingSteps() { return LevelState.INSTANCE.moveCount - progress + 1; }

    /**
     * Run after a level is loaded and before it starts: boosters queued for an earlier level are
     * dropped, so only those queued for this start reach the board.
     */
    public static void reset() {
        pendingIds.clear();
    }

    public static boolean isQueueEmpty() {
        return GameState.pendingIds.isEmpty();
    }

    public static void updateStars() {
        int diff = LevelState.INSTANCE.gemKinds;
        // 4 gem colours give 5 stars, 5 gives 4, 6 or 7 give 3, and any other value gives 6.
        stars = (diff != 4) ? ((diff == 5) ? 4 : (diff == 6 || diff == 7) ? 3 : 6) : 5;
    }

    public static void addProgress(int amount) {
        GameState.progress += amount;
        // Stores the new running total, not the amount added: progress 3 plus 2 leaves lastGain at
        // 5.
        lastGain = GameState.progress;
    }
}
