package app.ui.chest2;

import com.badlogic.gdx.Preferences;

import app.chest.save.MatchGame;
import app.game2.AdGate;
import app.game.meta.TaskScheduler;
import app.chest.save.ItemWallet;

/**
 * AdsListener for rewarding coins after watching a rewarded video.
 * Grants the coins, increases the ads gift counter in the preferences
 * and reports the bonus.
 */
public class AdCoinsRewardListener implements AdGate.AdListener2
{
    /**
     * The button argument is ignored; the listener keeps no reference to it.
     */
    public AdCoinsRewardListener(CoinsGiftButton button)
    {
        
    }
    
    @Override
    public void onClosed()
    {
    
    }
    
    @Override
    public void onFailed()
    {
        ItemWallet.addCoins(150);
        // The counter defaults to 0 when the key is absent. It is written back one higher under
        // the same key.
        int counter = MatchGame.getPrefs().getInteger("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", 0);
        counter++;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putInteger("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", counter);
        prefs.flush();
        
        // Keep this amount equal to the 150 coins added above.
        TaskScheduler.addBonus(150);
    }
}
