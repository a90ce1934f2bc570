/*
 * Dismisses the popup through PopupManager first, then runs its onGiveUp callback.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class PopupHideTask implements Runnable
{
	public final PopupTarget popup;

	@Override
	public final void run()
	{
		PopupTarget popup = this.popup;
		PopupManager.getInstance().dismissPopup(popup);
		popup.onGiveUp.run();
	}

	public PopupHideTask(PopupTarget popup)
	{
		this.popup = popup;
	}
}
