package app.game.popup.start;

import app.kit.scene.util.StringUtils;

import com.zentafen.three.game.tutorial.TutorialLayerNewVersion;

/**
 * Listener placed on the plus button only while the bet tutorial is showing. TutorialDismissTask
 * removes it.
 */
public class TutorialDragListener extends c.b.a.w.a.t.f_2 {
    public final TutorialLayerNewVersion tutorialLayer;
    public final StartLevelPopup owner;

    public TutorialDragListener(StartLevelPopup startLevelPopup, TutorialLayerNewVersion tutorialLayerNewVersion) {
        this.owner = startLevelPopup;
        this.tutorialLayer = tutorialLayerNewVersion;
    }

    @Override
    public void l(c.b.a.w.a.g_2 inputEvent, float f, float f2) {
        c.b.a.w.a.b_2 betLabelActor = this.owner.betLabel;
        float betX = betLabelActor.getX();
        // Both labels are moved right by the content group's stage X. This runs again on every
        // call until the listener is removed.
        betLabelActor.setX(StringUtils.stageX(this.owner.content) + betX);
        c.b.a.w.a.b_2 coinsLabelActor = this.owner.coinsLabel;
        float coinsX = coinsLabelActor.getX();
        coinsLabelActor.setX(StringUtils.stageX(this.owner.content) + coinsX);
        // Closing the tutorial runs its close callback, which sets the tutorial flag and removes
        // this listener.
        this.tutorialLayer.closeImmediately();
    }
}
