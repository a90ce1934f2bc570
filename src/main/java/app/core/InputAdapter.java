/*
 * Partial InputProcessor whose key, scroll and mouse-move handlers all return false. Subclasses
 * must still implement touchDown, touchUp and touchDragged.
 */
package app.core;

public abstract class InputAdapter implements InputProcessor {
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
}
