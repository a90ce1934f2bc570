/*
 * Moves the single avatar selection in a profile popup to the index passed in as an int.
 */
package app.ui.popup2;

import app.network2.ValueCallback;

public final class AvatarSelectCallback implements ValueCallback {
    public final CustomizeProfilePopup tabs;

    @Override
    public final void invoke(Object value) {
        CustomizeProfilePopup popup = tabs;
        int index = (int)value;

        int selectedIndex = 0;
        // Scans up from 0 for the currently selected button. Choosing the button that is already
        // selected changes nothing.
        while (true) {
            if (popup.avatarButtons[selectedIndex].selected) {
                if (index != selectedIndex) {
                    popup.avatarButtons[selectedIndex].setSelected(false);
                    popup.avatarButtons[index].setSelected(true);
                }
                return;
            }
            selectedIndex++;
        }
    }

    public AvatarSelectCallback(CustomizeProfilePopup popup) {
        tabs = popup;
    }
}
