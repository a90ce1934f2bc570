package app.ui.chest2;

import app.ui.hud.widgets.ClickableAtlasImage;

/**
 * A meta_atlas image whose clicks all run the shared OpenPromoScreenTask.INSTANCE.
 */
public class FriendsButton extends ClickableAtlasImage {
	public FriendsButton() {
		super( "meta_atlas", "friends_btn", OpenPromoScreenTask.INSTANCE );
	}
}
