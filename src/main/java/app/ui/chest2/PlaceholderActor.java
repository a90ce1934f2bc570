/*
 * Subclass of ActionSlotBase that adds no behavior of its own.
 */
package app.ui.chest2;

import app.ui.action.ActionSlotBase;

public class PlaceholderActor extends ActionSlotBase {
}
