/*
 * Builds a progress bar from a full-width loading_bar patch with a progress_bar fill over it. The
 * fill's width is the current/target fraction of the width, and a label supplied by the caller is
 * centred on the bar.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LevelProgressBar extends Group {
    public LevelProgressBar(int current, int target, float width, Label textNode) {
        MatchGame game = MatchGame.instance;
        NinePatch loadingCenterBg = MatchThreeGame.findAtlasData("popups_atlas").createPatch("loading_bar");
        NinePatch progressBg = MatchThreeGame.findAtlasData("popups_atlas").createPatch("progress_bar");

        // The fill width is current / target times width, minus 5; 3 of 10 on a width of 200 gives
        // 55.
        Actor progressBar = new ScaledButton(progressBg, current / (float) target * width - 5, 0);
        Actor loadingBar = new ScaledButton(loadingCenterBg, width, 0);

        loadingBar.setX(0, 8);
        // With a 2.5 inset and the 5 trim, a full fill leaves 2.5 on each side. The fill is
        // centred vertically, 0.5 below the bar's middle.
        progressBar.setX(2.5f, 8);
        loadingBar.setY(0, 4);
        progressBar.setY(loadingBar.getY(1) - 0.5f, 1);

        addActor(loadingBar);
        addActor(progressBar);

        textNode.setX(loadingBar.getX(1), 1);
        textNode.setY(loadingBar.getY(1), 1);

        addActor(textNode);

        // The group's size matches the background bar.
        setSize(loadingBar.getRight(), loadingBar.getHeight());
    }
}
