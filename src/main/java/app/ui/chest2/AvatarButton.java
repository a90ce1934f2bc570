/*
 * Avatar widget made of a frame image that runs OpenMainScreenTask when clicked. reset places the
 * current default avatar from LocalRival under the frame. It rebuilds the image only when the
 * cached region is missing or differs from the current default. The constructor does not call
 * reset, so no avatar appears until the first reset.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.pvp.LocalRival;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;

public class AvatarButton extends ActionNode {

    public AtlasImage frame;
    public Image avatarImage;
    public TextureRegion avatarRegion;

    @Override
    public void reset() {
        if(avatarRegion == null || avatarRegion != LocalRival.getDefaultAvatar()) {
            if(avatarImage != null) avatarImage.remove();
            avatarRegion = LocalRival.getDefaultAvatar();
            avatarImage = new Image(avatarRegion);
            // The 134 by 132 source size is scaled to one third, about 44.7 by 44 units.
            avatarImage.setSize(134f / 3f, 132f / 3f);
            avatarImage.setPosition(5.3333335f, 12.666667f);
            // Inserted below the frame in draw order, so the frame is drawn over the avatar's
            // edges.
            addActorBefore(frame, avatarImage);
        }
    }

    public AvatarButton() {
        frame = new AtlasImage("meta_atlas", "avatar_main_frame");
        addActor(frame);
        setSize(frame.getWidth(), frame.getHeight());
        StringUtils.onClick(this, OpenMainScreenTask.INSTANCE);
    }


}
