/*
 * Scene2d group base whose reset and finish hooks do nothing unless a subclass overrides them.
 */
package app.ui.action;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class ActionNode extends Group {
    public void reset() {}
    public void finish() {}
}
