package app.ui.chest2;

import com.badlogic.gdx.Preferences;

import app.chest.save.MatchGame;
import app.chest.save.ItemWallet;
import app.game2.FutureTimer;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.bonus.chest.MainScreen;

public final class ClaimDailyCoinsTask implements Runnable
{
	public static final ClaimDailyCoinsTask INSTANCE;
	
	static
	{
		INSTANCE = new ClaimDailyCoinsTask();
	}
	
	/**
	 * Executes the logic to grant daily coins:
	 * <ul>
	 *   <li>Starts the 4-hour cooldown timer</li>
	 *   <li>Stores timer in preferences</li>
	 *   <li>Adds 400 coins to the wallet</li>
	 *   <li>Marks first-daily-claim flag</li>
	 *   <li>Resets ad counter</li>
	 *   <li>Clears popups, slides the main panel and reports the bonus</li>
	 * </ul>
	 */
	@Override
	public final void run()
	{
		// 14400000 ms is 4 hours.
		FutureTimer timer = new FutureTimer(MatchGame.instance.getFrameTimer(500), 14400000L);
		Preferences prefs = MatchGame.getPrefs();
		// This string is what CoinsGiftButton later parses from the same key.
		prefs.putString("CoinsGiftManager_TIMER_KEY", timer.toString());
		ItemWallet.addCoins(400);
		MatchGame.getSession().setFlag("flag.first.daily.coins.gift", true);
		prefs = MatchGame.getPrefs();
		// A daily claim resets the ad gift counter to 0.
		prefs.putInteger("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", 0);
		prefs.flush();
		PopupManager.getInstance().flushQueue();
		
		MainScreen.instance.mainPanel.slideToPage();
		
		// Keep this amount equal to the 400 coins added above.
		TaskScheduler.addBonus(400);
	}
}
