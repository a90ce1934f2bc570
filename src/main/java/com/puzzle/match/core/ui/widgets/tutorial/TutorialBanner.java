package com.puzzle.match.core.ui.widgets.tutorial;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.engine.tutorial.TutorialBannerDef;
import com.zentafen.three.game.tutorial.TutorialLayer;

/**
 * Tutorial banner: the def's upper region from the tutorial atlas with the def's text centred
 * textTopOff below its top, drawn in the layer's text group, at the def's scale. A continue
 * banner ends the step when tapped.
 */
public class TutorialBanner extends Group {

    public TutorialBanner(TutorialBannerDef def, final TutorialLayer layer) {
        Image background = new Image(MatchThreeGame.findRegion("tutorial_atlas", def.upperRegion));
        addActor(background);
        setSize(background.getWidth(), background.getHeight());
        // A banner names its text by id, or carries it per locale ("" for the default).
        Actor text = def.textId != null
                ? MatchGame.createImageLabel(def.textId, ChestConstants.colorDarkBrown, TutorialLayer.TUTORIAL_TXT_GROUP)
                : MatchGame.createTextLabel(def.text.getOrDefault(MatchGame.getLocalizer().getGameLocale(), def.text.get("")),
                        "text_font", ChestConstants.colorDarkBrown, TutorialLayer.TUTORIAL_TXT_GROUP);
        text.setPosition(getWidth() / 2, getHeight() - def.textTopOff, Align.top);
        addActor(text);
        setScale(def.scale);
        if (def.isContinue) {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    layer.clear();
                    layer.fadeOut();
                }
            });
        }
    }
}
