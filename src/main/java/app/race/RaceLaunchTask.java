/*
 * Handles clicks on the race button. With no race it shows RaceWinPopup2; otherwise it brings the
 * race up to date and shows RaceWinPopup for a finished first place, or RaceLosePopup in every
 * other case, including a race still running.
 */
package app.race;

import app.popup.booster.PopupManager;
import app.popup.booster.RaceLosePopup;
import app.popup.booster.RaceWinPopup;
import app.popup.booster.RaceWinPopup2;

public final class RaceLaunchTask implements Runnable {

    public static final RaceLaunchTask INSTANCE = new RaceLaunchTask();

    @Override
    public final void run() {
        if (!RaceHandler.isRaceActive()) {
            PopupManager.getInstance().showPopup(new RaceWinPopup2());
        } else {
            RaceContest race = RaceHandler.getOrStartRace();
            // Advancing first means the popup shows scores up to the moment of the click.
            race.advance();

            if (race.isFinished() && race.getPlayerRank() == 1) {
                PopupManager.getInstance().showPopup(new RaceWinPopup());
            } else {
                PopupManager.getInstance().showPopup(new RaceLosePopup());
            }
        }
    }
}
