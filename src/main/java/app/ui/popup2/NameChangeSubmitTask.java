package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import app.popup.booster.PopupManager;
import app.profile.BadWordFilter;
import app.profile.util.StringUtils;
import app.ui.popup.JumpingTextAlert;

import com.badlogic.gdx.backends.android.AndroidInput;

public final class NameChangeSubmitTask implements Runnable {
    public final ChangeNamePopup owner;

    @Override
    public final void run() {
        ChangeNamePopup target = this.owner;
        BadWordFilter filter = target.badWordFilter;
        // While the filter is not ready, count tries; the third one skips the check
        if (!filter.ready && target.attempts != 3) {
            target.attempts += 1;
            return;
        }

        String inputText = target.nameField.text;
        // A rejected name raises an alert and leaves the popup open. An accepted one is saved, the
        // keyboard is hidden and the popup is dismissed.
        if (target.attempts != 3 && !filter.isAllowed(inputText))
            new JumpingTextAlert("change_name_popup_inappropriate_name_alert");
        else {
            StringUtils.setUserName(inputText);
            ((AndroidInput) Gdx.input).setOnscreenKeyboardVisible(false);
            PopupManager.getInstance().dismissPopup(target);
        }
    }

    public NameChangeSubmitTask(ChangeNamePopup owner) {
        this.owner = owner;
    }
}
