package com.puzzle.match.core.ui.widgets.tutorial;

import app.game.MatchThreeGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Tutorial arrow pointing down at an actor. The tutorial layer places it, shows the arrow and
 * makes it bounce while active.
 */
public class BottomArrowAnim extends Group {
    public boolean active;
    public final Actor arrow;

    public BottomArrowAnim() {
        setTouchable(Touchable.disabled);
        arrow = new Image(MatchThreeGame.findRegion("tutorial_atlas", "tutorial_arrow"));
        arrow.setVisible(false);
        addActor(arrow);
    }
}
