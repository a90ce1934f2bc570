/*
 * Builds the mission queue bar from the shared MissionQueueHandler state. It has a background bar
 * and a timer banner, violet when the current step's group id is 0 and red otherwise. It also has
 * a fill bar sized by remaining count over target, an icon for the group, a reward marker and a
 * progress text. init builds all of this in one pass, and reset throws it away and runs init
 * again, so changes in mission state only show after reset. A TimerWatcher added in init keeps
 * checking the banner's timer for as long as the bar holds it.
 */
package app.ui.chest2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.events.MissionQueueHandler;
import app.mission.action.MissionProgress;
import app.game2.FutureTimer;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.action.ActionNode;

public class MissionProgressBar extends ActionNode {

	public ScaledButton fillBar;
	public MaskedGroup progressLabel;
	public CountdownLabel timerLabel;
	public AtlasImage barIcon;
	public MissionRewardItem marker;

	public MissionProgressBar() {
		init();
	}

	public final void init() {
		MissionQueueHandler missionSystem = MissionQueueHandler.getInstance();
		int missionTypeId = missionSystem.queue.currentStep().groupId;

		MissionQueueHandler mission = MissionQueueHandler.getInstance();
		FutureTimer endTime = mission.queue.timer;

		Group foreground = new Group();

		// Group id 0 takes the violet skin and any other id takes the red one; the same test
		// chooses the background patch below.
		NinePatch FORWARD = missionTypeId == 0 ? MatchGame.loadTextureRegion("meta_atlas")
				.createPatch("violet_timer") : MatchGame.loadTextureRegion("meta_atlas")
				.createPatch("red_timer");

		ScaledButton front = new ScaledButton(FORWARD, 130f, 0f);

		// Half of (width + 20) puts the countdown 10 units right of the banner's centre.
		float deltaX = (front.getWidth() + 20f) / 2f;
		timerLabel = null;
		// onFinish is null, so nothing runs when the countdown reaches its end.
		timerLabel = new CountdownTimerLabel(endTime, "mission_comp_timer", ChestConstants.colorCream, "main", null);
		timerLabel.setPosition(deltaX, front.getHeight() / 2f + 1f, 1);
		foreground.addActor(front);
		foreground.addActor(timerLabel);
		foreground.setSize(front.getWidth(), front.getHeight());

		// The watcher reads timerLabel, so it is added only after the label exists.
		TimerWatcher action = new TimerWatcher(this);
		addAction(action);

		NinePatch BACKGROUND = missionTypeId == 0 ? MatchGame.loadTextureRegion("meta_atlas")
				.createPatch("violet_bar") : MatchGame.loadTextureRegion("meta_atlas")
				.createPatch("red_bar");
		ScaledButton background = new ScaledButton(BACKGROUND, 450, 0f);
		// The background starts at half the banner's height, so the banner overlaps its lower
		// edge, and the bar's height reaches the background's top.
		background.setPosition(0f, foreground.getHeight()/2f);
		setSize(background.getWidth(), background.getTop());
		// Align 1 centres the banner horizontally over the background.
		foreground.setX(background.getWidth()/2f, 1);

		float Y = background.getY() + 23f;
		NinePatch FILL_TEXTURE = MatchGame.loadTextureRegion("meta_atlas")
				.createPatch("fill_bar");
		// The fill area leaves 28.5 units on the left and 34.5 on the right inside the background.
		float progressW = background.getWidth() - 28.5f - 34.5f;
		// This is a ratio of remaining count to target: 3 of 10 gives 0.3, so the fill is 0.3 of
		// progressW wide.
		float leftGap = missionSystem.getRemainingCount()/(float) missionSystem.getMissionTarget();

		fillBar = new ScaledButton(FILL_TEXTURE, progressW*leftGap, 0f);
		fillBar.setPosition(28.5f, Y);

		// With nothing remaining the fill has zero width, so it is hidden rather than drawn as an
		// empty patch.
		if(leftGap==0f) {
			fillBar.setVisible(false);
		}

		MissionProgress queue =  missionSystem.queue;
		float x0 = fillBar.getX();
		float y0 = fillBar.getY(1);

		missionTypeId = queue.currentStep().groupId;
		AtlasImage fillDecor = null;
		// Group 1 gets the jewel icon and group 0 the lightning icon. Both are centred 10 units
		// right of the fill's left edge, at its vertical middle.
		switch(missionTypeId) {
			case 1:
				fillDecor = new AtlasImage("meta_atlas", "jewel_for_bar");
				fillDecor.setPosition(x0+10f, y0, 1);
				break;
			case 0:
				fillDecor = new AtlasImage("meta_atlas", "lightening_for_bar");
				fillDecor.setPosition(x0+10f, y0, 1);
				break;
		}

		barIcon = fillDecor;
		barIcon.setOrigin(1);

		MissionRewardItem rewardItem = new MissionRewardItem(queue);
		marker = rewardItem;
		// Align 4 places the marker's bottom centre 10 units before the end of the fill area and
		// 27 units below its middle.
		rewardItem.setPosition(fillBar.getX() + progressW - 10f, fillBar.getY(1) - 27f, 4);
		rewardItem.setOrigin(4);

		progressLabel = MatchGame.createTextLabel(MatchGame.format("mission_queue_progress_text_format", missionSystem.getRemainingCount(), missionSystem.getMissionTarget()) , MatchGame.getText("mission_queue_progress_text_format"), ChestConstants.colorCream, "main");
		progressLabel.setPosition(progressW/2f +fillBar.getX(), fillBar.getY(1), 1);

		// The order of adding sets the draw order: background at the back, then banner, fill,
		// marker and icon, with the progress text on top.
		addActor(background);
		addActor(foreground);
		addActor(fillBar);
		addActor(rewardItem);
		addActor(barIcon);
		addActor(progressLabel);
	}

	@Override
	public void reset() {
		// Clearing actions as well as children drops the old TimerWatcher, so each rebuild leaves
		// only one watcher running.
		clear();
		clearChildren();
		init();
	}

}
