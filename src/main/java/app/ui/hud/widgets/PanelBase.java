/*
 * An action group whose subclasses must resolve a BoostBase widget from an item name through
 * findItem.
 */
package app.ui.hud.widgets;

import app.ui.action.ActionGroup;
import app.ui.pvp.panel.boost.BoostBase;

public abstract class PanelBase extends ActionGroup {
    public abstract BoostBase findItem(String itemName);
}
