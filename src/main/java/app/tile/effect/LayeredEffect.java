/*
 * Abstract SpriteEffect subclass that adds no members; CrackerEffect extends it.
 */
package app.tile.effect;

public abstract class LayeredEffect extends SpriteEffect {
}
