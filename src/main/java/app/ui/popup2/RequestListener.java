/*
 * Handles a piggy bank purchase result. A failure replaces the current popup with an error
 * ActionPopup, a success resets the owner's piggy bank, and a pending result does nothing.
 */
package app.ui.popup2;

import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseResult;
import app.popup.action.ActionPopup;
import app.popup.booster.PopupManager;

public class RequestListener implements PurchaseCallback
{
	public final PiggyBankPopup owner;

	public RequestListener(PiggyBankPopup owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFailure(PurchaseResult result, String message)
	{
		PopupManager.getInstance()
				.replaceCurrent(new ActionPopup("error"));
	}

	@Override
	public void onSuccess(PurchaseResult result, String message)
	{
		owner.resetPiggyBank();
	}

	@Override
	public void onPending(PurchaseResult result, String message)
	{

	}
}
