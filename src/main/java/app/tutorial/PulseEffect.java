/*
 * Lazily created singleton that speeds up LevelScreen's time scale while it runs. Each update
 * multiplies scale by growth, clamps it between 1 and maxScale, and raises maxScale by 5% every
 * 2.5 s; while stopped, scale is held at 1. start begins a run, and reset stops it and writes 1
 * back at once.
 */
package app.tutorial;

import app.bonus.chest.LevelScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PulseEffect {
    public static PulseEffect getInstance() {
        if (instance == null) {
            instance = new PulseEffect();
        }
        return instance;
    }

    public static PulseEffect instance;

    public void reset() {
        running = false;
        scale = 1;
        elapsed = 0;
        maxScale = 1.9f;
        growth = 1.1f;
        Actor actor = target;
        if (actor != null) {
            actor.remove();
        }

        if (LevelScreen.getInstance() != null) {
            LevelScreen.getInstance().timeScale = scale;
        }
    }

    public void start() {
        // A second start during a run changes nothing, and scale goes on from where it is.
        if (!running) {
            maxScale = 1.9f;
            growth = 1.1f;
            running = true;
            elapsed = 0;
            Actor actor = target;
            if (actor != null) {
                actor.remove();
            }
        }
    }

    public void update(float delta) {
        if (running) {
            // Growth is applied per call, not per second; from 1 it gives 1.1, 1.21 and so on,
            // reaching the 1.9 cap on the seventh call.
            elapsed += delta;
            scale *= growth;
            scale = Math.min(maxScale, scale);
            scale = Math.max(1, scale);
            if (elapsed >= 2.5F) {
                // The first raise lifts the cap to 1.995, and the elapsed time beyond 2.5 s is
                // dropped, not carried over.
                maxScale *= 1.05f;
                elapsed = 0;
            }
        } else {
            scale = 1;
        }

        // Time scale is written only when a LevelScreen exists; without one, scale still changes
        // here.
        if (LevelScreen.getInstance() != null) {
            LevelScreen.getInstance().timeScale = scale;
        }
    }

    public float scale = 1;
    public float maxScale = 1.9f;
    public float growth = 1.1f;
    public float elapsed = 0;

    public boolean running = false;

    /**
     * Actor that reset and start remove from its parent when it is set.
     */
    public Group target;
}
