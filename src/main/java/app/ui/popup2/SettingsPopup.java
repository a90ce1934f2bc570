package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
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

/**
 * Sound and music toggles, privacy policy, then either rename or languages depending on a flag. It
 * adds restore purchases on iOS and logout when connected.
 */
public class SettingsPopup extends PopupBase {

    /**
     * Row offsets are measured down from the top of the content. They are set once in the static
     * block, per platform.
     */
    public static float rowY;
    public static float partitionY;
    public static float privacyRowY;
    public static float nameRowY;
    public static float languagesRowY;

    public Group restoreGroup;

    public SettingsPopup() {
        super(MatchGame.getDisplayText("settings_popup_title"), 3);
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);

        AtlasImage soundButton = new AtlasImage("popups_atlas", MatchGame.getSession()
                .isSoundOn() ? "sound_on_btn" : "sound_off_btn");
        AtlasImage musicButton = new AtlasImage("popups_atlas", MatchGame.getSession()
                .isMusicOn() ? "music_on_btn" : "music_off_btn");

        // The listener names record the on/off state at build time and do not change after a
        // toggle.
        StringUtils.addNamedClickListener(soundButton, "sound_btn_" + (MatchGame
                        .getSession().isSoundOn() ? "on" : "off"),
                new SoundToggleRunnable(soundButton));

        StringUtils.addNamedClickListener(musicButton, "music_btn_" + (MatchGame.getSession().isMusicOn() ? "on" : "off"),
                new ToggleMusicTask(musicButton));

        soundButton.setY(content.getHeight() - StringUtils.scaled(rowY));
        musicButton.setY(content.getHeight() - StringUtils.scaled(rowY));

        // The two buttons sit scaled(120)/2 to each side of center.
        soundButton.setX(content.getWidth() / 2f - soundButton.getWidth() / 2f
                - StringUtils.scaled(120f) / 2f);
        musicButton.setX(content.getWidth() / 2f - musicButton.getWidth() / 2f +
                StringUtils.scaled(120f) / 2f);

        Actor partition = new AtlasSprite(MatchGame.loadTextureRegionByKey("popups_atlas", "partition"));
        partition.setX(content.getWidth() / 2f - partition.getWidth() / 2f);
        partition.setY(content.getHeight() - StringUtils.scaled(partitionY));

        Group privacyBtnG = new Group();
        Actor privacyBtn = new AtlasImage("popups_atlas", "privacy_policy_btn");
        Actor privacyLabel = MatchGame.createImageWidget("wooden_popup_settings_privacy_policy_button",
                ChestConstants.colorDarkBrown);

        privacyLabel.setX(privacyBtn.getX() + privacyBtn.getWidth() + StringUtils.scaled(5f));
        privacyLabel.setY(privacyBtn.getHeight() / 2f - privacyLabel.getHeight() / 2f + StringUtils.scaled(0f));

        privacyBtnG.addActor(privacyBtn);
        privacyBtnG.addActor(privacyLabel);
        privacyBtnG.setWidth(privacyLabel.getRight());
        privacyBtnG.setHeight(privacyBtn.getTop());
        privacyBtnG.setY(content.getHeight() - StringUtils.scaled(privacyRowY));
        // Rows start 150 left of center rather than centered, so their left edges line up.
        privacyBtnG.setX(content.getWidth() / 2f - 150f);
        privacyBtnG.setOrigin(Align.center);

        StringUtils.addNamedClickListener(privacyBtnG, MatchGame.getDisplayText("settings_popup_privacy_policy"),
                OpenPrivacyTask.INSTANCE);

