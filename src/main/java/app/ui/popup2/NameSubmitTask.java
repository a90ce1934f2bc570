/*
 * Handles the profile popup's accept click by checking the typed name with the word filter. An
 * accepted name is saved with the chosen avatar, the upper panel's avatar item is refreshed and
 * the popup is closed; a rejected name brings up an alert instead.
 */
package app.ui.popup2;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.profile.SessionManager;
import app.profile.util.StringUtils;
import app.race.contestant.BotContestant;
import app.ui.action.ActionNode;
import app.ui.chest2.UpperPanel;
import app.ui.popup.JumpingTextAlert;

import com.badlogic.gdx.Gdx;

public final class NameSubmitTask implements Runnable {
    public final CustomizeProfilePopup owner;

    @Override
    public final void run() {
        CustomizeProfilePopup popup = this.owner;
        String userName = popup.nameField.getText();

        // While the filter is not ready, each click only counts. After three such clicks, the
        // fourth saves the name without checking it.
        if (!popup.nameValidator.ready && popup.waitCount != 3) {
            ++popup.waitCount;
        } else if (popup.waitCount == 3 || popup.nameValidator.isAllowed(userName)) {
            StringUtils.setUserName(userName);
            MatchGame.getSession().setFlag("flag.player.name.changed", true);
            CustomizeProfilePopup.AvatarButton[] avatarButtons = popup.avatarButtons;
            for (CustomizeProfilePopup.AvatarButton avatarButton : avatarButtons) {

                // Only the first selected button is used. When connected, slot 0 means the
                // Facebook avatar, so the saved bot avatar is cleared; other slots shift down by
                // one to index the bot names.
                if (avatarButton.selected) {
                    int index = avatarButton.avatarIndex;
                    String[] names = BotContestant.avatarNames;
                    if (SessionManager.isConnected() && index == 0) {
                        StringUtils.clearAvatar();
                    } else {
                        if (SessionManager.isConnected()) {
                            --index;
                        }

                        StringUtils.setAvatarName(names[index]);
                    }
                    break;
                }
            }
            // Refreshes the avatar item in the upper panel so the new choice appears at once; the
            // panel holds one only while PvP is active (the profile also opens after a login).
            ActionNode node = MainScreen.instance.bottomBar.children.get("UPPER_PANEL");
            ActionNode avatarItem = ((UpperPanel) node).children.get("avatar_item");
            if (avatarItem != null) {
                avatarItem.reset();
            }
            Gdx.input.setOnscreenKeyboardVisible(false);
            PopupManager.getInstance().dismissPopup(popup);
        } else {
            // The popup stays open so the player can edit the name.
            new JumpingTextAlert("change_name_popup_inappropriate_name_alert");
        }
    }

    public NameSubmitTask(CustomizeProfilePopup customizeProfilePopup) {
        super();
        this.owner = customizeProfilePopup;
    }
}
