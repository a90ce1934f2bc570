/*
 * Task that plays the area-completed sequence; isComplete returns finished, which MarkReadyAndSave
 * sets at the end of the chain. finish2 dims the screen, shows the popup and hands control to
 * GrantChestRewards. From there StartAnimationRunnable, ScheduleRewardFlyover, RewardFlyAnimation
 * and SpawnRewardItems follow in turn.
 */
package app.ui.chest;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.game2.ScreenScale;
import app.ui.chest2.AreaCompletedPopup;

public class ChestOverlay extends BaseTask {
    public Group overlay;
    public boolean finished = false;

    @Override
    public void start() {
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public boolean isComplete() {
        return this.finished;
    }

    @Override
    public void reset() {
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void finish2() {
        // Cleared at the start so isComplete stays false until MarkReadyAndSave sets it.
        this.finished = false;
        Group group = new Group();

        // Dark backdrop three screens wide so it covers any margin.
        Actor overlayImage = new Image(MatchGame.instance.getAnimationRegion("common", "white-quad"));
        overlayImage.setSize(ChestConstants.designWidth * 3.0F, ChestConstants.designHeight * 3.0F);
        // Shifted by one design size in each direction so the three-wide quad is centred on the
        // design area.
        overlayImage.setPosition(-ChestConstants.designWidth, -ChestConstants.designHeight);
        overlayImage.setColor(0.0F, 0.0F, 0.0F, 0.7F);
        group.addActor(overlayImage);
        group.setSize(overlayImage.getWidth(), overlayImage.getHeight());
        group.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());
        this.overlay = group;

        // The area button's listeners stay cleared until MarkReadyAndSave resets the button.
        MainScreen.instance.headerPanel.areaButton.clearListeners();

        AreaCompletedPopup rewardActor = new AreaCompletedPopup();

        MainScreen.instance.getStage().addActor(overlay);
        MainScreen.instance.getStage().addActor(rewardActor);
        // Align value 1 is centre, so the popup centres on the point (240, 400).
        rewardActor.setPosition(480 / 2.0F, 800 / 2.0F, 1);
        Runnable grantRewards = new GrantChestRewards(this, rewardActor);
        rewardActor.view.play(0, "area_completed_anim", false);
        SoundManager.play(127);
        rewardActor.completion = grantRewards;
    }

}
