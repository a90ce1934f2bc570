/*
 * Base for tile behaviors that hold an ActorScene view and name the texture they draw.
 */
package app.tile.anim;

import app.actors.ActorScene;

public abstract class TextureBehavior extends TileBehavior {
    public ActorScene view;
    public abstract String getTextureName();
}
