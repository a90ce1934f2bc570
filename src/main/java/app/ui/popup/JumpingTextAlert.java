/*
 * Shows a message that removes itself. The localized text for a key is split into lines, each line
 * gets its own nine-patch bubble, and the bubbles are stacked and centred. The group adds itself
 * to the popup layer during construction. It then scales in from 0.3, holds, floats up by its own
 * height while fading, and ends with a RemoveActorAction. Nothing has to be called after
 * construction.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.bonus.chest.BaseStageScreen;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.popup.booster.PopupManager;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;

public class JumpingTextAlert extends Group {

    public JumpingTextAlert(String key) {

        String textGlobalText = MatchGame.getDisplayText(key);
        // Each line separated by a newline becomes its own bubble; text without newlines gives a
        // single bubble.
        String[] lines = textGlobalText.split("\n");

        Group[] actors = new Group[lines.length];
        float padding = 40.0f;

        float maxWidth = 0.0f;
        float newY = 0.0f;
        float vPad = 1.8f;
        NinePatch patch = new NinePatch(MatchThreeGame.findAtlasData("popups_atlas").findRegion("guide_bg"), 44, 44, 33, 32);
        // lines are stacked bottom-up, the last line lowest
        for (int i = lines.length - 1; i >= 0; --i) {
            ViewportGroup alertText = MatchGame.createImageWidget(lines[i], MatchGame.getText("jumping_text_alert_font"), ChestConstants.colorYellow);
            alertText.setAlignment(1);

            // The bubble is 40 units wider than the text and 1.8 times as tall, so 200 by 30 text
            // gives a 240 by 54 bubble with the text centred inside.
            Actor background = new ScaledButton(patch, alertText.getWidth() + padding, alertText.getHeight() * vPad);
            alertText.setX(background.getX(1), 1);
            alertText.setY(background.getY(1), 1);
            actors[i] = new Group();
            actors[i].addActor(background);
            actors[i].addActor(alertText);
            actors[i].setSize(background.getWidth(), background.getHeight());
            // Align 4 is bottom. Each bubble's bottom goes at newY, and the next one up starts 20
            // below this top, so bubbles overlap by 20; two 54-high bubbles sit at 0 and 34.
            actors[i].setY(newY, 4);
            newY = actors[i].getTop() - 20;
        }

        // The widest bubble sets the group width, and every bubble is then centred on it.
        for (int i = lines.length - 1; i >= 0; --i) {
            if (actors[i].getWidth() > maxWidth) {
                maxWidth = actors[i].getWidth();
            }
        }

        for (int i = lines.length - 1; i >= 0; i--) {
            actors[i].setX(maxWidth / 2, 1);
            addActor(actors[i]);
        }

        // actors[0] holds the first line, which is placed last and highest, so its top gives the
        // height of the stack.
        setSize(maxWidth, actors[0].getTop());
        // The alert's centre is placed at (240, 400), half of 480 by 800, minus overlayTop's
        // position. Align 8 reads overlayTop's left edge and align 4 its bottom edge.
        setX(480 / 2.0f - MainScreen.instance.overlayTop.getX(8), 1);
        setY(800 / 2.0f - MainScreen.instance.overlayTop.getY(4), 1);
        // With the origin at the centre, the scale animation grows from the middle.
        setOrigin(1);
        // When PopupManager has no stage, the current screen's stage root is used. That screen
        // must be a BaseStageScreen.
        Group popupStage = PopupManager.getInstance().stage;
        if (popupStage == null) {
            popupStage = ((BaseStageScreen) MatchThreeGame.instance.getScreen()).getStage().getRoot();
        }
        popupStage.addActor(this);

        float h = getHeight();
        // The sequence snaps to 0.3 scale, grows to full size over 0.2 s and waits 0.8 s. It then
        // rises by its own height while fading over 1.5 s and finally runs the removal, about 2.5
        // s in all.
        addAction(Actions.sequence(Actions.scaleTo(0.3f, 0.3f, 0.0f),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.smoother),
                Actions.delay(0.8f,
                        Actions.parallel(
                                Actions.moveBy(0, h, 1.5f, Interpolation.smoother),
                                Actions.fadeOut(1.5f, Interpolation.smoother))),
                new RemoveActorAction(this))
        );

        addAction(Actions.delay(1.5f));
    }
}
