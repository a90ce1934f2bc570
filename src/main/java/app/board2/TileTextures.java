/*
 * Shared three-slot animation table that drawTile indexes by run length minus three.
 */
package app.board2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
public class TileTextures
{
    public static Animation<? extends TextureRegion>[] textures = new Animation[3];
}
