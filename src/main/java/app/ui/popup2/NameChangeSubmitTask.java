/*
 * Submit handler for ChangeNamePopup. It waits on the bad-word filter, rejects names the filter
 * disallows with an alert, and otherwise saves the name, hides the keyboard and dismisses the
 * popup.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import app.popup.booster.PopupManager;
import app.profile.BadWordFilter;
import app.profile.util.StringUtils;
import app.ui.popup.JumpingTextAlert;


public final class NameChangeSubmitTask implements Runnable {
    public final ChangeNamePopup owner;

    @Override
    public final void run() {
        ChangeNamePopup target = this.owner;
        BadWordFilter filter = target.filter;
        // While the filter is not ready, count tries; the third one skips the check
        if (!filter.ready && target.waitCount != 3) {
            // Starting from 0, three not-ready runs raise waitCount to 3 and return. The next run
            // proceeds even if the filter is still not ready.
            target.waitCount += 1;
            return;
        }

        String inputText = target.nameField.getText();
        // Once waitCount is 3 the filter check is skipped entirely, so any text is accepted.
        if (target.waitCount != 3 && !filter.isAllowed(inputText))
            new JumpingTextAlert("change_name_popup_inappropriate_name_alert");
        else {
            StringUtils.setUserName(inputText);
            Gdx.input.setOnscreenKeyboardVisible(false);
            PopupManager.getInstance().dismissPopup(target);
        }
    }

    public NameChangeSubmitTask(ChangeNamePopup owner) {
        this.owner = owner;
    }
}
