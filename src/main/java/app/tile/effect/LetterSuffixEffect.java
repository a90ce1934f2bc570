/*
 * Sprite effect whose region name is a base name, an underscore and a letter from the tile's
 * ActiveEffect count: count 1 gives A, 2 gives B. draw reloads the region every frame. While the
 * behavior's actor has running actions, it moves and rotates the tile by that actor for this one
 * draw, then undoes it.
 */
package app.tile.effect;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.AssetNames;
import app.sound.playback.GameResetter;
import app.tile.anim.ActiveEffect;
import com.badlogic.gdx.graphics.g2d.Batch;

public class LetterSuffixEffect extends SpriteEffect {
    private String label;
    protected String baseName;
    public LetterSuffixEffect(String base) {
        this.baseName = base;
    }
    public void draw(Batch batch) {
        loadAssets();

        // The tile's own rotation is saved because the actor's rotation replaces it instead of
        // adding to it.
        float x1 = tile.getRotation();
        ActiveEffect te = (ActiveEffect) tile.behavior;
        Actor action = te.actor;

        if (action != null && action.hasActions()) {
            tile.setX(tile.getX() + action.getX());
            tile.setY(tile.getY() + action.getY());
            tile.setRotation(action.getRotation());
        }
        super.draw(batch);
        if (action != null && action.hasActions()) {
            tile.setX(tile.getX() - action.getX());
            tile.setY(tile.getY() - action.getY());
            tile.setRotation(x1);
        }
    }
    public void loadAssets() {
        // With a count of zero or below, the current region stays as it is.
        if (!((ActiveEffect) tile.behavior).isActive()) {
            return;
        }
        String last = label;
        if (tile != null && tile.behavior != null) {

            ActiveEffect te = (ActiveEffect) tile.behavior;
            char ch = (char) (64 + te.count);
            label = baseName + "_" + String.valueOf(ch);
        }
        // The atlas is searched only when the label changed or no region is set yet, so a steady
        // count costs no lookup per frame.
        if (last != null && !last.equals(label) || region == null) {
            setRegion(GameResetter.primaryAtlas
                    .findRegion(label + AssetNames.getScaleSuffix()));
        }
    }
    @Override
    public void reset() {
        super.reset();
        label = null;
    }
}
