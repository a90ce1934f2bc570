/*
 * Starts a rewarded ad for the daily ads offer. If the ad gate allows, the ad is shown with an
 * AdWatchedCallback wrapped in an AchievedPointsCallback. Otherwise a not-loaded text alert is
 * created.
 */
package app.ui.popup2;

import app.events.AchievedPointsCallback;
import app.events.DailyAdsWatchProvider;
import app.game2.AdGate;
import app.ui.popup.JumpingTextAlert;

import java.util.Objects;

public final class ShowRewardedAdTask implements Runnable {
    public final DailyAdsOfferPopup screen;
    public final DailyAdsWatchProvider placement;

    @Override
    public final void run() {
        DailyAdsOfferPopup daop = screen;
        DailyAdsWatchProvider daqp = placement;
        Objects.requireNonNull(daop);
        if (AdGate.isAllowed()) {
           AdWatchedCallback adwc = new AdWatchedCallback(daop, daqp);
           Objects.requireNonNull(daqp);
           // The gate is checked again. If it no longer allows, the callback gets FALSE, which
           // grants nothing and leaves the popup open.
           if (AdGate.isAllowed()) {
              AdGate.show(new AchievedPointsCallback(daqp, adwc));
           } else {
              Boolean status = Boolean.FALSE;
              adwc.invoke(status);
           }
        } else {
            new JumpingTextAlert("jumping_text_alert_video_rewarded_not_loaded_yet");
        }
    }

    public ShowRewardedAdTask(DailyAdsOfferPopup popup, DailyAdsWatchProvider watchProvider) {
        screen = popup;
        placement = watchProvider;
    }
}
