/*
 * Plays the mission reward sequence over the home screen as a queue of integer steps. finish2
 * builds a dimmed group with a tap-to-skip label, adds a full-screen tap actor, seeds the queue
 * from MissionQueueHandler's counts and tier state, then calls processQueue. processQueue pops one
 * step per call. With skipping set, a step applies its end state and recurses at once. Otherwise
 * it starts actions and hands this controller to task objects, and the queue moves on only when
 * processQueue is called again. The transfer step leads to showRewardAnimation, whose skip branch
 * grants the reward and, through queueRewards, may queue the return-marker and fill-bar steps. An
 * empty queue sets finished, which isComplete reports, and start returns the controller to Pools
 * and removes the tap actor.
 */
package app.mission.action;

import app.profile.util.StringUtils;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.audio.SoundManager;
import app.board.effect.EffectGroup;
import app.game.meta.BaseTask;
import app.events.MissionQueueHandler;
import app.bonus.chest.MainScreen;
import app.ui.bar.ScaledButton;
import app.ui.chest2.ChestRewardPanel;
import app.ui.chest2.HomeScreen;
import app.ui.chest2.MissionProgressBar;
import app.ui.chest2.MissionRewardItem;
import app.ui.chest2.TextPopupPanel;
import app.ui.hud.widgets.AtlasImage;
import app.game.booster.BoosterUtil;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.game2.ScreenScale;
import app.ui.PathActor;

import java.util.LinkedList;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;

public class MissionRewardController extends BaseTask {

    // steps processed by processQueue()
    private static final int QUEST_REWARD_COLLECT_REWARD = 0;
    private static final int QUEST_REWARD_ANIMATE_FILL_BAR = 1;
    /**
     * Queued by finish2 when nothing is pending and the tier is final, or by the fill-bar step
     * once the current step is complete.
     */
    private static final int QUEST_REWARD_PROGRESS_TRANSFER = 2;
    /**
     * Queued only by queueRewards, and only while MissionQueueHandler still has a mission.
     */
    private static final int QUEST_REWARD_RETURN_MARKER = 3;

    /**
     * Sole completion flag behind isComplete. It is set when processQueue finds the queue empty,
     * or at once in finish2 when the header has no animated background.
     */
    public boolean finished = false;
    public Group rootGroup;
    /**
     * FIFO of the step constants above. finish2, the fill-bar step and queueRewards append to the
     * back, and processQueue takes from the front.
     */
    public LinkedList<Integer> queue;
    /**
     * Read by every step and by showRewardAnimation. When true, animations are bypassed and final
     * states are applied directly, so the remaining steps run synchronously through recursive
     * processQueue calls.
     */
    public boolean skipping = false;
    /**
     * Full-screen tap actor. Every animated actor is inserted before it in the stage root, so it
     * stays above them and keeps receiving taps.
     */
    public Actor overlay;
    public Label skipLabel;

    public MissionRewardController() {}

    @Override
    public void finish2() {
        // Without the header panel or its bar there is nothing to animate. The early return leaves
        // queue, rootGroup and overlay null, so start only removes the overlay after a null check.
        HomeScreen homePanel = MainScreen.instance.headerPanel;
        if(homePanel == null || homePanel.animatedBackground == null) {
            finished = true; // skip
            return;
        }

        // dimmed background
        Group root = new Group();
        root.setTransform(false);
        Image dim = new Image(MatchGame.loadTextureRegionByKey("meta_atlas", "white-quad"));
        // Three screens wide and tall, shifted back by one screen. For a width W the dim spans -W
        // to 2W, covering a full screen of margin on each side.
        dim.setSize(ScreenScale.virtualWidth() * 3.0f, ScreenScale.virtualHeight() * 3.0f);
        dim.setPosition(-ScreenScale.virtualWidth(), -ScreenScale.virtualHeight());
        dim.setColor(0, 0 ,0, 0.7f);
        root.addActor(dim);

        // Tap to skip text
        float worldHeight = StringUtils.alignedY(homePanel.mainPanel, 2);
        skipLabel = MatchGame.createImageLabel("mission_effect_tap_to_skip", ChestConstants.colorCream, "MissionProgressTask_texts");
        // Centered in x, and in y halfway between alignedY(mainPanel, 2) and the layout's vertical
        // middle of 400. With worldHeight 600, y = (600 + 400) / 2 = 500.
        skipLabel.setPosition(480 / 2f + ScreenScale.horizontalMargin(), (worldHeight + 800 / 2f) / 2f, 1);
        root.addActor(skipLabel);
        root.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
        // Negative margins cancel the stage offset, so the group's origin matches the screen
        // corner.
        root.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());

