/*
 * Static scoring rules and counters. awardPoints records each answer as a hit or miss and prices
 * it from the scoreSteps table, and addTotal adds points to GameState.totalScore. scoreForType and
 * bonusFor give fixed values per gem type and combo size. reset zeroes every counter here but
 * leaves GameState.totalScore as it is.
 */
package app.scoring;

import app.game.board.effect.Gem;
import app.game.play.session.GameState;

public class ScoreRules {

    public static final int[] scoreSteps = {50, 100, 150, 200, 300, 400, 500};
    public static int streak = 0;
    public static int baseScore = 0;
    public static float ratio = 0.0f;
    public static int misses = 0;
    public static int hits = 0;

    // Counts the answer, then adds the step points for the hit count and, from the third streak step on, a streak bonus.
    public static int awardPoints(boolean correct) {
        if (correct) {
            hits++;
        } else {
            misses++;
        }

        // A miss is priced from baseScore + misses instead of hits. Example: the third miss with
        // baseScore 0 gives stepIndex 1 and 100 points.
        int currentHits = correct ? hits : baseScore + misses;

        int basePoints = 0;
        if (currentHits >= 2) {
            int stepIndex = currentHits - 2;
            // Counts beyond the table use its last step. The second hit gets 50, and the ninth or
            // any later hit gets 500.
            basePoints = stepIndex < scoreSteps.length ? scoreSteps[stepIndex] : scoreSteps[scoreSteps.length - 1];
        }

        int effectiveStreak = correct ? streak + 1 : streak;

        int bonusPoints = 0;
        // A correct answer with streak 2 gives effectiveStreak 3, so bonusStep 1 adds 100.
        // awardPoints reads streak but does not change it.
        if (effectiveStreak >= 3) {
            int bonusStep = effectiveStreak - 2;
            bonusPoints = bonusStep < scoreSteps.length ? scoreSteps[bonusStep] : scoreSteps[scoreSteps.length - 1];
        }

        return basePoints + bonusPoints;
    }

    public static void addTotal(int points) {
        GameState.totalScore += points;
    }

    /**
     * Gem types other than 1, 2, 3, 4 and 9 score 0.
     */
    public static int scoreForType(Gem gem) {
        switch (gem.gemType) {
            case 1:
                return 300;
            case 2:
            case 3:
                return 200;
            case 4:
                return 1000;
            case 9:
                return 100;
            default:
                return 0;
        }
    }

    public static void reset() {
        streak = 0;
        baseScore = 0;
        hits = 0;
        misses = 0;
        ratio = 0.0f;
    }

    /**
     * Any size up to 3, including 0 or a negative value, gives 50. A size of 4 gives 100, and 5 or
     * more gives 200.
     */
    public static int bonusFor(int comboSize) {
        if (comboSize <= 3) {
            return 50;
        }
        return comboSize == 4 ? 100 : 200;
    }
}
