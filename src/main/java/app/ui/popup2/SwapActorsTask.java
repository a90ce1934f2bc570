/*
 * Swaps the profile popup's action group for its accept group in the content and clears
 * hasValidName.
 */
package app.ui.popup2;

public final class SwapActorsTask implements Runnable
{
	public final CustomizeProfilePopup popup;

	@Override
	public final void run()
	{
		CustomizeProfilePopup popup = this.popup;
		popup.content.removeActor(popup.actionGroup);
		popup.content.addActor(popup.acceptGroup);
		popup.hasValidName = false;
	}

	public SwapActorsTask(CustomizeProfilePopup popup)
	{
		this.popup = popup;
	}
}
