/*
 * Sends a game-service event for a shop item's product id, with a ReloadListener bound to the
 * popup to handle the reply.
 */
package app.ui.popup2;

import app.game2.GameServices;
import app.offers.ShopItem;

public final class LoadRunnable implements Runnable
{
	public final PopupTarget popup;
	public final ShopItem source;

	@Override
	public final void run()
	{
		PopupTarget popup = this.popup;
		ShopItem source = this.source;
		GameServices.sendEvent(source.productId, new ReloadListener(popup));
	}

	public LoadRunnable(PopupTarget popup, ShopItem source)
	{
		this.popup = popup;
		this.source = source;
	}
}
