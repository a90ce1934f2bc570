/*
 * Keeps, in a lazily created singleton, a state that follows how often update() finds the
 * cumulative level at its highest reached value, counting only from level 21 upward. Below 21 the
 * state is -1. A new maximum sets it to 0. Repeats at the maximum step it to 3, after which an
 * 8-minute (480000 ms) timer has to run out before it returns to 0.
 */
package app.game.meta;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;

public class LevelCooldown {
    public FutureTimer cooldownTime = null;
    public static LevelCooldown instance;
    public int maxLevel;
    /**
     * -1 below level 21; 0 to 2 count updates at the current maximum; any other value is the
     * cooldown phase.
     */
    public int cooldownState = -1;

    public void reset() {
        // Puts the state straight into the cooldown phase with a running 8-minute timer, so
        // update() returns to 0 only after it expires.
        this.cooldownState = 3;
        this.cooldownTime = new FutureTimer(MatchGame.instance.getFrameTimer(500L), 480000L);
    }

    public static synchronized LevelCooldown getInstance() {
        if(instance == null) {
            instance = new LevelCooldown();
        }

        return instance;
    }

    public void update() {
        int level = MatchGame.getSession().getCumulativeLevel();
        if(level < 21) {
            this.cooldownState = -1;
        } else {
            int highestLevel = this.maxLevel;
            // A level of 21 or more but below the stored maximum leaves both state and timer
            // untouched.
            if(level > highestLevel) {
                this.maxLevel = level;
                this.cooldownState = 0;
            } else if(level == highestLevel) {
                // States 0 to 2 count repeats; after that an 8 minute timer runs before the count restarts.
                if(this.cooldownState != 0 && this.cooldownState != 1 && this.cooldownState != 2) {
                    // The timer is created on the first update in the cooldown phase and checked
                    // on later ones; the state stays until remainingMillis goes negative. Example:
                    // from state 0, three updates at the maximum reach 3, and the fourth starts
                    // the timer.
                    if(this.cooldownTime != null) {
                        TimeSignature now = MatchGame.instance.getFrameTimer(500L);
                        if(this.cooldownTime.remainingMillis(now) < 0L) {
                            this.cooldownState = 0;
                            this.cooldownTime = null;
                        }
                    } else {
                        this.cooldownTime = new FutureTimer(MatchGame.instance.getFrameTimer(500L), 480000L);
                    }
                } else {
                    ++this.cooldownState;
                }
            }

        }
    }
}
