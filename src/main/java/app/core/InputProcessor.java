/*
 * Input callbacks for keys, touches, scrolling and mouse movement, each returning a boolean;
 * touchDragged takes an extra int after the pointer.
 */
package app.core;

public interface InputProcessor {
    boolean keyUp(int keycode);

    boolean keyDown(int keycode);

    boolean keyTyped(char character);

    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer);

    boolean scrolled(int amount);

    boolean mouseMoved(int screenX, int screenY);

    boolean touchDragged(int screenX, int screenY, int pointer, int direction);
}
