/*
 * Clears the lose-level popup's dismissed flag when it runs.
 */
package app.ui.popup2;

public final class ResetFlagTask3 implements Runnable
{
	public final LoseLevelPopup popup;

	@Override
	public final void run()
	{
		popup.dismissed = false;
	}

	public ResetFlagTask3(LoseLevelPopup popup)
	{
		this.popup = popup;
	}
}
