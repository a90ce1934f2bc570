/*
 * Drives a Spine finish-line podium for a three-rival PvP race. act runs each frame: it eases each
 * rival's medal bone towards their score share and swaps a place medal, playing its change
 * animation, when a rival's rank moves. It also plays the winner sequence once the last rival in
 * the order matches playerScore, and switches between reconnect and no-internet animations when
 * the connection flag flips. reset restores the skeleton, fills avatars, names and medals from
 * PvpManager, and clears the flags guarding the one-off animations. Rival 0 drives the second
 * line, rival 1 the first and rival 2 the third.
 */
package app.ui.hud.widgets;

import app.game2.GameServices;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import app.actors.ActorScene;
import app.atlas.screen.FinishLineAtlas;
import app.audio.SoundManager;
import app.pvp.PvpManager;
import app.pvp.Rival;
import app.ui.action.ActionNode;
import com.badlogic.gdx.utils.Scaling;

public class PvpPodium extends ActionNode {
    public ActorScene actorScene;
    public Bone firstMedal;
    public Bone secondMedal;
    public Bone thirdMedal;
    /**
     * Holds the last connection state act saw; a change triggers an animation.
     */
    public boolean wasConnected;
    /**
     * Set once the winner sequence has played, so it plays only once until reset.
     */
    public boolean winnerShown;

    public PvpPodium() {
        // The atlas instance is created lazily and then shared.
        if (FinishLineAtlas.instance == null) {
            FinishLineAtlas.instance = new FinishLineAtlas();
        }
        this.actorScene = new ActorScene(FinishLineAtlas.instance);
        this.secondMedal = this.actorScene.findActor("second_line_main_bone");
        this.firstMedal = this.actorScene.findActor("first_line_main_bone");
        this.thirdMedal = this.actorScene.findActor("third_line_main_bone");
        Bone findActor = this.actorScene.findActor("top_right");
        addActor(this.actorScene.actor);
        // The top_right bone's position gives the widget's width and height.
        setSize(findActor.getX(), findActor.getY());
        setTouchable(Touchable.disabled);
        setTransform(false);
        this.winnerShown = false;
    }

    @Override
    public void act(float f) {
        super.act(f);
        boolean placeChanged;
        PvpManager instance = PvpManager.getInstance();
        updateMedal(this.secondMedal, instance.getRival(0));
        updateMedal(this.firstMedal, instance.getRival(1));
        updateMedal(this.thirdMedal, instance.getRival(2));
        Skeleton effect = this.actorScene.scene;
        // Each place slot is compared with the medal for the rival's current rank. Only a mismatch
        // swaps it and plays that line's change animation on its own track (4, 3 or 5), so the
        // three can overlap.
        if (!effect.findSlot("second_line_place").getAttachment().getName().equals(medalRegionName(PvpManager.getInstance().getRankOf(0)))) {
            effect.setAttachment("second_line_place", medalRegionName(PvpManager.getInstance().getRankOf(0)));
            this.actorScene.play(4, "medal_change_second", false);
            placeChanged = true;
        } else {
            placeChanged = false;
        }
        if (!effect.findSlot("first_line_place").getAttachment().getName().equals(medalRegionName(PvpManager.getInstance().getRankOf(1)))) {
            effect.setAttachment("first_line_place", medalRegionName(PvpManager.getInstance().getRankOf(1)));
            this.actorScene.play(3, "medal_change_first", false);
            placeChanged = true;
        }
        if (!effect.findSlot("third_line_place").getAttachment().getName().equals(medalRegionName(PvpManager.getInstance().getRankOf(2)))) {
            effect.setAttachment("third_line_place", medalRegionName(PvpManager.getInstance().getRankOf(2)));
            this.actorScene.play(5, "medal_change_third", false);
            placeChanged = true;
        }
        // Plays one sound however many places changed this frame.
        if (placeChanged) {
            SoundManager.play(60);
        }
        if (!this.winnerShown) {
            // The rival in the last slot of order is checked, and the winner animation plays when
            // its score equals playerScore.
            Rival rival = instance.getRival(((Integer) instance.order.get(instance.order.size - 1)).intValue());
            if (rival.getScore() == instance.playerScore) {
                Scaling scaling = Scaling.fill;
                PvpManager instance2 = PvpManager.getInstance();
                int lastOrder = instance2.getLastOrder();
                this.actorScene.play(1, "first_place_winner", false);
                SoundManager.play(83);
                SoundManager.play(34);
                // A getLastOrder of 0 shows rival 0 with winner_second, 1 shows rival 1 with
                // winner_first, and any other value shows rival 2 with winner_third, matching the
                // line each rival drives.
                if (lastOrder == 0) {
                    GameServices.setAvatar(this.actorScene.scene, "avatar_winner", instance2.getRival(0).getAvatar(), scaling);
                    this.actorScene.play(2, "winner_second", false);
                } else if (lastOrder != 1) {
                    GameServices.setAvatar(this.actorScene.scene, "avatar_winner", instance2.getRival(2).getAvatar(), scaling);
                    this.actorScene.play(2, "winner_third", false);
                } else {
                    GameServices.setAvatar(this.actorScene.scene, "avatar_winner", instance2.getRival(1).getAvatar(), scaling);
                    this.actorScene.play(2, "winner_first", false);
                }
                this.winnerShown = true;
            }
        }
        // Animations fire only when the flag changes. Since reset sets wasConnected to true, a
        // later loss plays no_internet once and a return plays reconnect.
        boolean connected = instance.connected;
        if (connected != this.wasConnected) {
            this.wasConnected = connected;
            if (connected) {
                // Track 0 is cleared first so the new connection animation replaces the old one at
                // once.
                this.actorScene.stage.clearTrack(0);
                this.actorScene.play(0, "reconnect", false);
                return;
            }
            this.actorScene.stage.clearTrack(0);
            this.actorScene.play(0, "no_internet", false);
            SoundManager.play(97);
        }
    }

