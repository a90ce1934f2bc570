/*
 * Base for bonus screens that ignores the back key and builds bonus icons. createBonusIcon wraps a
 * ScaledButton, made from a named nine-patch in the bonuses atlas, inside a Group.
 */
package app.bonus.chest;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public abstract class BonusScreen extends BaseStageScreen {
    public Group createBonusIcon(String name, float size) {
        MatchGame game = MatchGame.instance;
        NinePatch region = MatchThreeGame.findAtlasData("bonuses_atlas").createPatch(name);
        ScaledButton bonusIcon = new ScaledButton(region, 0.0F, 0.0F);
        bonusIcon.setWidth(size);

        Group container = new Group();
        // The container is sized after setWidth, so it matches the button's final width and the
        // height the button reports.
        container.setSize(bonusIcon.getWidth(), bonusIcon.getHeight());
        container.addActor(bonusIcon);

        return container;
    }

    @Override
    public void onBackPressed() {
    }
}
