/*
 * Sets the ad SDK's app volume on each event while the configured percentage is below 100: full
 * volume when game sound is off or the player is ads-free, otherwise that percentage, e.g. 40
 * gives 0.4.
 */
package app.chest.save;

import app.network2.Bundle2;

import com.google.android.gms.ads.MobileAds;

public final class AdVolumeAction implements EventDispatcher.Listener {

	public static final AdVolumeAction INSTANCE = new AdVolumeAction();

	@Override
	public final void onEvent(Bundle2 event) {
		if (GameFlowConfig.isMuteAdsOnGameMute < 100) {
			if (!MatchGame.getSession().isSoundEnabled()||MatchGame.getSession().isAdsFree()) {
				MobileAds.setAppVolume(1.0F);
			} else {
				MobileAds.setAppVolume(com.badlogic.gdx.math.MathUtils.clamp(GameFlowConfig.isMuteAdsOnGameMute / 100.0F, 0.0F, 1.0F));
			}

		}
	}
}
