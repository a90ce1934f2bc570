/*
 * Start popup used when the loaded level has its tutorial enabled. It has no bet selector: it
 * shows a tutorial message, the level target with its booster bar, and a play button that runs
 * GameLoadTask.instance. It passes 2, where StartLevelPopup passes 5, as the first argument to
 * StartPopup.
 */
package app.game.popup.start;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.game.MatchThreeGame;
import app.game.play.level.LevelState;
import app.ui.hud.widgets.ClassicBoosterBar;
import app.ui.bar.ScaledButton;

public class TutorialStartPopup extends StartPopup {

    /**
     * Horizontal center of the content group, assigned inside the first setPosition call.
     */
    public float centerX;

    public TutorialStartPopup() {
        super(2, "start_popup_start_level", MatchGame.getSession().getCumulativeLevel());
    }

    @Override
    public void buildContent(Group actionActor) {
        super.buildContent(actionActor);
        this.background.setTouchable(Touchable.enabled);
        if (!GameResetter.initialized) {
            GameResetter.init();
        }
        LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), false);
        TextureAtlas atlasDataByPath = MatchThreeGame.findAtlasData("popups_pvp_atlas");
        Actor labelActor = MatchGame.createImageLabel("casino_start_tutorial_popup", ChestConstants.colorCream, "PopupAbs");
        Actor labelActor2 = MatchGame.createImageLabel("casino_start_popup_target", ChestConstants.colorCream, "PopupAbs");
        Actor classicBoosterBar = new ClassicBoosterBar(false, "PopupAbs");
        NinePatch orDefault = atlasDataByPath.createPatch("JR_pvp_target_bar");
        ScaledButton scaledButton = new ScaledButton(orDefault, 245.0f, 0.0f);
        // Play here makes no bet or coin check; GameLoadTask loads the level and switches screens
        // directly.
        Actor scaledButton2 = createTextButton(atlasDataByPath.createPatch("JR_pvp_back_play"), MatchGame.getDisplayText("casino_start_popup_play_btn"), 60.0f, GameLoadTask.instance);
        // Items stack top-down from 80 below the top: the message, then the target label 10 under
        // it, then the target bar top-aligned at the label's bottom, with the booster bar centered
        // on that bar. The play button is centered at y 5.
        labelActor.setPosition(this.centerX = actionActor.getWidth() / 2.0f, actionActor.getHeight() - 80.0f, 2);
        labelActor2.setPosition(this.centerX, labelActor.getY() - 10.0f, 2);
        scaledButton.setPosition(this.centerX, labelActor2.getY(), 2);
        classicBoosterBar.setPosition(scaledButton.getX(1), scaledButton.getY(1), 1);
        scaledButton2.setPosition(this.centerX, 5.0f, 1);
        actionActor.addActor(labelActor);
        actionActor.addActor(labelActor2);
        actionActor.addActor(scaledButton);
        actionActor.addActor(classicBoosterBar);
        actionActor.addActor(scaledButton2);
    }

}
