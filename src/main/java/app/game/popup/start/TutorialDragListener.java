/*
 * Click listener put on the plus button during the bet tutorial. On a click, it adds
 * StringUtils.getAbsoluteX of the popup's content group to the x of the bet label and the coins
 * label. It then closes the tutorial layer at once. TutorialDismissTask, set as the layer's close
 * callback, removes this listener.
 */
package app.game.popup.start;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.profile.util.StringUtils;

import com.zentafen.three.game.tutorial.TutorialLayerNewVersion;

public class TutorialDragListener extends ClickListener {
    public final TutorialLayerNewVersion tutorialLayer;
    public final StartLevelPopup owner;

    public TutorialDragListener(StartLevelPopup startLevelPopup, TutorialLayerNewVersion tutorialLayerNewVersion) {
        this.owner = startLevelPopup;
        this.tutorialLayer = tutorialLayerNewVersion;
    }

    @Override
    public void clicked(InputEvent inputEvent, float x, float y) {
        Actor betLabelActor = this.owner.betLabel;
        float betX = betLabelActor.getX();
        // Each label keeps its own x and gains the same offset.
        betLabelActor.setX(StringUtils.getAbsoluteX(this.owner.content) + betX);
        Actor coinsLabelActor = this.owner.coinsLabel;
        float coinsX = coinsLabelActor.getX();
        coinsLabelActor.setX(StringUtils.getAbsoluteX(this.owner.content) + coinsX);
        this.tutorialLayer.closeImmediately();
    }
}
