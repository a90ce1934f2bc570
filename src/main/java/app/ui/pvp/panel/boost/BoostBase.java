/*
 * Action node whose subclasses show or hide their item count on request.
 */
package app.ui.pvp.panel.boost;

import app.ui.action.ActionNode;

public abstract class BoostBase extends ActionNode {
    public abstract void setItemVisible(boolean visible);
}
