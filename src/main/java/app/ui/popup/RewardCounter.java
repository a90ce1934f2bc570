/*
 * Draws the background panel behind the goal icon row, sized from the same count of GameState
 * collections that RewardBar uses for spacing.
 */
package app.ui.popup;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.ui.action.ActionNode;

public class RewardCounter extends ActionNode {
    public NinePatchDrawable table;
    public Image elemImage;
    public Group container;
    public float scale;

    public RewardCounter() {
        super();

        // The panel sits inside a container scaled to 1 / 1.5, so its sizes are set in unscaled
        // units.
        NinePatch mBarImage = MatchGame.loadTextureRegion("popups_atlas").createPatch("elems_cont");

        this.scale = 1 / 1.5F;

        this.table = new NinePatchDrawable(mBarImage);
        this.elemImage = new Image(this.table);

        this.container = new Group();
        this.container.addActor(this.elemImage);

        this.reset();
    }

    @Override
    public void reset() {
        int usedCount = GameState.collectedCoins.size();
        usedCount += GameState.tapCounts.size();
        usedCount += GameState.achievements.size();
        usedCount += GameState.itemUses.size();

        if (usedCount > 0) {
            // Width is 77 per item minus 19, plus 24 padding; 3 items give 236, so the image is
            // set to 354 by 114 and appears 236 by 76 after scaling.
            float startX = (float) usedCount * 77.0F - 19.0F + 24.0F;

            this.elemImage.setSize(startX / this.scale, 76.0F / this.scale);

            this.container.setScale(scale);
            this.addActor(this.container);

            this.setSize(startX, 76.0F);
        } else {
            // With no items the panel is detached and the node's size is left as it was.
            this.container.remove();
        }
    }
}
