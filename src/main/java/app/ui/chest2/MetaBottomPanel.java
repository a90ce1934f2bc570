/*
 * Assembles the meta screen's bottom panel: a background image over a stretched gradient, plus
 * shop, lucky spin and coins gift buttons that all share one EmptyAudioHandler, whose actor is
 * also added to the panel. The three buttons are registered in the children map under fixed keys
 * for lookup elsewhere. The panel takes the background's size.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game.MatchThreeGame;
import app.ui.action.ActionGroup;
import app.ui.hud.widgets.AtlasImage;

public class MetaBottomPanel extends ActionGroup {

	public AtlasImage bottomBackground;
	public EmptyAudioHandler coinsModel;

	public MetaBottomPanel() {
		setTransform( false );
		bottomBackground = new AtlasImage( "meta_atlas", "ui_panel_bottom" );
		Image bottomBackgroundGradient = new Image( MatchThreeGame.findAtlasData( "meta_atlas" ).findRegion( "ui_panel_gradient" ) );
		// The gradient is stretched to 1.8 times its region width and twice its height.
		bottomBackgroundGradient.setSize( bottomBackgroundGradient.getWidth() * 1.8f, bottomBackgroundGradient.getHeight() * 2.0f );
		coinsModel = new EmptyAudioHandler();
		ShopButton shopButton = new ShopButton( coinsModel );
		shopButton.setPosition( 483.6667f, 237 * 1f, 1 );
		LuckySpinButton luckySpinButton = new LuckySpinButton( coinsModel );
		luckySpinButton.setPosition( 115.66667f, 237 * 1f, 1 );
		CoinsGiftButton coinsGiftButton = new CoinsGiftButton( coinsModel );
		// Alignment 4 anchors the button's bottom edge at y 197.33 and centres it on the
		// background's horizontal midpoint.
		coinsGiftButton.setPosition( bottomBackground.getWidth() / 2, 197.33334f, 4 );
		// The gradient's bottom-centre is pinned to the gift button's horizontal centre and bottom
		// edge, so the gradient sits behind the button; the button must be positioned before this
		// line.
		bottomBackgroundGradient.setPosition( coinsGiftButton.getX( 1 ), coinsGiftButton.getY(), 4 );
		children.put( "COINS_BTN", coinsGiftButton );
		children.put( "SHOP_BTN", shopButton );
		children.put( "SPIN_BTN", luckySpinButton );
		// Draw order follows add order: the gradient goes first so the background covers it, and
		// the buttons are added last so they draw on top.
		addActor( bottomBackgroundGradient );
		addActor( bottomBackground );
		addActor( coinsModel.actor );
		addActor( shopButton );
		addActor( luckySpinButton );
		addActor( coinsGiftButton );
		setSize( bottomBackground.getWidth(), bottomBackground.getHeight() );
	}
}