    @Override
    public void reset() {
        PvpManager instance = PvpManager.getInstance();
        // The medal bones start at zero horizontal scale and grow back through updateMedal.
        this.secondMedal.setScaleX(0.0f);
        this.firstMedal.setScaleX(0.0f);
        this.thirdMedal.setScaleX(0.0f);
        this.wasConnected = true;
        this.winnerShown = false;
        this.actorScene.stage.clearTracks();
        // Without a PvpManager the skeleton keeps its current pose, and only the flags, bones and
        // tracks are reset.
        if (instance != null) {
            this.actorScene.scene.setToSetupPose();
            Skeleton effect = this.actorScene.scene;
            GameServices.setAvatar(effect, "avatar_a", instance.getRival(1).getAvatar(), Scaling.fill);
            ActorScene actorScene2 = this.actorScene;
            ((c.e.a.x.TextAttachment) actorScene2.scene.getAttachment("txt_avatar_a", "avatar_a$bitmap_23.txt")).setText(instance.getRival(1).getName());
            GameServices.setAvatar(this.actorScene.scene, "avatar_b", instance.getRival(0).getAvatar(), Scaling.fill);
            ActorScene actorScene3 = this.actorScene;
            ((c.e.a.x.TextAttachment) actorScene3.scene.getAttachment("txt_avatar_b", "avatar_b$bitmap_23.txt")).setText(instance.getRival(0).getName());
            GameServices.setAvatar(this.actorScene.scene, "avatar_c", instance.getRival(2).getAvatar(), Scaling.fill);
            ActorScene actorScene4 = this.actorScene;
            ((c.e.a.x.TextAttachment) actorScene4.scene.getAttachment("txt_avatar_c", "avatar_c$bitmap_23.txt")).setText(instance.getRival(2).getName());
            Skeleton effect2 = this.actorScene.scene;
            // The place medals are set to the current ranks here, so the next act finds no
            // mismatch and plays no change animation.
            effect2.setAttachment("first_line_place", medalRegionName(PvpManager.getInstance().getRankOf(1)));
            effect2.setAttachment("second_line_place", medalRegionName(PvpManager.getInstance().getRankOf(0)));
            effect2.setAttachment("third_line_place", medalRegionName(PvpManager.getInstance().getRankOf(2)));
        }
        // The reconnect animation plays on every reset, consistent with wasConnected being true.
        this.actorScene.stage.clearTrack(0);
        this.actorScene.play(0, "reconnect", false);
    }

    public final String medalRegionName(int i) {
        // Ranks 1 and 2 get their own medal; any other value, 0 or 3 included, gets the third
        // medal.
        if (i == 1) {
            return "first_place_medal";
        }
        if (i != 2) {
            return "third_place_medal";
        }
        return "second_place_medal";
    }

    // Eases the bone's value towards the rival's share of the target score.
    public final void updateMedal(Bone bone, Rival rival) {
        // Rivals with no score keep their current scale.
        if (rival.getScore() > 0) {
            // The target runs from 1 to 13 with the score share, so 300 of 600 gives 7, and
            // reaching playerScore adds 0.15 for 13.15. With playerScore 0 the float quotient is
            // infinite, so the target is also 13.15.
            float min = (Math.min(((float) rival.getScore()) / ((float) PvpManager.getInstance().playerScore), 1.0f) * 12.0f) + 1.0f;
            if (rival.getScore() >= PvpManager.getInstance().playerScore) {
                min += 0.15f;
            }
            // Each act call moves a fifth of the gap regardless of frame time, for example 0 to
            // 1.4 to 2.52 towards 7. Because of the min, a target below the current scale is taken
            // at once.
            bone.setScaleX(Math.min(min, bone.getScaleX() + ((min - bone.getScaleX()) / 5.0f)));
        }
    }
}
