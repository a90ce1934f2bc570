/*
 * A ScaledRegionGroup that draws its region at two thirds of its size.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ThumbnailIcon extends ScaledRegionGroup {
    public ThumbnailIcon(TextureRegion region) {
        super(region, 0.6666667F);
    }
}
