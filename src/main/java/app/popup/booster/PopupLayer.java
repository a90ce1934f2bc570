package app.popup.booster;

import app.ui.effects.f_2;

/**
 * Root layer actor that popups are added to.
 */
public class PopupLayer extends f_2 {
}
