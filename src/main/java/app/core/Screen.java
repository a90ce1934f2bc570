/*
 * Base screen whose lifecycle hooks do nothing, except show and render, which throw
 * NullPointerException, so subclasses must override both.
 */
package app.core;

public class Screen {
    public void resize(int width, int height) {
    }

    public void hide() {
    }

    public void dispose() {
    }

    public void pause() {
    }

    public void show() {
        throw null;
    }

    public void render(float deltaTime) {
        throw null;
    }

    public void resume() {
    }
}
