/*
 * Holds the animation state of one board: step and flip counters, timing and motion values, a gem
 * array and an id pool. Call resetState before use to set the starting values. Two static
 * CardEffect hooks are shared by every instance. flipEffect gives a gem a random type of 2 or 3,
 * counts the flip on the given state and adds 1000 to the score total. activeEffect starts as that
 * same effect.
 */
package app.game.animation.state;

import com.badlogic.gdx.utils.Array;

import app.board.GameBoard;
import app.game.MatchThreeGame;
import app.game.board.effect.Gem;
import app.network2.IdPool;
import app.scoring.ScoreRules;

public class AnimationState {

    public static int nextId;
    public static CardEffect flipEffect;
    public static CardEffect activeEffect;
    public float tickTimer;
    public float friction;
    public float pace;
    public Array<Gem> cards;
    public float resistance;
    public float clearTimer;
    public float idleTime;
    public float brickCount;
    public GameBoard game;
    public int stepCount;
    public int flipCount;
    public int velocity;
    /**
     * The pool is created once here. resetState empties it but keeps the same object.
     */
    public IdPool pool;

    /**
     * The constructor does not call resetState, so pace and friction stay 0 until it runs.
     */
    public AnimationState(GameBoard game) {
        this.game = game;
        this.pool = new IdPool();
    }

    /**
     * After this call pace is 0.5, friction is 0.2, all counters and motion values are 0, and
     * cards is null.
     */
    public void resetState() {
        this.stepCount = 0;
        this.pace = 0.5f;
        this.flipCount = 0;
        this.tickTimer = 0.0f;
        this.friction = 0.2f;
        this.velocity = 0;
        this.resistance = 0.0f;
        this.clearTimer = 0.0f;
        this.idleTime = 0.0f;
        this.cards = null;
        // Emptying the id pool is also part of every reset.
        this.pool.clear();
    }

    static {
        AnimationState.flipEffect = new CardEffect() {
            @Override
            public void apply(final Gem gem, final AnimationState animationState) {
                // The random generator on MatchThreeGame chooses between type 2 and type 3.
                gem.setGemType(MatchThreeGame.scheduler.nextBoolean() ? 2 : 3);
                // The flip is counted on the state passed in, so each board keeps its own count.
                ++animationState.flipCount;
                ScoreRules.addTotal(1000);
            }
        };
        // Both fields are static, so the effect chosen here applies to every AnimationState.
        AnimationState.activeEffect = AnimationState.flipEffect;
    }

    public interface CardEffect {
        void apply(final Gem p0, final AnimationState p1);
    }
}