        // Flag off gives the rename row, plus restore purchases on iOS. Flag on gives only the
        // languages button.
        if (!MatchGame.getSession().isFlagEnabled("flag.support.i18n")) {
            Group renamePlayer = new Group();

            Actor renameBtn = new AtlasImage("popups_atlas", "change_name_btn");
            Actor renameLabel = MatchGame.createImageWidget("wooden_popup_settings_change_name_button",
                    ChestConstants.colorDarkBrown);

            renameLabel.setX(renameBtn.getX() + renameBtn.getWidth() + StringUtils.scaled(5f));
            renameLabel.setY(renameBtn.getHeight() / 2f - renameLabel.getHeight() / 2f + StringUtils.scaled(0f));

            renamePlayer.addActor(renameBtn);
            renamePlayer.addActor(renameLabel);
            renamePlayer.setWidth(renameLabel.getRight());
            renamePlayer.setHeight(renameBtn.getTop());
            renamePlayer.setY(content.getHeight() - StringUtils.scaled(nameRowY));
            renamePlayer.setX(content.getWidth() / 2f - 150f);
            renamePlayer.setOrigin(Align.center);


            StringUtils.addNamedClickListener(renamePlayer, "changeNameBtn", ShowRewardTask.INSTANCE);
            content.addActor(renamePlayer);

            // Restore purchases flow for ios
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                ViewportGroup iosLabel = MatchGame.createProgressLabel(
                        "Restore Purchases", "bitmap_23",
                        Color.valueOf("0f4773"));
                iosLabel.setAlignment(Align.center);
                // restoreGroup stays null unless the flag is off and the platform is iOS.
                restoreGroup = new Group();
                restoreGroup.addActor(iosLabel);
                restoreGroup.setSize(iosLabel.getWidth(), iosLabel.getHeight());
                restoreGroup.setX(content.getWidth() / 2f - restoreGroup.getWidth() / 2f);
                // Restore is placed 15 units below the rename row's bottom.
                restoreGroup.setY(renamePlayer.getY(Align.bottom) - 15f, Align.top);

                StringUtils.addClickListener(restoreGroup, AudioResetTask.instance);

                content.addActor(restoreGroup);
            }
        } else {
            Group languagesBtnG = new Group();
            Actor languagesBtn = new AtlasImage("popups_atlas", "langs_btn");
            Actor languagesLabel = MatchGame.createImageWidget("wooden_popup_settings_languages_button",
                    ChestConstants.colorDarkBrown);
            languagesLabel.setX(languagesBtn.getX() + languagesBtn.getWidth() + StringUtils.scaled(5f));
            languagesLabel.setY(languagesBtn.getHeight() / 2f - languagesLabel.getHeight() / 2f + StringUtils.scaled(0f));

            languagesBtnG.addActor(languagesBtn);
            languagesBtnG.addActor(languagesLabel);
            languagesBtnG.setWidth(languagesLabel.getRight());
            languagesBtnG.setHeight(languagesBtn.getTop());
            languagesBtnG.setY(content.getHeight() - StringUtils.scaled(languagesRowY));
            languagesBtnG.setX(content.getWidth() / 2f - 150f);
            languagesBtnG.setOrigin(Align.center);

            StringUtils.addNamedClickListener(languagesBtnG, "languages", ResumeGameTask.instance);
            content.addActor(languagesBtnG);
        }

        // Logout appears only when connected, at the bottom.
        if (SessionManager.isConnected()) {
            Actor logoutButton = new LogoutButton();
            logoutButton.setY(StringUtils.scaled(-5f));
            logoutButton.setX(content.getWidth() / 2f, Align.center);
            content.addActor(logoutButton);
        }

        // These are added last, so they draw above the rows added earlier.
        content.addActor(soundButton);
        content.addActor(musicButton);
        content.addActor(partition);
        content.addActor(privacyBtnG);
    }

    static {
        // This runs when the class loads, so Gdx.app must already be set. On iOS the rows move up
        // to 180, 230, 290 and 360.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            rowY = 200 - 20f;
            partitionY = 230f;
            privacyRowY = 330 - 40f;
            nameRowY = 410 - 50f;
        } else {
            rowY = 200;
            partitionY = 270;
            privacyRowY = 330;
            nameRowY = 410;
        }

        // Languages sits 80 below privacy: 410 normally, 370 on iOS.
        languagesRowY = privacyRowY + 80f;
    }
}
