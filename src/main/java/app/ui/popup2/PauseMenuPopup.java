/*
 * Builds the in-game pause popup: a row of three toggle icons for sound, music and hints, each
 * with a caption, above a column of three wide buttons made by createButton. Each icon picks its
 * on or off image and its click tag from the session setting at build time. All positions are
 * computed from the root's size through StringUtils.dp.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;
import app.ui.hud.widgets.AtlasImage;

public class PauseMenuPopup extends PopupBase {
    public PauseMenuPopup() {
        super(MatchGame.getDisplayText("wooden_popup_pause_title"), 7);
        // Content is built once, right after the base constructor has set up the content group.
        buildContent(content);
    }

    @Override
    public void buildContent(Group root) {
        buildBackground(content);
        Actor resume = createButton(MatchGame.getDisplayText("wooden_popup_pause_resume"), new ShowNoticePopupTask(this));
        Actor restart = createButton(MatchGame.getDisplayText("wooden_popup_pause_restart"), OpenTicketsStoreTask.INSTANCE);
        Actor menu = createButton(MatchGame.getDisplayText("wooden_popup_pause_menu"), OpenCoinsStoreTask.INSTANCE);
        AtlasImage soundIcon = new AtlasImage("popups_atlas", MatchGame.getSession().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        AtlasImage musicIcon = new AtlasImage("popups_atlas", MatchGame.getSession().isMusicEnabled() ? "music_on_btn" : "music_off_btn");
        AtlasImage hintsIcon = new AtlasImage("popups_atlas", MatchGame.getSession().isFlagActive() ? "hints_on_btn" : "hints_off_btn");
        // The click tag embeds the state at build time, for example "sound_btn_on" when sound is
        // enabled.
        StringUtils.onClick(soundIcon, "sound_btn_" + (MatchGame.getSession().isSoundEnabled() ? "on" : "off"), new SoundToggleAction(soundIcon));
        Actor soundLabel = MatchGame.createImageWidget("sound_btn", ChestConstants.colorDarkBrown);
        StringUtils.onClick(musicIcon, "music_btn_" + (MatchGame.getSession().isMusicEnabled() ? "on" : "off"), new MusicToggleAction(musicIcon));
        Actor musicLabel = MatchGame.createImageWidget("music_btn", ChestConstants.colorDarkBrown);
        StringUtils.onClick(hintsIcon, "hints_btn_" + (MatchGame.getSession().isFlagActive() ? "on" : "off"), new HintsToggleAction(hintsIcon));
        Actor hintsLabel = MatchGame.createImageWidget("hints_btn", ChestConstants.colorDarkBrown);
        soundIcon.setY(root.getHeight() - StringUtils.dp(190.0F));
        musicIcon.setY(root.getHeight() - StringUtils.dp(190.0F));
        hintsIcon.setY(root.getHeight() - StringUtils.dp(190.0F));
        soundLabel.setY(root.getHeight() - StringUtils.dp(209.0F));
        musicLabel.setY(root.getHeight() - StringUtils.dp(209.0F));
        hintsLabel.setY(root.getHeight() - StringUtils.dp(209.0F));
        // The icons are centred at the middle of the root and at 100 dp to either side. Each
        // caption is then centred under its icon using centre alignment.
        soundIcon.setX(root.getWidth() / 2.0F - soundIcon.getWidth() / 2.0F - StringUtils.dp(100.0F));
        musicIcon.setX(root.getWidth() / 2.0F - musicIcon.getWidth() / 2.0F);
        hintsIcon.setX(root.getWidth() / 2.0F - hintsIcon.getWidth() / 2.0F + StringUtils.dp(100.0F));
        soundLabel.setX(soundIcon.getX(1), 1);
        musicLabel.setX(musicIcon.getX(1), 1);
        hintsLabel.setX(hintsIcon.getX(1), 1);
        restart.setX(root.getWidth() / 2.0F - restart.getWidth() / 2.0F);
        resume.setX(root.getWidth() / 2.0F - resume.getWidth() / 2.0F);
        menu.setX(root.getWidth() / 2.0F - menu.getWidth() / 2.0F);
        // Buttons stack downward from 18 dp below the icon row, with 10 dp gaps. With dp returning
        // its argument, icons at y 610 and 100-high buttons, restart lands at 482, resume at 372
        // and menu at 262.
        float nextY = soundIcon.getY() - StringUtils.dp(18.0F);
        nextY -= restart.getHeight() + StringUtils.dp(10.0F);
        restart.setY(nextY);
        nextY -= resume.getHeight() + StringUtils.dp(10.0F);
        resume.setY(nextY);
        nextY -= menu.getHeight() + StringUtils.dp(10.0F);
        menu.setY(nextY);
        root.addActor(restart);
        root.addActor(resume);
        root.addActor(hintsIcon);
        root.addActor(menu);
        root.addActor(soundIcon);
        root.addActor(musicIcon);
        root.addActor(soundLabel);
        root.addActor(musicLabel);
        root.addActor(hintsLabel);
    }

    /**
     * Makes one pause button. The label is centred horizontally on the background image and placed
     * vertically 15 dp above its middle. The group takes the image's size, which the centring in
     * buildContent relies on.
     */
    public Group createButton(String label, Runnable taskToRun) {
        Actor bgButton = new AtlasImage("popups_atlas", "pause_btn");
        Actor buttonLabel = MatchGame.createLabel(label, MatchGame.getText("wooden_popup_pause_text"));
        buttonLabel.setX((bgButton.getWidth() - buttonLabel.getWidth()) / 2.0F);
        buttonLabel.setY(bgButton.getHeight() / 2.0F - StringUtils.dp(-15.0F), 1);
        Group group = new Group();
        group.addActor(bgButton);
        group.addActor(buttonLabel);
        group.setSize(bgButton.getWidth(), bgButton.getHeight());
        StringUtils.onClick(group, label, "popup(" + title + ")", taskToRun);
        // buildContent overwrites this y when it stacks the buttons.
        group.setY(-5.0F);
        return group;
    }
}
