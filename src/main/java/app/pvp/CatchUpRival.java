/*
 * A road rival that moves along its segments but also trails a target rival. Once its score is at
 * or below a target that has scored, it stalls for one to two seconds and then jumps ahead by
 * catchUpAmount, capped at maxScore.
 */
package app.pvp;

import app.bonus.chest.TutorialGameScreen;
import app.people.loader.Person;
import com.badlogic.gdx.math.MathUtils;

public class CatchUpRival extends RoadRival {

    public Rival target;

    public int catchUpAmount;

    public float finishedAt;

    public float pauseTimer;
    public boolean stalled;


    public CatchUpRival(LevelData data, int maxScore, Person person, Rival target) {
        super(data, maxScore, person);
        this.target = target;

        // Set to 15% of maxScore with a minimum of 1: 1000 gives 150, while 5 truncates 0.75 to 0,
        // which becomes 1.
        this.catchUpAmount = Math.max(1, (int) ((float) maxScore * .15f));
        this.finishedAt = 0f;
        this.pauseTimer = 0f;
        this.stalled = false;
    }

    @Override
    public void update(float delta) {
        advanceSegments(delta);

        if(score < maxScore) {
            if (!stalled && score <= target.getScore() && target.getScore() > 0) {
                pauseTimer = MathUtils.random(1.f, 2f);
                stalled = true;
            }

            if (stalled && pauseTimer <= 0) {
                stalled = false;

                // Jumps only if the target still leads once the pause is over.
                if (score <= target.getScore()) {
                    score = Math.max(target.getScore() + catchUpAmount, score);
                    score = Math.min(maxScore, score);
                }
            } else if (stalled) {
                pauseTimer -= delta;
            }
        }

        // Records the elapsed time once, on the first update that sees the score at maxScore.
        if(finishedAt == 0 && score == maxScore) {
            finishedAt = TutorialGameScreen.getInstance().elapsedTime;
        }
    }
}
