/*
 * Builds a popup that offers a booster reward for watching an ad. It holds a title, four bobbing
 * booster icons with glows, a centre image ringed by twenty circling flares, a watch-ad button and
 * a decline label. The arrow and rocket sit on the title's left edge, and the shuffle and hammer
 * on its right. buildContent places everything relative to the title, so the title is positioned
 * first. popupActors maps each booster id to its group, and content2 keeps the centre image.
 * Declining calls dismiss2, which closes the popup through PopupManager and then runs the optional
 * onDismiss callback.
 */
package app.popup.booster;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.profile.util.StringUtils;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;
import app.ui.popup.ShineBeam;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;
import java.util.Map;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class BoosterRewardPopup extends AbstractPopup {

    /**
     * These match the keys under which buildContent stores each booster group in popupActors.
     */
    public static String[] boosterIds = {"ARROW_ID", "SHUFFLE_ID", "HAMMER_ID", "ROCKET_ID"};

    /**
     * This map is created in buildContent, so it stays null until that method runs.
     */
    public Map<String, Actor> popupActors;
    public Group content2;
    /**
     * May be null; dismiss2 checks it before running it.
     */
    public Runnable onDismiss;


    public BoosterRewardPopup(Runnable onDismiss) {

        super(true);
        this.onDismiss = onDismiss;
    }


    /**
     * The popup is handed to dismissPopup first, and the callback runs only after that call
     * returns.
     */
    public final void dismiss2(){
        PopupManager.getInstance().dismissPopup(this);
        Runnable onDismiss = this.onDismiss;
        if (onDismiss != null){
            onDismiss.run();
        }

    }

    @Override
    public void buildContent(Group content) {
        this.popupActors = new HashMap<>();

        MaskedGroup title = MatchGame.createImageLabel("watch_ads_for_reward_booster_Popup_text", ChestConstants.colorDarkBrown, "PopupAbs");
        title.setAlignment(1);
        // Align 4 is bottom, so the title's bottom edge sits at 300 (800 × 0.375). Align 1 centres
        // it horizontally at 240, half of the 480-wide content.
        title.setY(800 * 0.375f, 4);
        title.setX(480 / 2f, 1);

        // Booster icons are drawn at 0.28 of their region size, while each glow passes its own
        // scale.
        float scale = 0.28f;
        Group arrowActor = new Group();
        ScaledRegionActor arrowButton = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "arrow_full", scale, -1);
        ScaledRegionActor arrowShine = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 1, -1);

        // Align 8 is left, so this puts the button's lower-left corner at the group origin, and
        // the glow can then be centred on the button.
        arrowButton.setX(0, 8);
        arrowButton.setY(0, 4);

        arrowShine.setOrigin(1);
        // Scaling 3.3 wide by 1.6 high around the centre origin stretches the glow into a flat
        // oval behind the arrow.
        arrowShine.setScale(3.3f, 1.6f);

        // The glow is centred on the button and lifted 7 units.
        arrowShine.setX(arrowButton.getX(1), 1);
        arrowShine.setY(arrowButton.getY(1)+7, 1);

        float arrowGroupWidth = StringUtils.addActorsGetWidth(arrowActor, arrowShine, arrowButton);
        StringUtils.setGroupSize(arrowButton, arrowActor, arrowGroupWidth, 1);
        // The arrow waits 2 s before bobbing; the rocket waits 1 s, the shuffle 3 s and the hammer
        // not at all, so the four icons move out of step.
        arrowActor.addAction(
                Actions.delay(2, bobAction(10, 1.5f, -25, 1))
        );



        float marginTopButton = 20;
        // The arrow group's left edge lines up with the title's left edge, and its bottom sits 20
        // above the title's top.
        arrowActor.setX(title.getX(8), 8);
        arrowActor.setY(title.getTop() + marginTopButton, 4);

        this.popupActors.put("ARROW_ID", arrowActor);

        Group rocketActor = new Group();
        ScaledRegionActor rocketButton = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "rocket_full", scale, -1);
        ScaledRegionActor rocketShine = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 1, -1);

        rocketShine.setOrigin(1);
        // This glow is taller than it is wide (2 by 3), and below it is turned by -40 degrees.
        rocketShine.setScale(2, 3f);
        rocketButton.setX(0, 8);
        rocketButton.setY(0, 4);

        rocketShine.setX(rocketButton.getX(1), 1);
        rocketShine.setY(rocketButton.getY(1)+7, 1);
        rocketShine.rotateBy(-40);

        // The shine is added before the button, so it draws underneath.
        rocketActor.addActor(rocketShine);
        rocketActor.addActor(rocketButton);
        // Unlike the other three boosters, the rocket group's width comes from the button alone.
        float rocketGroupWidth = rocketButton.getWidth();
        StringUtils.setGroupSize(rocketButton, rocketActor, rocketGroupWidth, 1);

        rocketActor.addAction(
                Actions.delay(1, bobAction(10, 1.5f, -25, 1))
        );
        rocketActor.setX(title.getX(8), 8);
        // Align 2 is top, so the rocket's top edge sits 300 above the title's top, well above the
        // arrow group.
        rocketActor.setY(title.getTop() + 300, 2);

        this.popupActors.put("ROCKET_ID", rocketActor);

        Group shuffleActor = new Group();
        ScaledRegionActor shuffleButton = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "shuffle_full", scale, -1);
        ScaledRegionActor shuffleShine = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 3.5f, -1);

        shuffleButton.setX(0, 8);
        shuffleButton.setY(0, 4);

        // The shuffle glow is nudged 5 left and 5 up from the button's centre.
        float marginX = -5;
        float marginY = 5;
        shuffleShine.setX(shuffleButton.getX(1) + marginX, 1);
        shuffleShine.setY(shuffleButton.getY(1) + marginY, 1);

        float shuffleGroupWidth = StringUtils.addActorsGetWidth(shuffleActor, shuffleShine, shuffleButton);
        StringUtils.setGroupSize(shuffleButton, shuffleActor, shuffleGroupWidth, 1);
        // Right-side icons pass a rotation of 25 and left-side ones -25. Because bobAction turns
        // by -rotation first, the two sides tilt in opposite directions.
        shuffleActor.addAction(
                Actions.delay(3, bobAction(10, 1.5f, 25, 1))
        );
        // Align 16 is right, so the shuffle group's right edge sits 20 beyond the title's right
        // edge, mirroring the arrow.
        shuffleActor.setX(title.getRight() + marginTopButton, 16);
        shuffleActor.setY(title.getTop() + marginTopButton, 4);

        this.popupActors.put("SHUFFLE_ID", shuffleActor);

        Group hammerActor = new Group();
        ScaledRegionActor hammerButton = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "hammer_full", scale, -1);
        ScaledRegionActor hammerShine = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "reward_booster_glow", 3, -1);

        hammerButton.setX(0, 8);
        hammerButton.setY(0, 4);

        // The hammer glow is shifted 7 right and 10 up from the button's centre.
        hammerShine.setX(hammerButton.getX(1) + 7, 1);
        hammerShine.setY(hammerButton.getY(1)+ 10, 1);

        float hammerGroupWidth = StringUtils.addActorsGetWidth(hammerActor, hammerShine, hammerButton);
        StringUtils.setGroupSize(hammerButton, hammerActor, hammerGroupWidth, 1);
        hammerActor.addAction(
                bobAction(10, 1.5f, 25, 1)
        );
        hammerActor.setX(title.getRight() + marginTopButton, 16);
        // The hammer's top edge sits 300 above the title's top, level with the rocket's top.
        hammerActor.setY(title.getTop() + 300, 2);

        this.popupActors.put("HAMMER_ID", hammerActor);


        Group centerImage = new Group();

        Actor questionMark = new AtlasImage("popups_atlas", "question_item");
        questionMark.setX(0,  8);
        questionMark.setY(0, 4);

        Actor rewardBoosterBig = new AtlasImage("popups_atlas", "reward_booster_watch_add_big");
        // The big reward image is placed 39 right of and 10 above the question mark's lower-left
        // corner.
        rewardBoosterBig.setX(questionMark.getX(8) + 39f, 8);
        rewardBoosterBig.setY(questionMark.getY(4) + 10f, 4);

        Actor shineBeam = new ShineBeam("reward_shine_beam", 0.667f);
        // The beam and the glow after it are centred on the question mark, as each flare is below.
        shineBeam.setX(questionMark.getX(1), 1);
        shineBeam.setY(questionMark.getY(1), 1);

        Actor fakeInner = new ScaledRegionActor(MatchThreeGame.findAtlasData("popups_atlas"), "glow_for_reward_shine_beam", 2f, -1);
        fakeInner.setX(questionMark.getX(1), 1);
        fakeInner.setY(questionMark.getY(1), 1);


        Group actionActor = new Group();
        // Shine rotating: each flare's offset is the previous one turned by a fixed angle.

        float radius = shineBeam.getTop();
        // Flare offsets start from (0, radius), straight up, where radius is the beam's top edge
        // in its parent's coordinates.
        float _x = 0;
        float currX = _x;
        float currY = radius;
        // Twenty flares alternate between image a on even indices and image b on odd ones.
        for(float i = 0; i < 20; i++) {
            Actor sun;
            if (i % 2 == 0) {
                sun = new AtlasImage("popups_atlas", "reward_booster_flares_a");
            } else {
                sun = new AtlasImage("popups_atlas", "reward_booster_flares_b");
            }
            sun.setX(questionMark.getX(1), 1);
            sun.setY(questionMark.getY(1), 1);
            sun.setOrigin(1);


            // 0.31415927 rad is π/10, or 18 degrees, and twenty steps of 18 degrees make 360.
            // Since the offset is turned before it is used, flare i points (i + 1) × 18 degrees
            // counter-clockwise from straight up.
            float angle = 0.31415927f;
            float sinus = (float) Math.sin(angle);
            float cosin = (float) Math.cos(angle);
            // This is a 2D rotation. nextX holds the new x, so currY is computed from the old x.
            // For example, with radius r the first flare gets about (-0.309r, 0.951r).
            float nextX = currX * cosin - currY * sinus;
            currY = currX * sinus + currY * cosin ;
            currX = nextX;


            // i % 5 gives 0 to 4, so the start delays are 0, 0.3, 0.6, 0.9 or 1.2 s, and flares
            // five apart start together.
            float delta = i % 5;


            // Each flare drifts out along its offset over 3 s, then jumps back in zero time to
            // restart from the centre.
            SequenceAction move = Actions.sequence(
                    Actions.moveBy(currX, currY, 3, Interpolation.smoother),
                    Actions.moveBy(-currX, -currY, 0, Interpolation.smoother)
            );


            // The flare spins one full turn over the same 3 s as the drift.
            Action delta1 = Actions.rotateBy(360, 3, Interpolation.smoother);

            SequenceAction rotateAction = Actions.action(SequenceAction.class);
            rotateAction.getActions().add(delta1);
            // An action taken from the pool has no actor yet, so this only copies one over if the
            // sequence already carries one.
            Actor actor = rotateAction.getActor();
            if (actor != null) {
                delta1.setActor(actor);
            }

            // The drift and the spin run side by side, each lasting 3 s.
            Action x2 = Actions.parallel(move, rotateAction);

            // After 1.5 s the flare fades out over the last 1.5 s of the cycle, then snaps back to
            // full alpha. This branch also lasts 3 s in total.
            Action keepRotating1 = Actions.delay(1.5f, Actions.sequence(Actions.fadeOut(1.5f), Actions.fadeIn(0f)));
            Action v = Actions.parallel(x2, keepRotating1);

            // forever repeats the delay as well, so each cycle lasts 3 s plus that flare's delay.
            Action delay = Actions.delay(delta * 0.3f, v);
            Action foreverAction = Actions.forever(delay);
            sun.addAction(foreverAction);
            actionActor.addActor(sun);
        }
        // Children draw in the order they are added: the glow, then the beam, the flares, and
        // finally the question mark and big reward image on top.
        centerImage.addActor(fakeInner);
        centerImage.addActor(shineBeam);
        centerImage.addActor(actionActor);
        centerImage.addActor(questionMark);
        centerImage.addActor(rewardBoosterBig);
        // The group takes the beam's size, so centring it below uses the beam's bounds.
        centerImage.setSize(shineBeam.getWidth(), shineBeam.getHeight());
        this.content2 = centerImage;
        centerImage.setX(title.getX(1) + 25, 1);
        // The centre image is placed vertically midway between the shuffle group's top and the
        // hammer group's bottom, and horizontally 25 right of the title's centre.
        centerImage.setY(shuffleActor.getTop() + (hammerActor.getY(4) - shuffleActor.getTop()) / 2f, 1);


        Group watchAddButtonGroup = new Group();
        NinePatch buttonRegion = MatchThreeGame.findAtlasData("popups_atlas").createPatch("action_button");
        Label watchAdText = MatchGame.createWidget("watch_ads_for_reward_booster_Popup_watch_btn_text");
        Actor littleWatchAd = new AtlasImage("popups_atlas", "reward_booster_watch_add_small");

        // The button width fits the label, the small ad icon and 55 units of padding.
        float contentSize  = watchAdText.getWidth() + littleWatchAd.getWidth() + 55f;
        ScaledButton watchAdButton = new ScaledButton(buttonRegion, contentSize, 0);
        watchAdButton.setY(0, 4);
        watchAdButton.setX(0, 8);
        watchAdText.setAlignment(1);
        watchAdText.setX(watchAdButton.getWidth() / 2f, 1);
        // After the text is centred on the button, it is moved left by half the icon's width, so
        // the text and icon together sit centred.
        watchAdText.setX(watchAdText.getX(8) - littleWatchAd.getWidth() / 2f, 8);
        watchAdText.setY(watchAdButton.getHeight() / 2f - StringUtils.dp(-15f), 1);

        // The icon sits 5 right of the text, with its bottom 5 below the text's bottom.
        littleWatchAd.setX(watchAdText.getRight() + 5, 8);
        littleWatchAd.setY(watchAdText.getY(4) + (-5), 4);

        watchAddButtonGroup.addActor(watchAdButton);
        watchAddButtonGroup.addActor(watchAdText);
        watchAddButtonGroup.addActor(littleWatchAd);
        watchAddButtonGroup.setSize(watchAdButton.getWidth(), watchAdButton.getHeight());
        watchAddButtonGroup.setX(0, 8);
        watchAddButtonGroup.setY(0, 4);
        StringUtils.onClick(watchAddButtonGroup, "watch_ads_for_reward_booster_Popup_watch_btn_text", new DelayedActionTask(this));

        float buttonMarginTop = 30;
        // The button group's top edge sits 30 below the title's bottom, centred under the title.
        watchAddButtonGroup.setY(title.getY(4) - buttonMarginTop, 2);
        watchAddButtonGroup.setX(title.getX(1), 1);

        MaskedGroup declineButtonMaskedGroup = MatchGame.createImageLabel("watch_ads_for_reward_booster_Popup_decline_text", ChestConstants.colorCream, "PopupAbs");
        declineButtonMaskedGroup.setAlignment(1);
        // The decline label's top sits 25 below the button group's bottom, centred with it.
        declineButtonMaskedGroup.setY(watchAddButtonGroup.getY(4) - 25, 2);
        declineButtonMaskedGroup.setX(watchAddButtonGroup.getX(1), 1);
        // Declining goes through dismiss2, so onDismiss runs after the popup is dismissed.
        StringUtils.onClick(declineButtonMaskedGroup, "watch_ads_for_reward_booster_Popup_decline_text", this::dismiss2);

        /* children adding */
        content.addActor(centerImage);
        // centerImage was added just before this line, so it draws beneath the title and all the
        // booster groups.
        content.addActor(title);
        content.addActor(arrowActor);
        content.addActor(rocketActor);
        content.addActor(shuffleActor);
        content.addActor(hammerActor);
        content.addActor(watchAddButtonGroup);
        content.addActor(declineButtonMaskedGroup);


        /* content size & align */
        content.setSize(480f, ScreenScale.verticalMargin() + hammerActor.getTop()  );
        // The height set just before is verticalMargin plus the hammer's top, which is the highest
        // point because the rocket and hammer tops both sit 300 above the title. Origin 1 makes
        // later scaling or rotation act around the centre.
        content.setOrigin(1);


    }

    /**
     * Repeats forever: the actor rises by distance and falls back, each over duration, while it
     * tilts by -rotation and back, each over rotationTime. With (10, 1.5, -25, 1) the bob takes 3
     * s and the tilt 2 s; parallel waits for the longer, so each loop lasts 3 s.
     */
    public final Action bobAction(float distance, float duration, float rotation, float rotationTime) {

        return Actions.forever(
                Actions.parallel(
                        Actions.sequence(
                                Actions.moveBy(0, distance, duration, Interpolation.smoother),
                                Actions.moveBy(0, -distance, duration, Interpolation.smoother)
                        ),
                        Actions.sequence(
                                Actions.rotateBy(-rotation, rotationTime, Interpolation.smoother),
                                Actions.rotateBy(rotation, rotationTime, Interpolation.smoother)
                        )
                )
        );
    }

}
