/*
 * Plays a chest-opening Spine animation, then flies each filled item slot's image from its bone in
 * the chest to the header's main panel. Callers fill slots with setItemSlot, which sets the slot
 * attachment and records the item in itemIds, then call startChest to start "chest_open" on track
 * 1 and the chest type on track 0. The constructor registers this panel on the animation state, so
 * complete() runs when "chest_open" finishes: it calls the opened callback, schedules one flight
 * per non-null itemIds entry and plays "chest_end". Slots must be set before that point, because
 * complete() reads itemIds then.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;

import app.actors.ActorScene;
import app.atlas.screen.MetaChestsAtlas;
import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.game.booster.BoosterUtil;
import app.ui.PathActor;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import java.util.Locale;

public class ChestRewardPanel extends ActionNode implements AnimationState.AnimationStateListener {
    public ActorScene chestView;
    public Runnable onChestOpened;
    public Runnable onChestDone;
    public int itemCount;
    /**
     * Eight entries indexed by slot number minus one; a null entry is an empty slot that
     * complete() skips.
     */
    public String[] itemIds;

    @Override
    public void complete(AnimationState.TrackEntry event) {
        if (event.getAnimation().getName().equals("chest_open")) {
            // Cleared after running, so a later completion of "chest_open" does not call it again.
            if (onChestOpened != null) {
                onChestOpened.run();
                onChestOpened = null;
            }

            // items leave one after another in sequence order, 0.15s apart
            float total = 0.0f;
            // Slot numbers are 1-based. The first loop adds 0.15 per filled slot and the reverse
            // loop subtracts before using the value: with all eight filled, total reaches 1.2,
            // slot 3 gets delay 0, slot 5 gets 0.15 and slot 7 gets 1.05.
            int[] sequence = {
                    3, 5, 1, 6, 2, 8, 4, 7
            };
            for (int j = 0; j < 8; j++) {
                int i = sequence[j] - 1;
                if (itemIds[i] == null)
                    continue;

                total += 0.15f;
            }

            for (int j = 7; j >= 0; j--) {
                int i = sequence[j] - 1;
                if (itemIds[i] == null)
                    continue;

                total -= 0.15f;

                final String reward = itemIds[i];
                String name = itemIds[i];
                AtlasImage image = new AtlasImage("meta_atlas", name);
                image.setScaleFactor(0.875f);
                image.setOrigin(1);

                // The slot name is zero-padded from the 1-based number, so 3 gives "03_item_slot";
                // Locale.US keeps the digits ASCII.
                Bone bone = chestView
                        .scene
                        .findSlot(String.format(Locale.US, "%02d_item_slot", sequence[j]))
                        .getBone();

                float tx = bone.getWorldX();
                float ty = bone.getWorldY();

                ChestStateView destination = MainScreen.instance.headerPanel.mainPanel;

                // The image starts centred on the bone's world position, and the offset below is
                // measured from there.
                image.setPosition(tx, ty, Align.center);
                addActor(image);

                // Offsets from the image centre to the destination centre, each plus 10; the path
                // points are built from these offsets.
                float dx = StringUtils.alignedX(destination, Align.center) - StringUtils.alignedX(image, Align.center) + 10.0f;
                float dy = StringUtils.alignedY(destination, Align.center) - StringUtils.alignedY(image, Align.center) + 10.0f;

                Vector2 P0 = new Vector2(0.0f, 0.0f);           // initial position
                Vector2 P3 = new Vector2(dx, dy);               // destination
                Vector2 P1 = new Vector2(dx * 3.0f, dy * 4.0f); // curvature control point
                Vector2 P2 = new Vector2(0.0f, dy * 4.0f);      // end control point

                PathActor move = PathActor.create(new Vector2[]{
                        P1, P0, P3, P2
                }, false);
                move.setDuration(0.55f);
                move.rotationOffset = 270.0f;
                move.setInterpolation(Interpolation.pow3In);

                MathUtils.random(-0.15f, -0.25f);
                // After its delay the item follows the path while scaling to 1.3 over 0.15s and
                // back to 0.7 over 0.4s, matching the 0.55s move; then ItemRewardTask runs, the
                // image fades and shrinks over 0.15s, and WinCoinTask and PendingTaskRunner run in
                // turn.
                image.addAction(
                        Actions.delay(
                                total,
                                Actions.sequence(
                                        Actions.parallel(
                                                move,
                                                Actions.sequence(
                                                        Actions.scaleTo(1.3f, 1.3f, 0.15f, Interpolation.smoother),
                                                        Actions.scaleTo(0.7f, 0.7f, 0.4f, Interpolation.smoother)
                                                )
                                        ),
                                        Actions.run(new ItemRewardTask(destination, reward)),
                                        Actions.parallel(
                                                Actions.fadeOut(0.15f, Interpolation.smoother),
                                                Actions.scaleTo(0.2f, 0.2f, 0.15f, Interpolation.pow2Out)
                                        ),
                                        Actions.run(new WinCoinTask(name)),
                                        Actions.run(new PendingTaskRunner(this))
                                )
                        )
                );
            }

            // Started straight after scheduling; the flights run as actor actions and do not wait
            // for this animation.
            chestView.play(1, "chest_end", false);
        }
    }

    /**
     * Clearing both tracks first drops earlier entries, so the new "chest_open" entry is the one
     * whose completion calls show.
     */
    public void startChest(String type, Runnable show, Runnable done) {
        onChestDone = done;
        onChestOpened = show;

        this.chestView.stage.clearTrack(1);
        this.chestView.stage.clearTrack(0);
        chestView.play(1, "chest_open", false);
        chestView.play(0, type, false);


        SoundManager.play(126);
    }

    /**
     * i is the 1-based slot number, so itemIds[i - 1] needs i from 1 to 8. Any type not listed
     * maps to "lightening", and "COINS_ID" becomes "250_win_coin" while BoosterUtil.isPvpActive()
     * is true.
     */
    public void setItemSlot(int i, String type) {
        String itemName;
        switch (type) {
            case "COINS_ID":
                itemName = BoosterUtil.isPvpActive() ? "250_win_coin" : "win_coin";
                break;
            case "HYPER_ID":
                itemName = "diamond";
                break;
            case "HAMMER_ID":
                itemName = "hammer";
                break;
            case "ROCKET_ID":
                itemName = "rocket";
                break;
            case "ARROW_ID":
                itemName = "arrow";
                break;
            case "DYNAMITE_ID":
                itemName = "dynamite";
                break;
            case "SHUFFLE_ID":
                itemName = "shuffle";
                break;
            default:
                itemName = "lightening";
                break;
        }

        Skeleton attachmentLoader = chestView.scene;
        // The attachment is looked up under the slot's own name with the item name as key, e.g.
        // slot 2 and "hammer" give "02_item_slot" / "hammer".
        attachmentLoader.findSlot(String.format(Locale.US, "%02d_item_slot", i))
                .setAttachment(attachmentLoader.getAttachment(String.format(Locale.US, "%02d_item_slot", i), itemName));

        itemIds[i - 1] = itemName;
    }

    /**
     * Only complete() reacts to animation events; this and the listener methods below do nothing.
     */
    @Override
    public void start(AnimationState.TrackEntry event) {

    }

    @Override
    public void interrupt(AnimationState.TrackEntry event) {

    }

    @Override
    public void event(AnimationState.TrackEntry event, Event track) {

    }

    @Override
    public void end(AnimationState.TrackEntry event) {

    }

    @Override
    public void dispose(AnimationState.TrackEntry event) {

    }

    public ChestRewardPanel() {
        // The chest atlas is created once and shared by every panel built afterwards.
        if (MetaChestsAtlas.instance == null) {
            MetaChestsAtlas.instance = new MetaChestsAtlas();
        }

        MetaChestsAtlas skeletonLoader = MetaChestsAtlas.instance;
        this.chestView = new ActorScene(skeletonLoader);
        this.addActor(chestView.actor);
        // This registration is what routes animation completions to complete().
        this.chestView.stage.addListener(this);

        this.onChestOpened = null;
        this.onChestDone = null;

        itemIds = new String[8];
    }
}
