package app.board2;

import app.atlas.Animation;
import app.atlas.TextureRegion;

public class TileTextures
{
    /**
     * Indexed by run length minus 3, for lengths 3 to 5.
     */
    public static Animation<? extends TextureRegion>[] textures = new Animation[3];
}
