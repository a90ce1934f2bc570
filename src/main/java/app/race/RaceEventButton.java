/*
 * Drives the race button: its animation, label or medal reflect whether there is no race, a
 * running race or a finished race, and it pushes a running race forward over time. refresh
 * rebuilds the look from RaceHandler state and records that state in lastState (0, 1 or 2) and the
 * shown rank in lastPosition. act compares the current state with lastState each frame and
 * refreshes on a change. Every 15 seconds of accumulated frame time it advances an unfinished race
 * and updates or queues the RaceLosePopup. Clicking the button runs RaceLaunchTask.
 */
package app.race;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.popup.booster.RaceLosePopup;
import app.profile.util.StringUtils;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

public class RaceEventButton extends OfferButton {

    /**
     * Animation track index taken from the provider, so this button clears and sets animations on
     * its own track.
     */
    public int      levelId;
    public float    elapsed = 0;

    /**
     * State shown by the last refresh: -1 before the first one, then 0 for no race, 1 for running,
     * 2 for finished.
     */
    public int      lastState = -1;
    /**
     * Player rank at the last medal update, used to skip redrawing the medal while the rank is
     * unchanged.
     */
    public int      lastPosition;

    /**
     * Constructs a new instance.
     */
    public RaceEventButton(SoundPlayerActor provider) {
        super("race_event", provider);

        StringUtils.onClick(this, RaceLaunchTask.INSTANCE);

        elapsed = 0;

        levelId = provider.nextId();

        refresh();
    }

    @Override
    public void refresh() {
        // Removes the previous label and track animation so states do not stack.
        clearChildren();
        context.animState.clearTrack(levelId);

        // See if we are competing
        if (!RaceHandler.isRaceActive()) {
            lastState = 0;

            context.animState.addAnimation(levelId, getButtonName() + "_start", true, 0f);

            // We are not so show the invitation to complete
            addLabel();
        } else {
            // Only reached when a race exists, so getOrStartRace returns it rather than starting
            // one.
            RaceContest race = RaceHandler.getOrStartRace();
            if (race.isFinished()) {
                lastState = 2;

                context.animState.addAnimation(levelId, getButtonName() + "_end", true, 0f);
                addLabel();
            } else {
                lastState = 1;

                context.animState.addAnimation(levelId, getButtonName() + "_idle", true, 0f);
                updateMedal();
            }
        }
    }

    public final void updateMedal() {
        RaceContest race    = RaceHandler.getOrStartRace();

        lastPosition = race.getPlayerRank();

        // A rank of 2 selects the attachment named 2_medal in lvlrace_medal_slot.
        String medalName = lastPosition + "_medal";

        Skeleton skeleton = context.skeleton;
        skeleton.findSlot("lvlrace_medal_slot").setAttachment(skeleton.getAttachment("lvlrace_medal_slot", medalName));
    }

    public final void addLabel() {
        String text, textId;
        if (!RaceHandler.isRaceActive()) {
            text    = MatchGame.getDisplayText("race_btn_start_text");
            textId  = MatchGame.getText("race_btn_start_text");
        } else {
            text    = MatchGame.getDisplayText("race_btn_end_text");
            textId  = MatchGame.getText("race_btn_end_text");
        }

        Actor label = MatchGame.createImageWidget(
                text, textId, ChestConstants.colorCream);

        // The label is placed at the button centre, offset by the ribbon bone's position.
        Bone slot = context.skeleton.findBone("turquoise_ribbon_text");
        // 1 centres the label on the given point
        label.setPosition(
                getWidth()  / 2 + slot.getX(),
                getHeight() / 2 + slot.getY(), 1);

        addActor(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Track state
        elapsed += delta;

        // Check for external changes
        int state = 0;
        if (RaceHandler.isRaceActive()) {
            RaceContest race = RaceHandler.getOrStartRace();
            if (race.isFinished()) {
                state = 2;
            } else {
                state = 1;
            }
        }

        // If the state is changed a hard refresh is required
        if (lastState != state) {
            // refresh sets lastState to the new state; returning skips the periodic advance for
            // this frame.
            refresh();
            return;
        }

        // Polls the rank each frame, so a score change made elsewhere updates the medal without
        // waiting for the 15 second tick.
        if (lastState == 1 && lastPosition != RaceHandler.getOrStartRace().getPlayerRank()) {
            updateMedal();
        }

        // If the we are also in the same state we allow the system to
        // progress the race
        if (elapsed >= 15f) {
            if (RaceHandler.isRaceActive()) {
                RaceContest race = RaceHandler.getOrStartRace();
    
                // Move the race forward
                if (!race.isFinished()) {
                    // advance saves the contest; refresh then shows the end state if this step
                    // finished the race.
                    race.advance();
                    refresh();

                    // If a RaceLosePopup is already current, its content is rebuilt with the new
                    // standings instead of queueing another popup.
                    if ((PopupManager.getInstance().queueSize() > 0 &&
                            PopupManager.getInstance().peekCurrent().getClass() == RaceLosePopup.class)) {
                        RaceLosePopup update = (RaceLosePopup)PopupManager.getInstance().peekCurrent();
                        update.buildContent(update.content);
                    } else if (race.isFinished()) {
                        // Queue the result popup once the race has finished
                        DelayedWorldTask w = new DelayedWorldTask(new RaceLosePopup());
                        TaskScheduler.tasks.add(w);
                    }
                } else {
                    if (lastPosition != race.getPlayerRank()) {
                        updateMedal();
                    }
                }
            }

            // Subtracting rather than zeroing keeps the overshoot, so 15.3 leaves 0.3 toward the
            // next tick; at most one tick runs per frame.
            elapsed -= 15f;
        }
    }

    @Override
    public String getTopRightName() {
        return "07_top_right";
    }

    @Override
    public String getBottomLeftName() {
        return "07_botom_left";
    }

    @Override
    public String getButtonName() {
        return "07_btn_lvl_race";
    }
}
