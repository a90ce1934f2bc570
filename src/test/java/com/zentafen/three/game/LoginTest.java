package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.profile.SessionManager;
import app.profile.util.StringUtils;
import app.race.contestant.BotContestant;
import app.ui.chest2.OpenMainScreenTask;
import app.ui.chest2.OpenPromoScreenTask;
import app.ui.popup2.ChangeNamePopup;
import app.ui.popup2.ConnectFacebookPopup;
import app.ui.popup2.CustomizeProfilePopup;
import app.ui.popup2.FriendsListPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Friends ask a player who is not logged in to connect; logging in first asks for a name (a bad word is
 * refused, another taken), then logs in through the Facebook stand-in and shows the profile with the account's name,
 * where the player picks an avatar and a name (a bad one refused); friends then list;
 * logout from the settings ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginWithANameThenLogout() {
        GameHost host = Clicks.lobby();
        OpenPromoScreenTask.INSTANCE.run(); // the friends button's task
        host.seconds(1);
        assertTrue(PopupManager.getInstance().current() instanceof ConnectFacebookPopup);

        Clicks.click(host, "LoginButton");
        ChangeNamePopup name = (ChangeNamePopup) PopupManager.getInstance().current();
        name.nameField.setText("Bullshit");
        host.seconds(1);
        Clicks.click(host, "Save");
        assertTrue(PopupManager.getInstance().current() instanceof ChangeNamePopup);
        assertEquals("Player", StringUtils.getPlayerName());

        name.nameField.setText("Bobby");
        host.seconds(1);
        Clicks.click(host, "Save");
        host.seconds(4);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertTrue(SessionManager.isConnected());
        // the Facebook stand-in's account is this device's user; its name becomes the player's
        String account = System.getProperty("user.name");
        assertEquals(account, StringUtils.getPlayerName());
        OpenMainScreenTask.INSTANCE.run(); // the avatar button's task
        host.seconds(1);
        CustomizeProfilePopup profile = (CustomizeProfilePopup) PopupManager.getInstance().current();
        assertNotNull(profile);
        assertEquals(account, profile.nameField.getText());

        // the profile takes another avatar and a name the filter allows
        Clicks.click(host, profile.avatarButtons[3]);
        profile.nameField.setText("shithead");
        Clicks.click(host, MatchGame.getDisplayText("customize_popup_accept_btn"));
        assertEquals(account, StringUtils.getPlayerName());
        profile.nameField.setText("Robin");
        Clicks.click(host, MatchGame.getDisplayText("customize_popup_accept_btn"));
        assertEquals("Robin", StringUtils.getPlayerName());
        assertEquals(BotContestant.avatarNames[profile.avatarButtons[3].avatarIndex - 1], StringUtils.getAvatarName());
        assertNull(PopupManager.getInstance().current());

        OpenPromoScreenTask.INSTANCE.run();
        host.seconds(1);
        assertTrue(PopupManager.getInstance().current() instanceof FriendsListPopup);

        Clicks.click(host, "SettingsButton");
        Clicks.click(host, "LogoutButton");
        host.seconds(4);
        assertFalse(SessionManager.isConnected());
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        assertNull(Clicks.find(host, "LogoutButton"));
    }
}
