/*
 * Runnable that plays a sound and calls onShow on the chest view. For the win_coin item it also
 * resets the upper panel's money_item child.
 */
package app.ui.chest2;

import app.audio.SoundManager;
import app.ui.action.ActionGroup;
import app.bonus.chest.MainScreen;

public final class ItemRewardTask implements Runnable
{
	public final ChestStateView owner;
	public final String itemName;
	
	@Override
	public final void run()
	{
		ChestStateView view = owner;
		String name = itemName;
		SoundManager.play(123);
		view.onShow();
		// Every other item name stops here.
		if(!name.equals("win_coin"))
			return;
		ActionGroup group = MainScreen.instance.bottomBar.upperPanel;
		float topMargin = UpperPanel.topMargin;
		group.children.get("money_item").reset();
	}
	
	public ItemRewardTask(ChestStateView owner, String itemName)
	{
		this.owner = owner;
		this.itemName = itemName;
	}
	
}
