/*
 * An effect group with transform turned off, plus a static texture region shared by every
 * instance.
 */
package app.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.board.effect.EffectGroup;

public class TextureHolder extends EffectGroup {
    public static TextureRegion texture;

    public TextureHolder() {
        this.setTransform(false);
    }
}
