package app.effects;

import app.board.effect.EffectGroup;
import app.atlas.TextureRegion;

public class TextureHolder extends EffectGroup {
    /**
     * Static, so one texture is shared by every instance.
     */
    public static TextureRegion texture;

    public TextureHolder() {
        // Transform is turned off for this group.
        this.setTransform(false);
    }
}