        Group overlay1 = root;
        // rootGroup is not put on the stage here. The collect, transfer and return steps each
        // insert it before the overlay when they need the dim.
        this.rootGroup = overlay1;

        // full-screen actor that skips the animation on tap

        Actor overlay2 = new ProgressTextActor(this);
        overlay2.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
        // A tap anywhere on the screen runs EnableFlagTask with this controller.
        StringUtils.onClick(overlay2, new EnableFlagTask(this));
        overlay2.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());
        // Added last, so it sits above every existing child of the stage root.
        MainScreen.instance.getStage().getRoot().addActor(overlay2);

        this.overlay = overlay2;
        queue = new LinkedList<>();

        // Pending collected or leftover items queue the fly-in and then the bar fill. For example,
        // collectedCount 0 with leftoverCount 3 still queues both. With nothing pending and a
        // non-final tier, the queue stays empty and processQueue sets finished at once.
        if(MissionQueueHandler.getInstance().collectedCount > 0 || MissionQueueHandler.getInstance().leftoverCount > 0) {
            queue.addLast(QUEST_REWARD_COLLECT_REWARD);
            queue.addLast(QUEST_REWARD_ANIMATE_FILL_BAR);
        } else if(MissionQueueHandler.getInstance().queue.isFinalTier()) {
            queue.addLast(QUEST_REWARD_PROGRESS_TRANSFER);
        }

        processQueue();
    }

    /**
     * Takes exactly one step per call. Skipped steps recurse directly, while animated ones leave
     * the next call to their actions or tasks.
     */
    public final void processQueue() {
        if(queue.size() > 0) {
            int nextAction = queue.removeFirst();
            Vector2 localPos;
            if (nextAction == QUEST_REWARD_COLLECT_REWARD) {
                // The dim is removed before the skip check, so a skipped collect step leaves no
                // dim behind when the recursion moves on to the fill bar.
                rootGroup.remove();
                if(skipping) {
                    processQueue();
                    return;
                }
                AtlasImage icon;
                Group group;

                // A non-zero groupId on the current step shows the jewel icon, and zero shows the
                // lightning icon.
                if(MissionQueueHandler.getInstance().queue.currentStep().groupId != 0) {
                    icon = new AtlasImage("meta_atlas", "jewel_for_bar_big");
                } else {
                    icon = new AtlasImage("meta_atlas", "lightening_for_bar_big");
                }

                float targetW = icon.getWidth();
                float targetH = icon.getHeight();
                // Scales the icon by 5/12 and sizes its group to match. A 120-unit-wide image
                // gives a 50-unit group.
                icon.setScaleFactor(icon.scale * 0.41666666f);
                group = new Group();
                group.addActor(icon);
                group.setSize(targetW * 0.41666666f, targetH * 0.41666666f);
                // The counter shows collected plus leftover, the same sum that made finish2 queue
                // this step.
                int value = MissionQueueHandler.getInstance().collectedCount + MissionQueueHandler.getInstance().leftoverCount;
                Group counter = new Group();
                Actor numbers = MatchGame.createLabel(String.valueOf(value), "mission_collect_count_font");
                Group numbersGroup = new Group();
                numbersGroup.addActor(numbers);
                // Origin alignment 12 combines left (8) and bottom (4), so the 0.4 scale shrinks
                // the number toward its bottom-left corner.
                numbersGroup.setOrigin(12);
                numbersGroup.setScale(0.4f);
                numbersGroup.setSize(numbers.getWidth() * 0.3f, numbers.getHeight() * 0.3f);
                // Alignment 1 centers the number horizontally on the icon group's right edge.
                numbersGroup.setX(group.getRight(), 1);
                numbersGroup.addAction(Actions.delay(.65f, Actions.fadeOut(.45f, Interpolation.smoother)));

                counter.addActor(group);
                counter.addActor(numbersGroup);
                counter.setSize(numbersGroup.getRight(), group.getHeight());
                counter.setOrigin(1);
                // rootGroup is inserted first and the counter after it, so the counter draws above
                // the dim but below the tap actor.
                MainScreen.instance.getStage().getRoot().addActorBefore(overlay, rootGroup);
                MainScreen.instance.getStage().getRoot().addActorBefore(overlay, counter);
                counter.setPosition(480 / 2f, 800 / 2f, 1);

                // avoid overlapping
                float top = StringUtils.alignedY(counter, 1);
                float baseHeight = counter.getHeight();

                float verticalOffset = 2.4f;

                top -= baseHeight * verticalOffset * 0.5f;
                float bottom = StringUtils.alignedY(skipLabel, 2);

                float extra = top - bottom;

                // Keeps at least 35 units between them by raising the counter by 35 minus the gap.
                // A gap of 20 lifts it by 15, and a gap of -10 lifts it by 45.
                if(extra < 35) {
                    counter.setY(counter.getY() - extra + 35);
                }


                localPos = new Vector2(-ScreenScale.horizontalMargin(),-ScreenScale.verticalMargin());

                // Adds up the x and y of barIcon and of each parent, ignoring scale and rotation,
                // to get the icon's stage position. Subtracting the counter's position then makes
                // localPos the flight target relative to the counter.
                for(Actor a = MainScreen.instance.headerPanel.animatedBackground.barIcon; a!= null; a = a.getParent()) {
                    localPos.x += a.getX();
                    localPos.y += a.getY();
                }
                localPos.x -= counter.getX();
                localPos.y -= counter.getY();

                Vector2 v2 = new Vector2(0, (float) 0);

                // The path runs from 0,0 to localPos between two outer points built from it. With
                // localPos (100, 300), leftPoint is (-200, 300) and rightPoint is (0, 600).
                Vector2 leftPoint = new Vector2();
                leftPoint.x = -2 * localPos.x;
                leftPoint.y = localPos.y;

                Vector2 rightPoint = new Vector2();
                rightPoint.y = 2 * localPos.y;

                Vector2[] playerPath = new Vector2[] {
                        leftPoint,
                        v2,
                        localPos,
                        rightPoint
                };

                // The dim appears at full opacity, holds for 0.35s, fades out over 0.2s and is
                // removed from the stage.
                rootGroup.addAction(Actions.sequence(Actions.fadeIn(0.0f), Actions.delay(0.35f, Actions.fadeOut(0.2f, Interpolation.smoother)), Actions.removeActor()));
                PathActor fly = PathActor.create(playerPath, false);
                fly.setDuration(0.5f);
                fly.rotationOffset = 270;
                fly.setInterpolation(Interpolation.pow3In);
                // The counter pops to 2.6, settles at 2.4 and then 2.5, and shrinks back to 1
                // while flying to the bar icon for 0.5s. SpawnParticlesTask with this controller
                // and the counter runs at the end.
                counter.addAction(Actions.sequence(Actions.run(EventReport122Task.INSTANCE), Actions.scaleTo(2.6f, 2.6f, 0.1f, Interpolation.pow3OutInverse), Actions.scaleTo(2.4f, 2.4f, 0.1f, Interpolation.pow3InInverse),
                        Actions.delay(0.20f, Actions.scaleTo(2.5f, 2.5f, 0.15f, Interpolation.smoother)), Actions.run(EventReport120Task.INSTANCE),
                        Actions.parallel(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.linear), fly), Actions.run(new SpawnParticlesTask(this, counter))));
            } else if (nextAction == QUEST_REWARD_ANIMATE_FILL_BAR) {
                MissionQueueHandler missionQueueHandler = MissionQueueHandler.getInstance();
                MissionProgressBar homePanel1 = MainScreen.instance.headerPanel.animatedBackground;

                ScaledButton bar = homePanel1.fillBar;
                MissionRewardItem marker = homePanel1.marker;

                bar.setVisible(true);

                // The usable bar width is 450 - 28.5 - 34.5 = 387.
                float availableWidth = 450 - 28.5f - 34.5f;
                float targetValue = missionQueueHandler.getRemainingCount() + missionQueueHandler.collectedCount;
                // The float numerator makes the division fractional. With remaining 4, collected 2
                // and target 10, inset is 0.6 and newWidth is 387 * 0.6 = 232.2.
                float inset = targetValue / missionQueueHandler.getMissionTarget();
                float newWidth = availableWidth * inset;

                // Cleared and saved only after the width is computed, so queueRewards queues
                // another fill step only if collectedCount rises above zero again.
                missionQueueHandler.collectedCount = 0;
                missionQueueHandler.saveState();

                // The transfer step follows only once the current step's target is reached.
                if (missionQueueHandler.queue.isComplete()) {
                    queue.addLast(QUEST_REWARD_PROGRESS_TRANSFER);
                }

                // refresh the progress text of the bar
                MissionProgressBar progressBar = MainScreen.instance.headerPanel.animatedBackground;
                MissionQueueHandler handler = MissionQueueHandler.getInstance();
                progressBar.progressLabel.setText(MatchGame.format("mission_queue_progress_text_format", handler.getRemainingCount(), handler.getMissionTarget()));

                // Skip sets the final width and continues at once. Otherwise TextWidthAction
                // receives this controller, the bar, the marker and the target width.
                if(skipping) {
                    bar.setWidth(newWidth);
                    processQueue();
                } else {
                    bar.addAction(new TextWidthAction(this, bar, marker, newWidth));
                }
            } else if(nextAction == QUEST_REWARD_PROGRESS_TRANSFER) {
                // The scale the marker grows to while flying to the center. It is raised to 2.93
                // for special items.
                float factor = 2.3f;

                localPos = new Vector2(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());

                MissionRewardItem onMarker = MainScreen.instance.headerPanel.animatedBackground.marker;
                onMarker.toggleGlow();

                Actor a;
                // Converts the marker's position into stage coordinates by summing its parents'
                // offsets, starting from the negative margins.
                for (a = onMarker; a != null; a = a.getParent()) {
                    localPos.x += a.getX();
                    localPos.y += a.getY();
                }

                // Moves the marker and the dim to the stage root just under the overlay. The
                // marker is re-placed at the summed position, so it does not jump on screen.
                rootGroup.remove();
                MainScreen.instance.getStage().getRoot().addActorBefore(overlay, rootGroup);
                onMarker.remove();
                MainScreen.instance.getStage().getRoot().addActorBefore(overlay, onMarker);
                // keep the marker where it was on screen
                onMarker.setPosition(localPos.x, localPos.y);
                // From here the path is relative to the marker. It starts at 0,0 and ends at
                // center, the offset from the marker's middle to the screen middle (240, 400).
                localPos.y = 0;
                localPos.x = 0;

                Vector2 center = new Vector2(480 / 2f - onMarker.getX(1), 800 / 2f - onMarker.getY(1));

                Vector2 v3 = new Vector2();
                Vector2 v4 = new Vector2();

                if(MissionQueueHandler.getInstance().queue.currentStep().isSpecialItem()) {
                    factor = 2.93f;
                }

                // Outer points are v3 (-3·cx, 2·cy) and v4 (0, 2·cy). A center of (100, -200)
                // gives (-300, -400) and (0, -400).
                v3.x = center.x * -3.0f;
                v4.y = v3.y = center.y * 2.0f;

                Vector2[] outPath = new Vector2[]{v3, localPos, center, v4};

                if(skipping) {
                    // In skip mode, showRewardAnimation grants the reward and continues the queue
                    // without animating.
                    showRewardAnimation(onMarker);
                } else {
                    // Hides the dim at once and fades it back in after 0.5s, so it returns as the
                    // marker arrives.
                    rootGroup.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(0.5f, Actions.fadeIn(0.25f, Interpolation.smoother))));
                    PathActor flyBack = PathActor.create(outPath, false);
                    flyBack.setDuration(0.5f);
                    flyBack.rotationOffset = 270;
                    flyBack.setInterpolation(Interpolation.pow3In);

                    // A lightning effect sits at the marker's center just below it and is removed
                    // after 0.5s.
                    ParticleEffectPool.PooledEffect temp2 = (ParticleEffectPool.PooledEffect) BoosterUtil.lightningSprite.obtain();
                    temp2.reset(true);
                    EffectGroup effectContainer = new EffectGroup();
                    effectContainer.addGroundEffect(temp2);

                    effectContainer.setPosition(onMarker.getX(1), onMarker.getY(1));
                    MainScreen.instance.getStage().getRoot().addActorBefore(onMarker, effectContainer);
                    effectContainer.addAction(Actions.delay(0.5f, Actions.removeActor()));

                    Interpolation.PowOut elastic = Interpolation.pow2Out;
                    // The marker squashes to 1×0.8, grows to factor while flying to the center,
                    // wobbles, and then calls showRewardAnimation.
                    onMarker.addAction(Actions.sequence(Actions.run(EventReport124Task.INSTANCE), Actions.delay(0.1f), Actions.scaleTo(1f, 0.8f, 0.25f, Interpolation.pow3OutInverse), Actions.parallel(Actions.scaleTo(factor, factor, 0.30f, elastic), flyBack),
                            Actions.scaleTo(factor, factor * 0.9f, 0.1f, elastic), Actions.scaleTo(factor, factor, 0.1f, Interpolation.smoother),
                            Actions.run(() -> {
                                showRewardAnimation(onMarker);
                            })));
                }
            } else if (nextAction == QUEST_REWARD_RETURN_MARKER) {
                // Skip restores the bar to its start state and continues without moving the
                // marker.
                if (skipping) {
                    MainScreen.instance.headerPanel.animatedBackground.reset();
                    processQueue();
                } else {
                    // Re-adds the tap actor on top if it has been detached, so taps can still
                    // reach it.
                    if (overlay.getParent() == null) {
                        MainScreen.instance.getStage().getRoot().addActor(overlay);
                    }

                    localPos = new Vector2(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());

                    MissionRewardItem marker = MainScreen.instance.headerPanel.animatedBackground.marker;
                    marker.toggleGlow();

                    for (Actor a = marker; a != null; a = a.getParent()) {
                        localPos.x += a.getX();
                        localPos.y += a.getY();
                    }

                    rootGroup.remove();
                    MainScreen.instance.getStage().getRoot().addActorBefore(overlay, rootGroup);
                    marker.remove();
                    MainScreen.instance.getStage().getRoot().addActorBefore(overlay, marker);
                    // The marker is centered on screen, and localPos becomes its original bar
                    // position relative to that center, used as the flight target.
                    marker.setPosition(480 / 2f, 800 / 2f, 1);
                    localPos.x -= marker.getX();
                    localPos.y -= marker.getY();

                    Vector2 v2 = new Vector2(0f, 0f);

                    // The single entry point (x, -y) serves as both outer points of the path.
                    Vector2 entryPoint = new Vector2();
                    entryPoint.x = localPos.x;
                    entryPoint.y = -localPos.y;

                    Vector2[] returnPath = new Vector2[]{entryPoint, v2, localPos, entryPoint};

                    rootGroup.addAction(Actions.sequence(Actions.fadeIn(0.0f), Actions.delay(0.4f, Actions.fadeOut(0.25f, Interpolation.smoother)), Actions.removeActor()));
                    PathActor flyHome = PathActor.create(returnPath, false);
                    flyHome.setDuration(0.5f);
                    flyHome.rotationOffset = 270;
                    flyHome.setInterpolation(Interpolation.pow3In);

                    Interpolation.PowOut elastic = Interpolation.pow2Out;
                    // The marker pulses and stretches, shrinks to 1 while flying home, bounces,
                    // and then hands itself to ResetAndRemoveTask.
                    marker.addAction(Actions.sequence(Actions.scaleTo(2.3f, 2.3f, 0.15f), Actions.scaleTo(2.2f, 2.2f, 0.05f),
                            Actions.delay(0.2f, Actions.scaleTo(2.2f, 1.9f, 0.3f, Interpolation.smoother)),
                            Actions.parallel(Actions.delay(0.2f, Actions.scaleTo(1f, 1f, 0.3f, elastic)), flyHome),
                            Actions.run(EventReport125Task.INSTANCE), Actions.scaleTo(1f, 0.8f, 0.1f, elastic),
                            Actions.scaleTo(1f, 1f, 0.1f, Interpolation.smoother), Actions.run(new ResetAndRemoveTask(this, marker))));
                }
            }
        } else {
            finished = true;
        }
    }

    /**
     * Skip mode grants the reward and continues the queue at once. Otherwise it shows a title
     * popup and particles and sets the popup's onFinished to a task that carries the sequence on.
     */
    public final void showRewardAnimation(Actor marker) {
        if(skipping) { // skip mode
            rootGroup.remove();
            marker.remove();

            // collectMissionReward runs before queueRewards, which then reads hasMission and
            // collectedCount to pick the next steps.
            MissionQueueHandler.getInstance().collectMissionReward();
            MissionProgressBar missionBar = MainScreen.instance.headerPanel.animatedBackground;
            if(missionBar != null) {
                missionBar.reset();
            }
            queueRewards();

            return;
        }

        TextPopupPanel textPopupPanel = new TextPopupPanel("mission_anim_reward_title");
        textPopupPanel.setOrigin(1);

        // The popup is centered horizontally, halfway between the marker's top and 800.
        textPopupPanel.setPosition(480 / 2f, (800 + marker.getTop()) / 2f, 1);
        MainScreen.instance.getStage().getRoot().addActorBefore(overlay, textPopupPanel);

        ParticleEffectPool.PooledEffect temp = (ParticleEffectPool.PooledEffect) BoosterUtil.shuffleSprite.obtain();
        temp.reset(true);

        EffectGroup effectGroup = new EffectGroup();
        effectGroup.addGroundEffect(temp);
        effectGroup.setPosition(marker.getX(1), marker.getY(1));

        // Special items get an effect scaled 1.35 about its center. A step whose current() is 5
        // moves the effect 10 left and 15 up.
        if(MissionQueueHandler.getInstance().queue.currentStep().isSpecialItem()) {
            effectGroup.setOrigin(1);
            effectGroup.setScale(1.35f);
        } else if(MissionQueueHandler.getInstance().queue.currentStep().current() == 5) {
            effectGroup.setPosition(effectGroup.getX() + -10f, effectGroup.getY() + 15f);
        }

        effectGroup.addAction(Actions.delay(2f, Actions.removeActor()));
        MainScreen.instance.getStage().getRoot().addActorBefore(marker, effectGroup);

        // Play chest open animation
        if(MissionQueueHandler.getInstance().queue.currentStep().isSpecialItem()) {
            int oldIndex = MissionQueueHandler.getInstance().queue.currentStep().current();

            ChestRewardPanel rewardPanel = new ChestRewardPanel();
            String openAnimation = "green_chest";

            int level = MissionQueueHandler.getInstance().queue.currentStep().current();

            // 9 fills two slots, 11 fills four slots and uses the pink skin, and every other value
            // fills the two default slots with the green skin.
            switch(level) {
                case 9: // hammer & rocket
                    rewardPanel.setItemSlot(1, "HAMMER_ID");
                    rewardPanel.setItemSlot(2, "ROCKET_ID");
                    break;
                case 11: // hammer & shuffle & arrow & rocket
                    rewardPanel.setItemSlot(1, "HAMMER_ID");
                    rewardPanel.setItemSlot(2, "SHUFFLE_ID");
                    rewardPanel.setItemSlot(3, "ARROW_ID");
                    rewardPanel.setItemSlot(4, "ROCKET_ID");
                    openAnimation = "pink_chest";
                    break;
                case 5:
                default: // arrow & shuffle
                    rewardPanel.setItemSlot(1, "ARROW_ID");
                    rewardPanel.setItemSlot(2, "SHUFFLE_ID");
                    break;
            }

            rewardPanel.chestView.scene.setSkin(openAnimation);

            final int oldIndex2 = oldIndex;

            MainScreen.instance.getStage().getRoot().addActorBefore(overlay, rewardPanel);
            float x = marker.getX(1);
            float width = marker.getWidth();
            float mul = marker.getScaleX();

            // Places the panel at the marker's scaled left edge. A center of 240 with width 60 at
            // scale 2.93 gives 240 - 87.9 = 152.1.
            x = x - width * mul * 0.5f;
            rewardPanel.setPosition(x, marker.getY());
            textPopupPanel.onFinished = new ItemAnimationTask(this, oldIndex2, rewardPanel, textPopupPanel);

            textPopupPanel.chestView.play(0, "ribbon_rolling", false);
            SoundManager.play(121);
            // The marker is removed because the chest panel now stands in its place.
            marker.remove();
        } else {
            // A non-special reward keeps the marker, and MoveWithPathTask receives it along with
            // the popup.
            textPopupPanel.onFinished = new MoveWithPathTask(this, marker, textPopupPanel);

            textPopupPanel.chestView.play(0, "ribbon_rolling", false);
            SoundManager.play(121);
        }
    }

    /**
     * Appends the return flight, then a bar fill if more was collected, and runs the next step. If
     * nothing else is queued and no mission remains, processQueue sets finished.
     */
    public final void queueRewards() {
        if(MissionQueueHandler.getInstance().hasMission()) {
            queue.addLast(QUEST_REWARD_RETURN_MARKER);

            if(MissionQueueHandler.getInstance().collectedCount > 0) {
                queue.addLast(QUEST_REWARD_ANIMATE_FILL_BAR);
            }
        }

        processQueue();
    }

    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public boolean isComplete() {
        return finished;
    }

    @Override
    public void start() {
        Pools.free(this);

        if(overlay != null) {
            overlay.remove();
        }
    }
}
