package app.ui.popup2;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game2.FontRegistry;
import app.game2.GameServices;
import app.profile.SessionManager;
import app.profile.util.StringUtils;
import app.pvp.LocalRival;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.menus.popup.LoginButton;
import app.ui.menus.popup.LogoutButton;
import app.ui.effects.b_2;
import app.ui.effects.f_2;

public class SettingsPopup extends PopupBase {
    public static float popupHeight;
    public static float popupWidth;

    static {
        // smaller sizes for application type 6
        if (c.b.a.f_2.a.a() == 6) {
            popupWidth = 180.0F;
            popupHeight = 290.0F;
        } else {
            popupWidth = 200.0F;
            popupHeight = 330.0F;
        }
    }


    /**
     * Content is built once here and rebuilt each time the popup enters, so it never waits for the
     * first animation.
     */
    public SettingsPopup() {
        super(MatchGame.getDisplayText("settings_popup_title"), 3);
        buildContent(content);
    }

    @Override
    public void buildContent(f_2 root) {
        buildBackground(content);
        f_2 sound = new f_2();
        AtlasImage imageSoundOnOff = new AtlasImage("popups_pvp_atlas", MatchGame.getSession().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        b_2 soundBg = GameServices.createSprite("pvp_settings_fx_btn", ChestConstants.colorDarkBrown, "PopupAbs");
        // The icon is centred over the wider of icon and label and raised to the label's height.
        // The group is then sized to that width and to the icon's top.
        imageSoundOnOff.setPosition(Math.max(soundBg.getWidth(), imageSoundOnOff.getWidth()) / 2.0F, soundBg.getHeight(), 4);
        soundBg.setX(imageSoundOnOff.getX(1), 1);
        sound.addActor(imageSoundOnOff);
        sound.addActor(soundBg);
        sound.setSize(Math.max(soundBg.getWidth(), imageSoundOnOff.getWidth()), imageSoundOnOff.getTop());
        sound.setOrigin(1);
        // The action key records whether sound was on at build time. That is one reason the
        // content is rebuilt on entry.
        StringUtils.bindAction(sound, "sound_btn_" + (MatchGame.getSession().isSoundEnabled() ? "on" : "off"), new SoundToggleTask(imageSoundOnOff));
        f_2 music = new f_2();
        AtlasImage imageMusicOnOff = new AtlasImage("popups_pvp_atlas", MatchGame.getSession().isMusicEnabled() ? "music_on_btn" : "music_off_btn");
        b_2 musicBg = GameServices.createSprite("pvp_settings_music_btn", ChestConstants.colorDarkBrown, "PopupAbs");
        imageMusicOnOff.setPosition(Math.max(musicBg.getWidth(), imageMusicOnOff.getWidth()) / 2.0F, musicBg.getHeight(), 4);
        musicBg.setX(imageMusicOnOff.getX(1), 1);
        music.addActor(imageMusicOnOff);
        music.addActor(musicBg);
        music.setSize(Math.max(musicBg.getWidth(), imageMusicOnOff.getWidth()), imageMusicOnOff.getTop());
        music.setOrigin(1);
        StringUtils.bindAction(music, "music_btn_" + (!MatchGame.getSession().isMusicEnabled() ? "off" : "on"), new MusicToggleTask(imageMusicOnOff));
        f_2 ppLinkButton = new f_2();
        b_2 imagePrivacyPolicy = new AtlasImage("popups_pvp_atlas", "privacy_policy_btn");
        b_2 ppLinkBg = GameServices.createSprite("pvp_settings_policy_btn", ChestConstants.colorDarkBrown, "PopupAbs");
        imagePrivacyPolicy.setPosition(Math.max(ppLinkBg.getWidth(), imagePrivacyPolicy.getWidth()) / 2.0F, ppLinkBg.getHeight(), 4);
        ppLinkBg.setX(imagePrivacyPolicy.getX(1), 1);
        ppLinkButton.addActor(imagePrivacyPolicy);
        ppLinkButton.addActor(ppLinkBg);
        ppLinkButton.setSize(Math.max(ppLinkBg.getWidth(), imagePrivacyPolicy.getWidth()), imagePrivacyPolicy.getTop());
        ppLinkButton.setOrigin(1);
        StringUtils.bindAction(ppLinkButton, MatchGame.getDisplayText("settings_popup_privacy_policy"), PrivacyLinkOpener2.INSTANCE);
        // Spare width left after the three buttons. A third of it goes on each outer margin and a
        // sixth between buttons. With root 300 and buttons 60 wide: gap 120, so x = 40, 120, 200,
        // ending at 260 with 40 to spare.
        float optionGap = root.getWidth() - sound.getWidth() - music.getWidth() - ppLinkButton.getWidth();
        // One shared height for all three buttons, placed 125 below the top minus half the tallest
        // button.
        float bottomSectionY = root.getHeight() - 125.0F - Math.max(Math.max(sound.getHeight(), music.getHeight()), ppLinkButton.getHeight()) / 2.0F;
        // Left to right the order is music, sound, privacy, although sound is built first.
        music.setPosition(optionGap / 3.0F, bottomSectionY, 8);
        sound.setPosition(music.getRight() + optionGap / 6.0F, bottomSectionY, 8);
        ppLinkButton.setPosition(sound.getRight() + optionGap / 6.0F, bottomSectionY, 8);
        b_2 partition = new AtlasSprite(MatchGame.loadTextureRegionByKey("popups_pvp_atlas", "partition"));
        partition.setX(root.getWidth() / 2.0F - partition.getWidth() / 2.0F);
        // The partition is hung from the lowest of the three buttons, so uneven button heights
        // cannot overlap it.
        partition.setY(Math.min(Math.min(music.getY(), sound.getY()), ppLinkButton.getY()), 2);
        f_2 profileGroup = new f_2();
        b_2 label = GameServices.createSprite("pvp_settings_profile_label", ChestConstants.colorDarkBrown, "PopupAbs");
        String string_name = StringUtils.currentName();
        String pvp_settings_profile_name_label = MatchGame.getText("pvp_settings_profile_name_label");
        c.b.a.s.a_2 colorDarkBrown = ChestConstants.colorDarkBrown;
        MaskedGroup userName = new MaskedGroup(string_name, FontRegistry.instance.getFont(pvp_settings_profile_name_label), colorDarkBrown, "PopupAbs");
        b_2 bgFrame = new AtlasImage("popups_pvp_atlas", "frame");
        c.b.a.s.q.g_2 descriptor = MatchThreeGame.findAtlasData("popups_pvp_atlas").getRegion("settings_profile_container");
        // Fixed 310 wide. The height is the frame plus 20, giving 10 of padding above and below
        // the frame placed at (10, 10).
        b_2 bgContainer = new ScaledButton(descriptor, 310.0F, bgFrame.getHeight() + 20.0F);
        f_2 button = new f_2();
        c.b.a.s.q.g_2 descriptor2 = MatchThreeGame.findAtlasData("popups_pvp_atlas").getRegion("send_friend_btn");
        b_2 label2 = GameServices.createSprite("pvp_settings_profile_edit_btn", ChestConstants.colorCream, "PopupAbs");
        b_2 background = new ScaledButton(descriptor2, label2.getWidth() + 45.0F, 0.0F);
        button.addActor(background);
        button.addActor(label2);
        label2.setPosition(background.getWidth() / 2.0F, background.getHeight() / 2.0F, 1);
        button.setSize(background.getWidth(), background.getHeight());
        StringUtils.bindTap(button, ShowShopTask.INSTANCE);
        b_2 imageAvatar = new c.b.a.w.a.s.e_2(LocalRival.getDefaultAvatar());
        // The avatar is a 50.667 square inset by 4.667 and 6.667 inside the frame. It is added
        // before the frame, so the frame draws over it.
        imageAvatar.setSize(50.667F, 50.667F);
        bgFrame.setPosition(10.0F, 10.0F);
        imageAvatar.setPosition(bgFrame.getX() + 4.667F, bgFrame.getY() + 6.667F);
        // The header label sits on the container's top edge. The group height runs to the label's
        // top, so the header is counted.
        label.setY(bgContainer.getHeight());
        button.setPosition(bgFrame.getRight() + 10.0F, 5.0F);
        // The name is scaled to the width right of the frame, less 5. With a frame 60 wide the
        // right edge is 70, leaving 310 - 80 - 5 = 225.
        GameServices.scaleToFit(userName, bgContainer.getWidth() - (bgFrame.getRight() + 10.0F) - 5.0F);
        userName.setPosition(bgFrame.getRight() + 10.0F, button.getTop());
        profileGroup.addActor(bgContainer);
        profileGroup.addActor(imageAvatar);
        profileGroup.addActor(bgFrame);
        profileGroup.addActor(label);
        profileGroup.addActor(userName);
        profileGroup.addActor(button);
        profileGroup.setSize(bgContainer.getWidth(), label.getTop());
        profileGroup.setPosition(root.getWidth() / 2.0F, partition.getY(), 2);
        // Logout is shown when connected, and login only while PvP is active. Otherwise no bottom
        // button is added.
        if (SessionManager.isConnected()) {
            b_2 bottom = new LogoutButton();
            // Sits slightly below the content's lower edge.
            bottom.setY(StringUtils.scaled(-5.0F));
            bottom.setX(root.getWidth() / 2.0F, 1);
            root.addActor(bottom);
        } else if (BoosterUtil.isPvpActive()) {
            b_2 bottom = new LoginButton(true);
            bottom.setY(StringUtils.scaled(-5.0F));
            bottom.setX(root.getWidth() / 2.0F, 1);
            root.addActor(bottom);
        }
        root.addActor(sound);
        root.addActor(music);
        root.addActor(partition);
        root.addActor(ppLinkButton);
        root.addActor(profileGroup);
    }

    @Override
    public void playEnterAnimation() {
        // Clearing first stops actors being added twice. The rebuild picks up the current sound
        // and music states.
        content.clearChildren();
        buildContent(content);
        super.playEnterAnimation();
    }
}
