/*
 * Gives one on-screen instance of a loaded SkeletonAsset its own Skeleton pose and AnimationState,
 * and binds both to a scene2d SkeletonActor drawn with the renderer held by
 * MatchThreeGame.instance. Many scenes can share one asset's data, but each keeps its own bones
 * and animation tracks.
 */
package app.actors;

import app.game.MatchThreeGame;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class ActorScene {
    public Skeleton scene;
    public AnimationState stage;
    public SkeletonActor actor;


    public ActorScene(SkeletonAsset actor) {
        this.scene = new Skeleton(actor.skeleton);
        this.stage = new AnimationState(actor.animState);
        // The new state starts with no tracks, so nothing animates until play is called.
        this.stage.clearTracks();
        this.actor = new SkeletonActor();
        this.actor.setRenderer(MatchThreeGame.instance.json);
        this.actor.setSkeleton(this.scene);
        this.actor.setAnimationState(this.stage);

    }

    /**
     * Scans the bones in order and returns the first whose data name equals actorName exactly, or
     * null when none does.
     */
    public Bone findActor(String actorName) {
        Array<Bone> actors = this.scene.getBones();
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getData().getName().equals(actorName)) {
                return actors.get(i);
            }
        }
        return null;
    }

    public AnimationState.TrackEntry play(int trackIndex, String animationName, boolean loop) {
        return this.stage.setAnimation(trackIndex, animationName, loop);
    }

    /**
     * Skeleton.getAttachment takes slot name then attachment name. The attachment found must be a
     * TextAttachment, or the cast throws ClassCastException; its text is replaced by name.
     */
    public void setSkinName(String skin, String slot, String name) {
        ((c.e.a.x.TextAttachment) this.scene.getAttachment(skin, slot)).setText(name);
    }
}
