/*
 * Base for layout panels whose subclasses register their halves in children as UPPER_PANEL and
 * BOTTOM_PANEL.
 */
package app.ui.pvp.layout;

import app.ui.action.ActionGroup;
import app.ui.hud.widgets.PanelBase;

public abstract class LayoutPanel extends ActionGroup {

    public PanelBase getBottomPanel() {
        return (PanelBase) children.get("BOTTOM_PANEL");
    }

    public ActionGroup getUpperPanel() {
        return (ActionGroup) children.get("UPPER_PANEL");
    }
}
