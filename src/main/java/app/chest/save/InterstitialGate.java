/*
 * Decides when an interstitial ad becomes due: tryShowInterstitial counts rounds and flags a
 * pending ad, and resetAdTimer restarts the count and the clock after an ad is shown.
 */
package app.chest.save;

import app.events.AdsRemovePopupProvider;
import app.game2.GameServices;

import com.badlogic.gdx.Preferences;

public class InterstitialGate {
    public static int roundsSinceAd = 0;
    public static boolean adPending = false;
    public static long lastAdTime = 0;
    static {
        // Starts the ten-minute window at class load, so a fresh launch does not count as overdue.
        if (lastAdTime == 0) lastAdTime = System.currentTimeMillis();
    }

    public static void tryShowInterstitial() {
        roundsSinceAd++;
        boolean adRequested = adPending && com.badlogic.gdx.math.MathUtils.random() <= 0.0f;
        
        boolean nowEligible = false;
        // Ads-free sessions never qualify; otherwise, for example, two rounds since the last reset
        // or more than 600000 ms since it make the ad due.
        if ((!MatchGame.getSession().isAdsFree()) && (adRequested || (roundsSinceAd >= 2 || (System.currentTimeMillis() - lastAdTime) > 600000L))) 
        {
            nowEligible = true;
        }
        
        if (!nowEligible) return;
        
        adPending = true;
        GameServices.getBannerController().reset();
    }

    public static void resetAdTimer() {
        lastAdTime = System.currentTimeMillis();
        roundsSinceAd = 0;
        // Every shown interstitial passes here; the ads-remove offer counts them.
        Preferences preferences = MatchGame.getSession().getPreferences();
        preferences.putInteger("interstitial.view", preferences.getInteger("interstitial.view", 0) + 1);
        preferences.flush();
        
        AdsRemovePopupProvider provider = AdsRemovePopupProvider.getInstance();
        provider.shouldCheck = true;
    }
}
