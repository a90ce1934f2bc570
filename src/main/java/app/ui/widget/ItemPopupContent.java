package app.ui.widget;

import app.game.MatchThreeGame;
import app.ui.action.ActionNode;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.ClassicBoosterBar;
import com.badlogic.gdx.utils.Align;

/**
 * The level's targets as the level-start popup shows them before they fly to the targets bar:
 * the goal bar on the target bar background, as on the start popup. reset() refills the goals for
 * the loaded level.
 */
public class ItemPopupContent extends ActionNode {
    public ScaledButton background;
    public ClassicBoosterBar targets;

    public ItemPopupContent() {
        this.background = new ScaledButton(MatchThreeGame.findAtlasData("popups_pvp_atlas").createPatch("JR_pvp_target_bar"), 245.0f, 0.0f);
        this.targets = new ClassicBoosterBar(false, "HYBRID_LAYER");
        this.setSize(this.background.getWidth(), this.background.getHeight());
        this.addActor(this.background);
        this.addActor(this.targets);
        this.reset();
    }

    @Override
    public void reset() {
        this.targets.reset();
        this.targets.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, Align.center);
    }
}
