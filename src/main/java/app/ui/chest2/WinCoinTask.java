/*
 * Refreshes the main screen's money item only when the message is win_coin or 250_win_coin; any
 * other message does nothing.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;

public final class WinCoinTask implements Runnable
{
	public final String message;
	
	@Override
	public final void run()
	{
		String s = message;
		if(s.equals("win_coin") || s.equals("250_win_coin")){MainScreen.instance.updateMoneyItem();}
	}
	
	public WinCoinTask(String message)
	{
		this.message = message;
	}
	
}
