/*
 * Abstract action node whose subclasses react to being shown, hidden and updated.
 */
package app.ui.chest2;

import app.ui.action.ActionNode;

public abstract class ChestStateView extends ActionNode {
    public abstract void onShow();

    public abstract void onHide();


    public abstract void onUpdate();
}
