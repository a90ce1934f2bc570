/*
 * Abstract base that holds the current Screen and forwards pause, resume and per-frame render
 * calls to it. Each forward does nothing while no screen is set, and subclasses supply create,
 * dispose and setScreen.
 */
package app.core;

import app.core.q.a.Batch;

public abstract class Game {
    public Screen screen;

    public abstract void dispose();

    public void pauseScreen() {
        if (this.screen != null) {
            this.screen.pause();
        }
    }

    public void renderScreen() {
        if (this.screen != null) {
            // The frame delta is read through Gdx.graphics viewed as a Batch.
            this.screen.render(((Batch) Gdx.graphics).getDeltaTime());
        }
    }

    public abstract void create();

    public abstract void setScreen(Screen screen);

    public void resumeScreen() {
        if (this.screen != null) {
            this.screen.resume();
        }
    }

    public Screen getScreen() {
        return this.screen;
    }
}
