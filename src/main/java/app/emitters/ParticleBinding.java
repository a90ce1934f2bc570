package app.emitters;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.attachments.Attachment;

/**
 * A skeleton slot's attachment that carries a scene2d actor; ParticleActor adds the actor as its child.
 */
public class ParticleBinding extends Attachment {
    public Actor actor;

    public ParticleBinding(String name, Actor actor) {
        super(name);
        this.actor = actor;
    }

    @Override
    public Attachment copy() {
        return new ParticleBinding(getName(), actor);
    }
}
