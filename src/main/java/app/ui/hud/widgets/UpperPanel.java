/*
 * Builds the top bar, which ignores touch. It holds a background, three title images found in
 * upper_titles_atlas under names looked up through MatchGame.getDescription, and four widgets
 * registered by key in children. Vertical positions are offsets from the panel's top, so they
 * follow the background image's height. reset places the widget under TARGETS again.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.chest.save.MatchGame;
import app.ui.action.ActionGroup;

public class UpperPanel extends ActionGroup {
    public UpperPanel() {
        this.setTransform(false);
        this.setTouchable(Touchable.disabled);
        AtlasImage panel = new AtlasImage("density_in_game_ui_atlas", "upper_panel");
        CounterGroup counter = new CounterGroup();
        ProgressCounter progress = new ProgressCounter();
        BoosterBar boosters = new BoosterBar(false, "HYBRID_LAYER");
        LevelProgressBar moveCounter = new LevelProgressBar(progress);
        // The size comes from the background before any position measured from the top is
        // computed.
        this.setSize(panel.getWidth(), panel.getHeight());
        Actor scoreLabel = new AtlasSprite(MatchGame.loadAsset(MatchGame.getDescription("upper_titles_atlas")).findRegion(MatchGame.getDescription("upper_title_score")));
        Actor turnsLabel = new AtlasSprite(MatchGame.loadAsset(MatchGame.getDescription("upper_titles_atlas")).findRegion(MatchGame.getDescription("upper_title_goal")));
        Actor movesLabel = new AtlasSprite(MatchGame.loadAsset(MatchGame.getDescription("upper_titles_atlas")).findRegion(MatchGame.getDescription("upper_title_moves")));
        this.children.put("upper_panel", panel);
        this.children.put("REMAINING_RESOURCE", counter);
        this.children.put("SCORE", progress);
        this.children.put("TARGETS", boosters);
        this.children.put("STARS_BAR", moveCounter);
        scoreLabel.setPosition(124.0F - scoreLabel.getWidth() / 2.0F + 7.0F, this.getHeight() - 75.0F - scoreLabel.getHeight() / 2.0F);
        turnsLabel.setPosition(this.getWidth() / 2.0F + 16.0F - scoreLabel.getWidth() / 2.0F, this.getHeight() - 75.0F - turnsLabel.getHeight() / 2.0F);
        movesLabel.setPosition(481.0F - scoreLabel.getWidth() / 2.0F - 4.0F, this.getHeight() - 75.0F - movesLabel.getHeight() / 2.0F);
        counter.setPosition(481.0F, this.getHeight() - 134.0F);
        progress.setPosition(124.0F, this.getHeight() - 133.5F);
        // Alignment 4 places the bar by its bottom centre, 16 right of the panel's centre and 136
        // below its top.
        boosters.setPosition(this.getWidth() / 2.0F + 16.0F, this.getHeight() - 136.0F, 4);
        moveCounter.setPosition(81.0F, this.getHeight() - 181.0F);
        // Children draw in the order added, so the background goes first and the titles and
        // widgets draw above it.
        this.addActor(panel);
        this.addActor(scoreLabel);
        this.addActor(turnsLabel);
        this.addActor(movesLabel);
        this.addActor(counter);
        this.addActor(progress);
        this.addActor(boosters);
        this.addActor(moveCounter);
    }

    @Override
    public void reset() {
        super.reset();
        // Same placement as in the constructor. Because it aligns by the bottom centre, the widget
        // centres itself again on whatever width it has now.
        this.children.get("TARGETS").setPosition(this.getWidth() / 2.0F + 16.0F, this.getHeight() - 136.0F, 4);
    }
}
