/*
 * Builds the settings popup in one of two layouts: a PvP layout with sound, music and privacy in a
 * single row above a profile card, or a classic layout of stacked rows. Classic row heights come
 * from static fields that the static block sets once per platform; they are measured down from the
 * content top through StringUtils.dp. The content is built from the constructor and rebuilt on
 * every enter animation, so icons and click tags follow the session's current sound, music and
 * login state.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game2.FontRegistry;
import app.game2.GameServices;
import app.pvp.LocalRival;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.menus.popup.LoginButton;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.chest.save.MatchGame;
import app.profile.SessionManager;
import app.profile.util.StringUtils;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.menus.popup.LogoutButton;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class SettingsPopup extends PopupBase {

    /**
     * Layout distances shared by every instance and filled by the static block; the row values are
     * offsets from the content top and pass through StringUtils.dp.
     */
    public static float rowY;
    public static float partitionY;
    public static float privacyRowY;
    public static float nameRowY;
    public static float languagesRowY;
    public static float popupHeight;
    public static float popupWidth;

    /**
     * Assigned only when the restore-purchases row is built; otherwise it keeps its earlier value,
     * which is null on the first build.
     */
    public Group restoreGroup;

    public SettingsPopup() {
        super(MatchGame.getDisplayText("settings_popup_title"), 3);
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        // PvP mode takes its own layout and skips all of the classic rows below.
        if (BoosterUtil.isPvpActive()) {
            buildPvpContent(content);
            return;
        }
        buildBackground(this.content);

        // Each icon and click tag reflects the session's sound or music state at build time; the
        // toggle runnables receive the icon itself.
        AtlasImage soundButton = new AtlasImage("popups_atlas", MatchGame.getSession()
                .isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        AtlasImage musicButton = new AtlasImage("popups_atlas", MatchGame.getSession()
                .isMusicEnabled() ? "music_on_btn" : "music_off_btn");

        StringUtils.onClick(soundButton, "sound_btn_" + (MatchGame
                        .getSession().isSoundEnabled() ? "on" : "off"),
                new SoundToggleRunnable(soundButton));

        StringUtils.onClick(musicButton, "music_btn_" + (MatchGame.getSession().isMusicEnabled() ? "on" : "off"),
                new MusicToggleAction(musicButton));

        // Both toggles share a row dp(rowY) below the content top: dp(200) on most platforms and
        // dp(180) on iOS.
        soundButton.setY(content.getHeight() - StringUtils.dp(rowY));
        musicButton.setY(content.getHeight() - StringUtils.dp(rowY));

        // Each icon is centered and then shifted by half of dp(120), one left and one right, so
        // their centers end up dp(120) apart.
        soundButton.setX(content.getWidth() / 2f - soundButton.getWidth() / 2f
                - StringUtils.dp(120f) / 2f);
        musicButton.setX(content.getWidth() / 2f - musicButton.getWidth() / 2f +
                StringUtils.dp(120f) / 2f);

        Actor partition = new AtlasSprite(MatchGame.loadTextureRegionByKey("popups_atlas", "partition"));
        partition.setX(content.getWidth() / 2f - partition.getWidth() / 2f);
        partition.setY(content.getHeight() - StringUtils.dp(partitionY));

        // Icon-and-label rows follow one pattern: the label sits dp(5) right of the icon and is
        // vertically centered on it, the group spans to the label's right edge and the icon's top,
        // and its left edge is 150 units left of center.
        Group privacyBtnG = new Group();
        Actor privacyBtn = new AtlasImage("popups_atlas", "privacy_policy_btn");
        Actor privacyLabel = MatchGame.createImageWidget("wooden_popup_settings_privacy_policy_button",
                ChestConstants.colorDarkBrown);

        privacyLabel.setX(privacyBtn.getX() + privacyBtn.getWidth() + StringUtils.dp(5f));
        privacyLabel.setY(privacyBtn.getHeight() / 2f - privacyLabel.getHeight() / 2f + StringUtils.dp(0f));

        privacyBtnG.addActor(privacyBtn);
        privacyBtnG.addActor(privacyLabel);
        privacyBtnG.setWidth(privacyLabel.getRight());
        privacyBtnG.setHeight(privacyBtn.getTop());
        privacyBtnG.setY(content.getHeight() - StringUtils.dp(privacyRowY));
        privacyBtnG.setX(content.getWidth() / 2f - 150f);
        privacyBtnG.setOrigin(Align.center);

        // The click tag is the localized privacy text; clicking runs PrivacyLinkOpener.
        StringUtils.onClick(privacyBtnG, MatchGame.getDisplayText("settings_popup_privacy_policy"),
                PrivacyLinkOpener.INSTANCE);

        // Without the flag.support.i18n session flag, the popup offers renaming, plus restore
        // purchases on iOS; with the flag, it shows a languages row instead.
        if (!MatchGame.getSession().hasFlag("flag.support.i18n")) {
            Group renamePlayer = new Group();

            Actor renameBtn = new AtlasImage("popups_atlas", "change_name_btn");
            Actor renameLabel = MatchGame.createImageWidget("wooden_popup_settings_change_name_button",
                    ChestConstants.colorDarkBrown);

            renameLabel.setX(renameBtn.getX() + renameBtn.getWidth() + StringUtils.dp(5f));
            renameLabel.setY(renameBtn.getHeight() / 2f - renameLabel.getHeight() / 2f + StringUtils.dp(0f));

            renamePlayer.addActor(renameBtn);
            renamePlayer.addActor(renameLabel);
            renamePlayer.setWidth(renameLabel.getRight());
            renamePlayer.setHeight(renameBtn.getTop());
            renamePlayer.setY(content.getHeight() - StringUtils.dp(nameRowY));
            renamePlayer.setX(content.getWidth() / 2f - 150f);
            renamePlayer.setOrigin(Align.center);


            // Clicking the rename row runs ShowRewardTask.INSTANCE.
            StringUtils.onClick(renamePlayer, "changeNameBtn", ShowRewardTask.INSTANCE);
            content.addActor(renamePlayer);

            // Restore purchases flow for ios
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                // The restore label is centered horizontally with its top 15 units below the
                // rename row's bottom; clicking it runs AudioResetTask.instance.
                ViewportGroup iosLabel = MatchGame.createImageWidget(
                        "Restore Purchases", "bitmap_23",
                        Color.valueOf("0f4773"));
                iosLabel.setAlignment(Align.center);
                restoreGroup = new Group();
                restoreGroup.addActor(iosLabel);
                restoreGroup.setSize(iosLabel.getWidth(), iosLabel.getHeight());
                restoreGroup.setX(content.getWidth() / 2f - restoreGroup.getWidth() / 2f);
                restoreGroup.setY(renamePlayer.getY(Align.bottom) - 15f, Align.top);

                StringUtils.onClick(restoreGroup, AudioResetTask.instance);

                content.addActor(restoreGroup);
            }
        } else {
            Group languagesBtnG = new Group();
            Actor languagesBtn = new AtlasImage("popups_atlas", "langs_btn");
            Actor languagesLabel = MatchGame.createImageWidget("wooden_popup_settings_languages_button",
                    ChestConstants.colorDarkBrown);
            languagesLabel.setX(languagesBtn.getX() + languagesBtn.getWidth() + StringUtils.dp(5f));
            languagesLabel.setY(languagesBtn.getHeight() / 2f - languagesLabel.getHeight() / 2f + StringUtils.dp(0f));

            languagesBtnG.addActor(languagesBtn);
            languagesBtnG.addActor(languagesLabel);
            languagesBtnG.setWidth(languagesLabel.getRight());
            languagesBtnG.setHeight(languagesBtn.getTop());
            // languagesRowY is privacyRowY plus 80, which gives 410 on most platforms and 370 on
            // iOS.
            languagesBtnG.setY(content.getHeight() - StringUtils.dp(languagesRowY));
            languagesBtnG.setX(content.getWidth() / 2f - 150f);
            languagesBtnG.setOrigin(Align.center);

            // Clicking the languages row runs ResumeGameTask.instance.
            StringUtils.onClick(languagesBtnG, "languages", ResumeGameTask.instance);
            content.addActor(languagesBtnG);
        }

        // The logout button is added at the bottom only while SessionManager reports a connection.
        if (SessionManager.isConnected()) {
            Actor logoutButton = new LogoutButton();
            logoutButton.setY(StringUtils.dp(-5f));
            logoutButton.setX(content.getWidth() / 2f, Align.center);
            content.addActor(logoutButton);
        }

        // These four are added last, so they draw above any earlier row that overlaps them.
        content.addActor(soundButton);
        content.addActor(musicButton);
        content.addActor(partition);
        content.addActor(privacyBtnG);
    }

    /**
     * Layout while PvP is active: sound, music and privacy in one row, then the profile card with
     * the avatar, the name and the edit button.
     */
    public void buildPvpContent(Group root) {
        // The background is built on this.content while the rows go into root; from buildContent,
        // both refer to the same group.
        buildBackground(content);
        Group sound = new Group();
        AtlasImage imageSoundOnOff = new AtlasImage("popups_pvp_atlas", MatchGame.getSession().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        Actor soundBg = GameServices.createSprite("pvp_settings_fx_btn", ChestConstants.colorDarkBrown, "PopupAbs");
        // Each option stacks its icon on its caption: the icon's bottom-center (align 4) sits on
        // the caption's top at half the wider width, the caption is centered under it (align 1),
        // and the group spans the wider of the two and reaches up to the icon's top.
        imageSoundOnOff.setPosition(Math.max(soundBg.getWidth(), imageSoundOnOff.getWidth()) / 2.0F, soundBg.getHeight(), 4);
        soundBg.setX(imageSoundOnOff.getX(1), 1);
        sound.addActor(imageSoundOnOff);
        sound.addActor(soundBg);
        sound.setSize(Math.max(soundBg.getWidth(), imageSoundOnOff.getWidth()), imageSoundOnOff.getTop());
        sound.setOrigin(1);
        StringUtils.onClick(sound, "sound_btn_" + (MatchGame.getSession().isSoundEnabled() ? "on" : "off"), new SoundToggleTask(imageSoundOnOff));
        Group music = new Group();
        AtlasImage imageMusicOnOff = new AtlasImage("popups_pvp_atlas", MatchGame.getSession().isMusicEnabled() ? "music_on_btn" : "music_off_btn");
        Actor musicBg = GameServices.createSprite("pvp_settings_music_btn", ChestConstants.colorDarkBrown, "PopupAbs");
        imageMusicOnOff.setPosition(Math.max(musicBg.getWidth(), imageMusicOnOff.getWidth()) / 2.0F, musicBg.getHeight(), 4);
        musicBg.setX(imageMusicOnOff.getX(1), 1);
        music.addActor(imageMusicOnOff);
        music.addActor(musicBg);
        music.setSize(Math.max(musicBg.getWidth(), imageMusicOnOff.getWidth()), imageMusicOnOff.getTop());
        music.setOrigin(1);
        StringUtils.onClick(music, "music_btn_" + (!MatchGame.getSession().isMusicEnabled() ? "off" : "on"), new MusicToggleTask(imageMusicOnOff));
        Group ppLinkButton = new Group();
        Actor imagePrivacyPolicy = new AtlasImage("popups_pvp_atlas", "privacy_policy_btn");
        Actor ppLinkBg = GameServices.createSprite("pvp_settings_policy_btn", ChestConstants.colorDarkBrown, "PopupAbs");
        imagePrivacyPolicy.setPosition(Math.max(ppLinkBg.getWidth(), imagePrivacyPolicy.getWidth()) / 2.0F, ppLinkBg.getHeight(), 4);
        ppLinkBg.setX(imagePrivacyPolicy.getX(1), 1);
        ppLinkButton.addActor(imagePrivacyPolicy);
        ppLinkButton.addActor(ppLinkBg);
        ppLinkButton.setSize(Math.max(ppLinkBg.getWidth(), imagePrivacyPolicy.getWidth()), imagePrivacyPolicy.getTop());
        ppLinkButton.setOrigin(1);
        StringUtils.onClick(ppLinkButton, MatchGame.getDisplayText("settings_popup_privacy_policy"), PrivacyLinkOpener.INSTANCE);
        // optionGap is the width left after the three options. Music starts at gap/3, then sound
        // and privacy follow with gap/6 between each, which leaves gap/3 on the right. With a
        // 600-wide root and three 100-wide options, the gap is 300 and the options start at 100,
        // 250 and 400.
        float optionGap = root.getWidth() - sound.getWidth() - music.getWidth() - ppLinkButton.getWidth();
        // Align 8 (left) also centers vertically, so each option's middle sits at this Y and the
        // tallest option's top lands exactly 125 units below the root top.
        float bottomSectionY = root.getHeight() - 125.0F - Math.max(Math.max(sound.getHeight(), music.getHeight()), ppLinkButton.getHeight()) / 2.0F;
        music.setPosition(optionGap / 3.0F, bottomSectionY, 8);
        sound.setPosition(music.getRight() + optionGap / 6.0F, bottomSectionY, 8);
        ppLinkButton.setPosition(sound.getRight() + optionGap / 6.0F, bottomSectionY, 8);
        Actor partition = new AtlasSprite(MatchGame.loadTextureRegionByKey("popups_pvp_atlas", "partition"));
        partition.setX(root.getWidth() / 2.0F - partition.getWidth() / 2.0F);
        // The partition's top (align 2) goes at the lowest option bottom.
        partition.setY(Math.min(Math.min(music.getY(), sound.getY()), ppLinkButton.getY()), 2);
        Group profileGroup = new Group();
        Actor label = GameServices.createSprite("pvp_settings_profile_label", ChestConstants.colorDarkBrown, "PopupAbs");
        String string_name = StringUtils.getPlayerName();
        String pvp_settings_profile_name_label = MatchGame.getText("pvp_settings_profile_name_label");
        Color colorDarkBrown = ChestConstants.colorDarkBrown;
        MaskedGroup userName = new MaskedGroup(string_name, FontRegistry.instance.getFont(pvp_settings_profile_name_label), colorDarkBrown, "PopupAbs");
        Actor bgFrame = new AtlasImage("popups_pvp_atlas", "frame");
        // The profile card is a nine-patch 310 wide and 20 taller than the avatar frame; the frame
        // sits at (10, 10) and the 50.667 square avatar is inset 4.667 and 6.667 inside it.
        NinePatch descriptor = MatchThreeGame.findAtlasData("popups_pvp_atlas").createPatch("settings_profile_container");
        Actor bgContainer = new ScaledButton(descriptor, 310.0F, bgFrame.getHeight() + 20.0F);
        Group button = new Group();
        NinePatch descriptor2 = MatchThreeGame.findAtlasData("popups_pvp_atlas").createPatch("send_friend_btn");
        Actor label2 = GameServices.createSprite("pvp_settings_profile_edit_btn", ChestConstants.colorCream, "PopupAbs");
        // The edit button is its caption plus 45 units of padding, with the caption centered on
        // it; clicking runs ShowShopTask.INSTANCE.
        Actor background = new ScaledButton(descriptor2, label2.getWidth() + 45.0F, 0.0F);
        button.addActor(background);
        button.addActor(label2);
        label2.setPosition(background.getWidth() / 2.0F, background.getHeight() / 2.0F, 1);
        button.setSize(background.getWidth(), background.getHeight());
        StringUtils.onClick(button, ShowShopTask.INSTANCE);
        Actor imageAvatar = new Image(LocalRival.getDefaultAvatar());
        imageAvatar.setSize(50.667F, 50.667F);
        bgFrame.setPosition(10.0F, 10.0F);
        imageAvatar.setPosition(bgFrame.getX() + 4.667F, bgFrame.getY() + 6.667F);
        // The profile caption sits on top of the container, which is why the card's height is
        // taken from the caption's top.
        label.setY(bgContainer.getHeight());
        button.setPosition(bgFrame.getRight() + 10.0F, 5.0F);
        // The name is scaled to the room right of the frame: the container width minus the frame's
        // right edge, a 10-unit gap and a 5-unit margin. It then sits on top of the edit button.
        GameServices.scaleToFit(userName, bgContainer.getWidth() - (bgFrame.getRight() + 10.0F) - 5.0F);
        userName.setPosition(bgFrame.getRight() + 10.0F, button.getTop());
        // The avatar is added before the frame, so the frame draws over it.
        profileGroup.addActor(bgContainer);
        profileGroup.addActor(imageAvatar);
        profileGroup.addActor(bgFrame);
        profileGroup.addActor(label);
        profileGroup.addActor(userName);
        profileGroup.addActor(button);
        profileGroup.setSize(bgContainer.getWidth(), label.getTop());
        // The card hangs from the partition: its top-center (align 2) goes at the partition's Y
        // and the root's horizontal center.
        profileGroup.setPosition(root.getWidth() / 2.0F, partition.getY(), 2);
        // A connected session gets a logout button; otherwise a LoginButton(true) is added only
        // while PvP is active, which is always the case when this method is reached from
        // buildContent.
        if (SessionManager.isConnected()) {
            Actor bottom = new LogoutButton();
            bottom.setY(StringUtils.dp(-5.0F));
            bottom.setX(root.getWidth() / 2.0F, 1);
            root.addActor(bottom);
        } else if (BoosterUtil.isPvpActive()) {
            Actor bottom = new LoginButton(true);
            bottom.setY(StringUtils.dp(-5.0F));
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
        // Clearing first keeps the rows from being added twice, and the rebuild picks up any
        // sound, music, flag or login changes made since the last showing.
        content.clearChildren();
        buildContent(content);
        super.playEnterAnimation();
    }

    static {
        // Runs when the class loads, so Gdx.app must already be set by then. iOS uses tighter
        // values: rows at 180, partition at 230, privacy at 290, name at 360, and a 180 by 290
        // size instead of 200 by 330.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            rowY = 200 - 20f;
            partitionY = 230f;
            privacyRowY = 330 - 40f;
            nameRowY = 410 - 50f;
            popupWidth = 180.0F;
            popupHeight = 290.0F;
        } else {
            rowY = 200;
            partitionY = 270;
            privacyRowY = 330;
            nameRowY = 410;
            popupWidth = 200.0F;
            popupHeight = 330.0F;
        }

        languagesRowY = privacyRowY + 80f;
    }
}
